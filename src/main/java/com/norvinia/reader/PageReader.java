/*
 * Keeps the pages of one text file, built from a pagination PageInfo list, and gives out their
 * text by index around a current page index. Reading a page loads it on the calling thread, then
 * starts a LoadThread that loads the page after it and the page before it. preloadNeighbors does
 * the same for the current index with a PreloadThread. All pages share this reader's file and its
 * encoding, which is detected lazily.
 */
package com.norvinia.reader;

import com.norvinia.model.PageInfo;

import java.io.File;
import java.util.ArrayList;

public class PageReader {
	private ArrayList<Page> pages;
	File file;
	String encoding = null;
	private OnPageChangeListener listener;
	// 当前需要显示的页数所在的位置
	private int pageIndex;
	private int pageCount;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * A null infoList leaves zero pages, and pageIndex is stored without a range check.
	 */
	public PageReader(File file, ArrayList<PageInfo> infoList, int pageIndex) {
		this.file = file;
		this.pageIndex = pageIndex;
		pages = new ArrayList<Page>();
		pageCount = 0;

		if (infoList != null) {
			pageCount = infoList.size();
			for (PageInfo i : infoList) {
				pages.add(new Page(this, i));
			}

		}

	}

	public ArrayList<Page> getPages() {
		return pages;
	}

	/**
	 * Each call starts a new LoadThread, even when the page was already loaded; an index outside
	 * 0..size-1 throws IndexOutOfBoundsException from pages.get.
	 */
	public String getPageText(int index) {
		if (!pages.get(index).isLoaded()) {
			pages.get(index).load();
		}

		prefetch(index);

		return pages.get(index).getText();
	}

	private void prefetch(int index) {
		// 加载当前页
		ensureLoaded(index);

		// 在后台线程加载相邻页
		new LoadThread(this, index).start();
	}

	private boolean needsLoad(int targetIndex) {
		return !pages.get(targetIndex).isLoaded();
	}

	private void ensureLoaded(int targetIndex) {
		if (!pages.get(targetIndex).isLoaded()) {
			pages.get(targetIndex).load();
		}
	}

	/**
	 * 检查下一页是否尚未加载
	 * 
	 * @param targetIndex
	 *            当前页
	 */
	private boolean hasUnloadedAfter(int targetIndex) {
		int size = getPages().size();
		if (targetIndex > size || targetIndex < 0) {
			return false;
		}
		int countArg = 1;
		for (int i = targetIndex + 1; i < size; i++) {
			if (countArg <= 0) {
				break;
			}
			if (needsLoad(i)) {
				return true;
			} else {
				countArg--;
			}
		}

		return false;
	}

	/**
	 * 向后预加载：下一页未加载时加载它
	 * 
	 * @param pageIndex
	 *            当前页码
	 */
	final void preloadAfter(int pageIndex) {
		int size = getPages().size();
		if (pageIndex > size || pageIndex < 0) {
			return;
		}
		// countArg starts at 1, so the loop looks at only one page: for pageIndex 4 and 10 pages,
		// just page 5 is checked and loaded.
		int countArg = 1;
		for (int i = pageIndex + 1; i < size; i++) {
			if (countArg <= 0) {
				break;
			}
			if (needsLoad(i)) {
				ensureLoaded(i);

			}
			countArg--;
		}
	}

	private boolean hasUnloadedBefore(int targetIndex) {
		int size = getPages().size();
		if (targetIndex <= 0 || targetIndex >= size) {
			return false;
		}

		int countArg = 1;
		for (int i = targetIndex - 1; i >= 0; i--) {
			if (countArg <= 0) {
				break;
			}
			if (needsLoad(i)) {// 找到尚未加载的页
				return true;
			} else {
				countArg--;
			}
		}

		return false; // 前一页已加载
	}

	/**
	 * 向前预加载：上一页未加载时加载它
	 */
	final void preloadBefore(int pageIndex) {
		int size = getPages().size();
		// Index 0 returns here, and index 3 loads only page 2.
		if (pageIndex <= 0 || pageIndex >= size) {
			return;
		}
		int countArg = 1;

		for (int i = pageIndex - 1; i >= 0; i--) {
			if (countArg <= 0) {
				break;
			}
			if (needsLoad(i)) {
				ensureLoaded(i);

			}
			countArg--;
		}

	}

	/**
	 * 加载当前页，并在后台线程加载相邻页
	 * 
	 * @return 始终为 false
	 */
	private boolean startPreloadIfNeeded() {
		int currentIndex = getPageIndex();
		// 立即加载当前页
		ensureLoaded(currentIndex);

		// 在后台线程加载相邻页
		new PreloadThread(this, currentIndex).start();
		return false;
	}

	/**
	 * 检测当前页面或相邻页面是否需要加载
	 * 
	 * @return 存在未加载页面时返回 true
	 */
	private boolean needsPreload() {
		// True when the current, next or previous page is not loaded; with no pages, needsLoad(0)
		// throws, and preloadNeighbors returns false.
		return needsLoad(getPageIndex()) || hasUnloadedAfter(getPageIndex()) || hasUnloadedBefore(getPageIndex());
	}

	/**
	 * Returns false only when the check or the synchronous load of the current page throws;
	 * failures inside the started PreloadThread do not reach this catch.
	 */
	public boolean preloadNeighbors() {
		try {
			// 仅在存在未加载页面时启动
			if (needsPreload()) {
				startPreloadIfNeeded();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getCurrentText() {
		return getPageText(getPageIndex());
	}

	public String getNextText() {
		return getPageIndex() + 1 < getPageCount() ? getPageText(getPageIndex() + 1) : "";
	}

	public String getPrevText() {
		return getPageIndex() - 1 >= 0 ? getPageText(getPageIndex() - 1) : "";

	}

	public void setPageIndex(int index) {
		if (index >= 0 && index < getPageCount()) {// 合法性检查
			// The listener runs before pageIndex changes, so getPageIndex inside it still returns
			// the old index; an out-of-range index is dropped without notice.
			if (pageIndex != index && getListener() != null) {// 通知变动监听
				getListener().onPageChanged(index);
			}
			pageIndex = index;
		}

	}

	public OnPageChangeListener getListener() {
		return listener;
	}

	public void setListener(OnPageChangeListener onPageChangeListener) {
		this.listener = onPageChangeListener;
	}
}
