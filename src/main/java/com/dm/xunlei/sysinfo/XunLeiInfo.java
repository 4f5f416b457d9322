/*
 * Holds one parsed device status reply. XunLeiInfoLoader creates it and fills it through the
 * setters, and isBindOk is the only getter here. Flags start false and text fields start null
 * until a parser sets them.
 */
package com.dm.xunlei.sysinfo;

public class XunLeiInfo {

    // 返回结果正常
    private boolean resultOk = false;
    // 网络有问题
    private boolean netOk = false;
    // 没有许可证
    private boolean licenseOk = false;
    // 未绑定
    private boolean bindOk = false;
    // 绑定激活码
    private String bindActiveKey = null;
    // 硬盘有问题
    private boolean diskOk = false;
    // 用户名
    private String userName = null;
    // 是否绑定过
    private String everBindedText = null;
    /**
     * In object replies this is set from the same is_ever_binded value as everBindedText, being
     * true only for "1". In array replies it comes from a separate element (index 8), so it need
     * not agree with everBindedText.
     */
    private boolean everBinded = false;
    // 盒子名称
    private String boxName = null;

    /**
     * Array-format replies carry no box name, so boxName stays null for them.
     */
    public XunLeiInfo() {
    }

    public void setBindActiveKey(String bindActiveKey) {
        this.bindActiveKey = bindActiveKey;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public boolean isBindOk() {
        return bindOk;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNetOk(boolean netOk) {
        this.netOk = netOk;
    }

    public void setEverBindedText(String everBindedText) {
        this.everBindedText = everBindedText;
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
