/*
 * Stores six String fields for one record, read and written only through accessors that check
 * nothing; equals is not overridden, so two records with identical fields are still distinct
 * objects in sets and lookups.
 */
package com.briberel.nqkj.entity;

/** One record of the company's virtual coins. */
public class ComDummyListBean {

    private String dummyId;
    private String dummyTitle;
    /**
     * Held as text; any conversion to a number happens outside this class, and an unparsable value
     * is stored without complaint.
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
