/*
 * Holds five String fields for one item, passed in and out unchanged through getters and setters
 * with no validation.
 */
package com.briberel.nqkj.entity;

/** One news item. */
public class SysInfoEntity {
    private String informationId;
    private String informationTitle;
    private String informationInfo;
    /**
     * Stored as plain text; nothing here checks that it forms a usable address, and null or empty
     * values are kept.
     */
    private String informationPicUrl;
    /**
     * The time is text, not a date type, so ordering items by it depends on the string format the
     * caller supplies.
     */
    private String createTime;

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getInformationInfo() {
        return informationInfo;
    }

    public void setInformationInfo(String informationInfo) {
        this.informationInfo = informationInfo;
    }

    public String getInformationPicUrl() {
        return informationPicUrl;
    }

    public void setInformationPicUrl(String informationPicUrl) {
        this.informationPicUrl = informationPicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
