/*
 * Queries an NTP server over UDP with a single 48-byte packet that is reused for both the request
 * and the reply. It stamps the local wall time into the request and measures elapsed time with the
 * monotonic clock. It then validates the reply and derives the round-trip delay and clock offset.
 * Only a successful requestTime writes the four fields, and the getters read them; before that
 * they are 0.
 */
package app.support;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.support.AesDecoder;
import app.support.StringTableA;

public class NtpClient {
    /**
     * Offset-corrected wall time in ms, as of the response tick stored in elapsedRealtime.
     */
    public long correctedTime;
    /**
     * Round trip in ms, minus the time the server held the request.
     */
    public long delay;
    public long elapsedRealtime;
    public long offset;

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    // Checks leap indicator, mode, stratum and transmit time of a server reply.
    public static void validatePacket(byte leapIndicator, byte mode, int stratum, long transmitTime) throws NtpException {
        // Checks are made in order and the first failure throws. Per the NTP standard, leap
        // indicator 3 means the server clock is unsynchronized, modes 4 and 5 are server and
        // broadcast, and stratum 0 or above 15 is not usable.
        if (leapIndicator == 3) {
            throw new NtpException(AesDecoder.decode(new byte[]{}, 130));
        } else if (mode != 4 && mode != 5) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringTableA.decode(new byte[]{}, 237));
            sb.append(mode);
            throw new NtpException(sb.toString());
        } else if (stratum == 0 || stratum > 15) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringTableA.decode(new byte[]{}, 13));
            sb2.append(stratum);
            throw new NtpException(sb2.toString());
        } else if (transmitTime == 0) {
            throw new NtpException(StringTableA.decode(new byte[]{}, 151));
        }
    }

    // Reads a big-endian unsigned 32-bit value.
    public final long readUnsignedInt(byte[] buffer, int index) {
        // Masking with 255 undoes the sign extension of Java bytes. Combining into a long keeps
        // values at or above 2^31 positive, so the bytes 0x80,0,0,1 give 2147483649.
        int byte0 = buffer[index] & 255;
        int byte1 = buffer[index + 1] & 255;
        int byte2 = buffer[index + 2] & 255;
        int byte3 = buffer[index + 3] & 255;
        return ((long) byte0 << 24) + ((long) byte1 << 16) + ((long) byte2 << 8) + ((long) byte3);
    }

    // Writes a millisecond time as an NTP timestamp (seconds since 1900 plus fraction).
    public final void writeTimestamp(byte[] buffer, int index, long millis) {
        // A zero time becomes eight zero bytes, which readTimestamp maps back to 0.
        if (millis == 0) {
            Arrays.fill(buffer, index, index + 8, (byte) 0);
            return;
        }
        long seconds = millis / 1000;
        // 2208988800 is the number of seconds from the NTP epoch (1900) to the Unix epoch (1970).
        long ntpSeconds = seconds + 2208988800L;
        int index1 = index + 1;
        buffer[index] = (byte) ((int) (ntpSeconds >> 24));
        int index2 = index1 + 1;
        buffer[index1] = (byte) ((int) (ntpSeconds >> 16));
        int index3 = index2 + 1;
        buffer[index2] = (byte) ((int) (ntpSeconds >> 8));
        int index4 = index3 + 1;
        buffer[index3] = (byte) ((int) (ntpSeconds >> 0));
        // Fraction in units of 2^-32 s. For example, millis 1500 leaves a remainder of 500, and
        // (500<<32)/1000 = 0x80000000.
        long fraction = ((millis - (seconds * 1000)) << 32) / 1000;
        int index5 = index4 + 1;
        buffer[index4] = (byte) ((int) (fraction >> 24));
        int index6 = index5 + 1;
        buffer[index5] = (byte) ((int) (fraction >> 16));
        buffer[index6] = (byte) ((int) (fraction >> 8));
        // Only the top 24 fraction bits are written. The last byte is filled with a random value.
        buffer[index6 + 1] = (byte) ((int) (Math.random() * 255.0d));
    }

    public boolean requestTime(String host, int timeoutMillis) {
        DatagramSocket datagramSocket = null;
        try {
            InetAddress serverAddress = InetAddress.getByName(host);
            datagramSocket = new DatagramSocket();
            datagramSocket.setSoTimeout(timeoutMillis);
            byte[] buffer = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, serverAddress, 123);
            // 27 is 0b00011011: leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            // The monotonic tick pairs with the wall time read above. Adding the elapsed ticks
            // then gives the response wall time, unaffected by clock changes during the request.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, currentTimeMillis);
            datagramSocket.send(datagramPacket);
            // The reply overwrites the request buffer. A timeout set above makes this throw
            // SocketTimeoutException, which the catch block handles.
            datagramSocket.receive(new DatagramPacket(buffer, 48));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - requestTicks;
            long responseTime = elapsed + currentTimeMillis;
            byte flags = buffer[0];
            // Offset 24 holds the originate time that the server echoes back from our transmit
            // field; offsets 32 and 40 hold its receive and transmit times.
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // Validation runs before any field is assigned, so a rejected reply leaves earlier
            // results untouched.
            validatePacket((byte) ((flags >> 6) & 3), (byte) (flags & 7), buffer[1] & 255, transmitTime);
            long roundTripTime = elapsed - (transmitTime - receiveTime);
            // Example: originate 1000, receive 1600, transmit 1610 and response 1100 (elapsed
            // 100). That gives a delay of 100 − 10 = 90, an offset of (510 + 600)/2 = 555, and a
            // corrected time of 1655.
            long clockOffset = ((transmitTime - responseTime) + (receiveTime - originateTime)) / 2;
            StringBuilder sb = new StringBuilder();
            sb.append(AesDecoder.decode(new byte[]{}, 18));
            sb.append(serverAddress.toString());
            sb.append(StringTableA.decode(new byte[]{}, 8));
            sb.append(roundTripTime);
            Logger.logNotice(TimeUtils.TAG, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringTableA.decode(new byte[]{}, 161));
            sb2.append(roundTripTime);
            sb2.append(StringTableA.decode(new byte[]{}, 149));
            sb2.append(clockOffset);
            sb2.append(StringTableA.decode(new byte[]{}, 117));
            Logger.logNotice(TimeUtils.TAG, sb2.toString());
            this.offset = clockOffset;
            this.correctedTime = responseTime + clockOffset;
            this.elapsedRealtime = responseTicks;
            this.delay = roundTripTime;
            return true;
        } catch (Exception e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringTableA.decode(new byte[]{}, 241));
            sb3.append(host);
            sb3.append(AesDecoder.decode(new byte[]{}, 26));
            sb3.append(e.getMessage());
            Logger.logNotice(TimeUtils.TAG, sb3.toString());
            return false;
        } finally {
            if (datagramSocket != null) {
                // The socket is closed on both success and failure.
                datagramSocket.close();
            }
        }
    }

    public long getElapsedRealtime() {
        // Tick at which correctedTime was valid. The current time is about correctedTime plus the
        // ticks elapsed since then.
        return this.elapsedRealtime;
    }

    public long getCorrectedTime() {
        return this.correctedTime;
    }

    public long getOffset() {
        return this.offset;
    }

    // Reads an NTP timestamp and converts it to milliseconds since 1970.
    public final long readTimestamp(byte[] buffer, int index) {
        long seconds = readUnsignedInt(buffer, index);
        long fraction = readUnsignedInt(buffer, index + 4);
        // An all-zero timestamp maps to 0, so unset fields such as an empty transmit time are
        // caught by validatePacket.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Example: a fraction of 0x80000000 adds 500 ms. Because the fraction is below 2^32,
        // fraction*1000 cannot overflow a long.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 4294967296L);
    }
}
