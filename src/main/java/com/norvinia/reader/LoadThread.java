/*
 * A background thread that, for one page index, loads the page after it and then the page before
 * it in a PageReader, each only if not yet loaded.
 */
package com.norvinia.reader;

/**
 * 在后台加载指定页的相邻页面
 */
class LoadThread extends Thread {
    final PageReader reader;
    private final int pageIndex;

    LoadThread(PageReader reader, int pageIndex) {
        this.reader = reader;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {

        reader.preloadAfter(pageIndex);
        reader.preloadBefore(pageIndex);
    }
}
