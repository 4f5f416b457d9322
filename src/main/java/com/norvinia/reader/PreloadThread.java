/*
 * PageReader.startPreloadIfNeeded starts this background thread, which loads the page after the
 * given index and then the page before it.
 */
package com.norvinia.reader;

/**
 * 预加载线程：在后台加载相邻页面
 */
class PreloadThread extends Thread {
    final PageReader reader;
    private final int pageIndex;

    PreloadThread(PageReader reader, int pageIndex) {
        this.reader = reader;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {

        reader.preloadAfter(pageIndex);
        reader.preloadBefore(pageIndex);
    }
}
