/*
 * PaginateThread reports progress here and polls it for cancelling: 0 is start, 1 is cancelled or
 * failed, 2 is finished.
 */
package com.norvinia.util;

public interface PaginationListener {
    void onProgress(int progress);
    boolean isCancelled();
}
