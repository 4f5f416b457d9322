package com.cyvolio.downloadprovider.service.feedback.core;

/**
 * Stand-in (stubs/) for the maker's feedback SDK: the observer of a sent feedback. The SDK's
 * callbacks are not known and no caller implements any, so it has none.
 */
public interface FeedbackObserver {
}
