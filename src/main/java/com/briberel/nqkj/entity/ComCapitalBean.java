/*
 * Holds six text fields for one record, each set and read through a matching plain getter and
 * setter with no checks, parsing or derived values; a new instance starts with every field null.
 */
package com.briberel.nqkj.entity;

/** One record of the company's wallet. */
public class ComCapitalBean {
    private String companyCapId;
    private String capitalTitle;
    /**
     * The amount is kept as a String, so arithmetic or sorting needs parsing by the caller; a
     * value such as "10.50" comes back exactly as it was set, and an unparsable one is stored
     * without error.
     */
    private String companyCapMoney;
    private String companyCapLei;
    private String companyCapContent;
    private String createTime;

    public String getCompanyCapId() {
        return companyCapId;
    }

    public void setCompanyCapId(String companyCapId) {
        this.companyCapId = companyCapId;
    }

    public String getCapitalTitle() {
        return capitalTitle;
    }

    public void setCapitalTitle(String capitalTitle) {
        this.capitalTitle = capitalTitle;
    }

    public String getCompanyCapMoney() {
        return companyCapMoney;
    }

    public void setCompanyCapMoney(String companyCapMoney) {
        this.companyCapMoney = companyCapMoney;
    }

    public String getCompanyCapLei() {
        return companyCapLei;
    }

    public void setCompanyCapLei(String companyCapLei) {
        this.companyCapLei = companyCapLei;
    }

    public String getCompanyCapContent() {
        return companyCapContent;
    }

    public void setCompanyCapContent(String companyCapContent) {
        this.companyCapContent = companyCapContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
