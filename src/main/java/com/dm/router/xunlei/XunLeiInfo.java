/*
 * Mutable result of one status query, filled by XunLeiClient's parsers through setters only. Flags
 * start false and strings null, so anything a parser skips keeps that default.
 */
package com.dm.router.xunlei;

public class XunLeiInfo {
	private boolean result = false;
	private boolean netOk = false;
	private boolean licenseOk = false;
	private boolean bindOk = false;
	private String bindActiveKey =null;
	private boolean diskOk = false;
	private String userName = null;
	private String everBindedText = null;
	
	/**
	 * The object parser derives this from the same value it stores in everBindedText, while the
	 * array parser reads it from the next slot.
	 */
	private boolean everBinded = false;
	/**
	 * Stays null when the reply came in array form, which has no box name.
	 */
	private String boxName =null;

	public void setBindActiveKey(String bindActiveKey) {
		this.bindActiveKey = bindActiveKey;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setNetOk(boolean netOk) {
		this.netOk = netOk;
	}

	public void setEverBindedText(String everBinded) {
		this.everBindedText = everBinded;
	}

	public void setLicenseOk(boolean licenseOk) {
		this.licenseOk = licenseOk;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	public void setBindOk(boolean bindOk) {
		this.bindOk = bindOk;
	}

	public void setDiskOk(boolean diskOk) {
		this.diskOk = diskOk;
	}

	public void setEverBinded(boolean everBinded) {
		this.everBinded = everBinded;
	}
}
