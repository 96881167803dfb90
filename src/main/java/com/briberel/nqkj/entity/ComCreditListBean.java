/*
 * Carries six String fields for one record through paired getters and setters that store and
 * return values unchanged, so null or empty input is kept as is and nothing is validated.
 */
package com.briberel.nqkj.entity;

/** One record of the company's credit score. */
public class ComCreditListBean {

    private String companyCreId;
    private String creditTitle;
    private String companyCreLei;
    /**
     * The count is text rather than a number, so as strings "10" sorts before "9"; numeric
     * ordering or totals need parsing by the caller first.
     */
    private String companyCreCount;
    private String companyCreContent;
    private String createTime;

    public String getCompanyCreId() {
        return companyCreId;
    }

    public void setCompanyCreId(String companyCreId) {
        this.companyCreId = companyCreId;
    }

    public String getCreditTitle() {
        return creditTitle;
    }

    public void setCreditTitle(String creditTitle) {
        this.creditTitle = creditTitle;
    }

    public String getCompanyCreLei() {
        return companyCreLei;
    }

    public void setCompanyCreLei(String companyCreLei) {
        this.companyCreLei = companyCreLei;
    }

    public String getCompanyCreCount() {
        return companyCreCount;
    }

    public void setCompanyCreCount(String companyCreCount) {
        this.companyCreCount = companyCreCount;
    }

    public String getCompanyCreContent() {
        return companyCreContent;
    }

    public void setCompanyCreContent(String companyCreContent) {
        this.companyCreContent = companyCreContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
