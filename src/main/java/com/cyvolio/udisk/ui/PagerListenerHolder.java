/*
 * Holds the pager and the page index that the selection callback reports to. A page index set once
 * stays in place for later bindPager calls that do not give one.
 */
package com.cyvolio.udisk.ui;

class PagerListenerHolder {
	MainTabsPager pager;
	int pageIndex = 0;
	
	/**
	 * A single callback instance that reads pager and pageIndex when it runs, so rebinding changes
	 * where later events go.
	 */
	private FileListCallback listener = new PagerSelectionListener(this);

	public FileListCallback bindPager(MainTabsPager mainPager) {
		this.pager = mainPager;
		return listener;
	}
	
	public FileListCallback bindPager(MainTabsPager mainPager, int pageIndex) {
		this.pageIndex = pageIndex;
		return bindPager(mainPager);
	}
}
