package app.support;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.support.AesDecoder;
import app.support.StringTableA;

public class NtpClient {
    public long correctedTime;
    public long delay;
    public long elapsedRealtime;
    public long offset;

    public static class NtpException extends Exception {
        public NtpException(String str) {
            super(str);
        }
    }

    // Checks leap indicator, mode, stratum and transmit time of a server reply.
    public static void validatePacket(byte b, byte b2, int i, long j) throws NtpException {
        if (b == 3) {
            throw new NtpException(AesDecoder.decode(new byte[]{}, 130));
        } else if (b2 != 4 && b2 != 5) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringTableA.decode(new byte[]{}, 237));
            sb.append(b2);
            throw new NtpException(sb.toString());
        } else if (i == 0 || i > 15) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringTableA.decode(new byte[]{}, 13));
            sb2.append(i);
            throw new NtpException(sb2.toString());
        } else if (j == 0) {
            throw new NtpException(StringTableA.decode(new byte[]{}, 151));
        }
    }

    // Reads a big-endian unsigned 32-bit value.
    public final long readUnsignedInt(byte[] bArr, int i) {
        int i2 = bArr[i] & 255;
        int i3 = bArr[i + 1] & 255;
        int i4 = bArr[i + 2] & 255;
        int i5 = bArr[i + 3] & 255;
        return ((long) i2 << 24) + ((long) i3 << 16) + ((long) i4 << 8) + ((long) i5);
    }

    // Writes a millisecond time as an NTP timestamp (seconds since 1900 plus fraction).
    public final void writeTimestamp(byte[] bArr, int i, long j) {
        if (j == 0) {
            Arrays.fill(bArr, i, i + 8, (byte) 0);
            return;
        }
        long j2 = j / 1000;
        long j3 = j2 + 2208988800L;
        int i2 = i + 1;
        bArr[i] = (byte) ((int) (j3 >> 24));
        int i3 = i2 + 1;
        bArr[i2] = (byte) ((int) (j3 >> 16));
        int i4 = i3 + 1;
        bArr[i3] = (byte) ((int) (j3 >> 8));
        int i5 = i4 + 1;
        bArr[i4] = (byte) ((int) (j3 >> 0));
        long j4 = ((j - (j2 * 1000)) << 32) / 1000;
        int i6 = i5 + 1;
        bArr[i5] = (byte) ((int) (j4 >> 24));
        int i7 = i6 + 1;
        bArr[i6] = (byte) ((int) (j4 >> 16));
        bArr[i7] = (byte) ((int) (j4 >> 8));
        bArr[i7 + 1] = (byte) ((int) (Math.random() * 255.0d));
    }

    public boolean requestTime(String str, int i) {
        DatagramSocket datagramSocket = null;
        try {
            InetAddress byName = InetAddress.getByName(str);
            datagramSocket = new DatagramSocket();
            datagramSocket.setSoTimeout(i);
            byte[] bArr = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(bArr, 48, byName, 123);
            bArr[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            writeTimestamp(bArr, 40, currentTimeMillis);
            datagramSocket.send(datagramPacket);
            datagramSocket.receive(new DatagramPacket(bArr, 48));
            long elapsedRealtime3 = SystemClock.elapsedRealtime();
            long j = elapsedRealtime3 - elapsedRealtime2;
            long j2 = j + currentTimeMillis;
            byte b = bArr[0];
            long readTimestamp = readTimestamp(bArr, 24);
            long readTimestamp2 = readTimestamp(bArr, 32);
            long readTimestamp3 = readTimestamp(bArr, 40);
            validatePacket((byte) ((b >> 6) & 3), (byte) (b & 7), bArr[1] & 255, readTimestamp3);
            long j3 = j - (readTimestamp3 - readTimestamp2);
            long j4 = ((readTimestamp3 - j2) + (readTimestamp2 - readTimestamp)) / 2;
            StringBuilder sb = new StringBuilder();
            sb.append(AesDecoder.decode(new byte[]{}, 18));
            sb.append(byName.toString());
            sb.append(StringTableA.decode(new byte[]{}, 8));
            sb.append(j3);
            Logger.logNotice(TimeUtils.TAG, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringTableA.decode(new byte[]{}, 161));
            sb2.append(j3);
            sb2.append(StringTableA.decode(new byte[]{}, 149));
            sb2.append(j4);
            sb2.append(StringTableA.decode(new byte[]{}, 117));
            Logger.logNotice(TimeUtils.TAG, sb2.toString());
            this.offset = j4;
            this.correctedTime = j2 + j4;
            this.elapsedRealtime = elapsedRealtime3;
            this.delay = j3;
            return true;
        } catch (Exception e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringTableA.decode(new byte[]{}, 241));
            sb3.append(str);
            sb3.append(AesDecoder.decode(new byte[]{}, 26));
            sb3.append(e.getMessage());
            Logger.logNotice(TimeUtils.TAG, sb3.toString());
            return false;
        } finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
        }
    }

    public long getElapsedRealtime() {
        return this.elapsedRealtime;
    }

    public long getCorrectedTime() {
        return this.correctedTime;
    }

    public long getOffset() {
        return this.offset;
    }

    // Reads an NTP timestamp and converts it to milliseconds since 1970.
    public final long readTimestamp(byte[] bArr, int i) {
        long readUnsignedInt = readUnsignedInt(bArr, i);
        long readUnsignedInt2 = readUnsignedInt(bArr, i + 4);
        if (readUnsignedInt == 0 && readUnsignedInt2 == 0) {
            return 0;
        }
        return ((readUnsignedInt - 2208988800L) * 1000) + ((readUnsignedInt2 * 1000) / 4294967296L);
    }
}
