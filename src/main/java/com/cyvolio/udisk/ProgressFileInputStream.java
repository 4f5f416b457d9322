/*
 * FileInputStream that passes the return value of each read to an optional ReadListener, so
 * callers can follow progress.
 */
package com.cyvolio.udisk;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 提供文件输入进度.
 * 
 */
public class ProgressFileInputStream extends FileInputStream {
    private ReadListener readListener;

    public ProgressFileInputStream(String filename) throws FileNotFoundException {
        super(filename);
    }

    public void setReadListener(ReadListener listener) {
        this.readListener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (this.readListener != null) {
            // Here the listener gets the byte value, or -1 at end of stream, not a count.
            this.readListener.onRead(this, b);
        }
        return b;
    }

    /** FileInputStream reads a whole array without going through read(byte[], int, int). */
    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int c = super.read(buffer, offset, count);
        if (this.readListener != null) {
            // The listener gets the number of bytes read, 0 when count is 0 and -1 at end of
            // stream; an IOException skips the listener.
            this.readListener.onRead(this, c);
        }
        return c;
    }
}
