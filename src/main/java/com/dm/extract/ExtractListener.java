/*
 * Callback for progress updates and a single final outcome.
 */
package com.dm.extract;

public interface ExtractListener {
    void onProgress(long progress, long total);
    void onFinished(boolean result, Exception exception);
}
