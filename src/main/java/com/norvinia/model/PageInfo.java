/*
 * Holds one page's place in a text file: the char offset where it starts, how many chars it spans
 * and its index, as PaginateThread builds it and saves it as JSON.
 */
package com.norvinia.model;

public class PageInfo {
	private long totalCharsSkip;
	private int curPageChars;
	private int pageIndex;

	public PageInfo(long totalCharsSkip, int curPageChars, int pageIndex) {
		this.totalCharsSkip = totalCharsSkip;
		this.curPageChars = curPageChars;
		this.pageIndex = pageIndex;
	}

	public long getTotalCharsSkip() {
		return totalCharsSkip;
	}

	public int getCurPageChars() {
		return curPageChars;
	}

	@Override
	public String toString() {
		return "  >>" + "totalCharsSkip:" + totalCharsSkip + "  curPageChars:" + curPageChars + "<<" + "  ";
	}
}
