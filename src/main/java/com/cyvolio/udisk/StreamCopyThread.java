/*
 * Copies an input stream to an output stream on its own thread in 4096-byte chunks, closes both,
 * then posts ConfigInitRunnable to UDiskStat's handler.
 */
package com.cyvolio.udisk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyThread extends Thread {
    private final InputStream input;
    private final OutputStream output;
    private final Context context;

    StreamCopyThread(OutputStream output, InputStream input, Context context) {
        this.output = output;
        this.input = input;
        this.context = context;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        int pos = -1;
        try {
            // An IOException ends the copy early and is only printed.
            while ((pos = input.read(buffer)) != -1) {
                output.write(buffer, 0, pos);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                // The nested finally closes input even if flushing or closing output throws.
                try {
                    output.flush();
                    output.close();
                } finally {
                    input.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Posted after an IOException too, so initStat runs even after a partial copy.
        UDiskStat.handler.post(new ConfigInitRunnable(this, context));
    }
}
