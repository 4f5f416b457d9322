package com.cyvolio.downloadprovider.service.feedback.core;

/**
 * Stand-in (stubs/) for the maker's feedback SDK: holds the observer for the feedback screen.
 */
public class FeedbackManager {

    private static FeedbackManager instance;

    private FeedbackObserver observer;

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public void setObserver(FeedbackObserver observer) {
        this.observer = observer;
    }
}
