package com.briberel.nqkj.entity;

/**
 * Same shape as the other list beans but with its own field names, so it cannot be swapped for
 * them when binding data. Fields stay null until set.
 */
public class ComDummyListBean {

    private String dummyId;
    private String dummyTitle;
    /**
     * Stored as text; no rounding or parsing happens here.
     */
    private String dummyMoney;
    private String dummyLei;
    private String dummyContent;
    private String createTime;

    public String getDummyId() {
        return dummyId;
    }

    public void setDummyId(String dummyId) {
        this.dummyId = dummyId;
    }

    public String getDummyTitle() {
        return dummyTitle;
    }

    public void setDummyTitle(String dummyTitle) {
        this.dummyTitle = dummyTitle;
    }

    public String getDummyMoney() {
        return dummyMoney;
    }

    public void setDummyMoney(String dummyMoney) {
        this.dummyMoney = dummyMoney;
    }

    public String getDummyLei() {
        return dummyLei;
    }

    public void setDummyLei(String dummyLei) {
        this.dummyLei = dummyLei;
    }

    public String getDummyContent() {
        return dummyContent;
    }

    public void setDummyContent(String dummyContent) {
        this.dummyContent = dummyContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
