/*
 * PageReader.setPageIndex calls this with the new index before it stores that index.
 */
package com.norvinia.reader;

public interface OnPageChangeListener {
	void onPageChanged(int index);
}
