package com.cyvolio.downloadprovider.service.feedback.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in (stubs/) for the maker's feedback server, which cannot be had: each feedback is
 * appended to getFilesDir()/feedback.txt as one record (time, email, phone, then the text) instead
 * of being sent.
 */
public class FeedbackSender {

    private final File store;

    public FeedbackSender(Context context) {
        store = new File(context.getFilesDir(), "feedback.txt");
    }

    public void send(String content, String email, String phone) {
        try {
            FileWriter writer = new FileWriter(store, true);
            writer.write(System.currentTimeMillis() + "\temail=" + email + "\tphone=" + phone + "\n"
                    + content + "\n\n");
            writer.close();
        } catch (IOException e) {
            Log.w("FeedbackSender", "feedback not stored: " + e);
        }
    }
}
