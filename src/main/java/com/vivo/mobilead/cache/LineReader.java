/*
 * Reads text lines from a byte stream through its own buffer. Each line ends at a line feed, and
 * one carriage return just before it is dropped. readLine scans the buffered bytes and, when no
 * line feed is found, refills from the stream and gathers the line across fills. readLine and
 * close lock on the wrapped stream, and after close readLine throws IOException.
 */
package com.vivo.mobilead.cache;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private final InputStream in;
    private final Charset charset;
    private byte[] buf;
    /**
     * pos is the next unread byte and limit the end of valid data in buf. limit is set to -1
     * before each refill in the multi-fill path, so it stays -1 if the stream has ended.
     */
    private int pos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 25));
        }
        // Only the charset equal to IoUtils.DEFAULT_CHARSET is accepted.
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 79));
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    public String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                if (this.pos >= this.limit) {
                    fill();
                }
                for (int i = this.pos; i != this.limit; i++) {
                    if (this.buf[i] == 10) {
                        // With bytes a, b, CR, LF buffered from pos 0, the line feed is at 3 and
                        // byte 2 is a carriage return, so the line is bytes 0 to 1 and pos becomes
                        // 4. A line feed at pos gives an empty line.
                        int lineEnd = (i == this.pos || this.buf[i + -1] != 13) ? i : i - 1;
                        String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }
                // the line spans several buffer fills
                ByteArrayOutputStream out = new ByteArrayOutputStream((this.limit - this.pos) + 80) {

                    @Override
                    public String toString() {
                        // Also removes a carriage return that ended one fill when the line feed
                        // begins the next.
                        int length = (this.count <= 0 || this.buf[this.count + -1] != 13) ? this.count : this.count - 1;
                        try {
                            return new String(this.buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    out.write(this.buf, this.pos, this.limit - this.pos);
                    // Set before fill so that if fill throws EOFException, isEndOfStream reports
                    // true; the partial line held in out is then dropped.
                    this.limit = -1;
                    fill();
                    for (int i = this.pos; i != this.limit; i++) {
                        if (this.buf[i] == 10) {
                            if (i != this.pos) {
                                out.write(this.buf, this.pos, i - this.pos);
                            }
                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            } else {
                throw new IOException(StringDecoder.decode(new byte[]{}, 51));
            }
        }
    }

    public boolean isEndOfStream() {
        return this.limit == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    private void fill() throws IOException {
        int bytesRead = this.in.read(this.buf, 0, this.buf.length);
        if (bytesRead == -1) {
            // End of input is signalled by exception rather than by return value, so readLine
            // throws EOFException there.
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = bytesRead;
    }
}
