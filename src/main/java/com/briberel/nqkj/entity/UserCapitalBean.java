/*
 * Holds five String fields for one record, moved in and out through accessors that neither convert
 * nor check values.
 */
package com.briberel.nqkj.entity;

/** One record of the user's wallet. */
public class UserCapitalBean {
    private String capitalId;
    private String capitalTitle;
    /**
     * The amount is text; any sign or number format is whatever the caller stored, and summing
     * records needs parsing first.
     */
    private String capitalMoney;
    private String capitalContent;
    /**
     * Text time; no time zone or format is enforced.
     */
    private String createTime;

    public String getCapitalId() {
        return capitalId;
    }

    public void setCapitalId(String capitalId) {
        this.capitalId = capitalId;
    }

    public String getCapitalTitle() {
        return capitalTitle;
    }

    public void setCapitalTitle(String capitalTitle) {
        this.capitalTitle = capitalTitle;
    }

    public String getCapitalMoney() {
        return capitalMoney;
    }

    public void setCapitalMoney(String capitalMoney) {
        this.capitalMoney = capitalMoney;
    }

    public String getCapitalContent() {
        return capitalContent;
    }

    public void setCapitalContent(String capitalContent) {
        this.capitalContent = capitalContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
