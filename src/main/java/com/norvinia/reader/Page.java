/*
 * Lazily loaded text of one page: load fills the text once from the reader's file, using this
 * page's PageInfo and the reader's shared encoding.
 */
package com.norvinia.reader;

import com.norvinia.model.PageInfo;
import com.norvinia.util.FileHelper;
import com.norvinia.util.PageTextReader;

public class Page {
	final PageReader reader;
	private PageInfo info;
	private boolean loaded;
	private String text;

	public Page(PageReader reader, PageInfo info) {
		this.reader = reader;
		this.info = info;
		this.loaded = false;
		this.text = null;
	}

	public String getText() {
		return this.text;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Synchronized, so the calling thread and a background loader cannot read the same page at
	 * once; on any exception loaded stays false, so a later call tries again.
	 */
	public synchronized void load() {
		if (!loaded) {
			try {
				if (reader.encoding == null) {
					this.reader.encoding = FileHelper.detectCharset(reader.file);
				}
				text = PageTextReader.readText(reader.file, info, this.reader.encoding);
				loaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
