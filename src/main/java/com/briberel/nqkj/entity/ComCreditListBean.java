package com.briberel.nqkj.entity;

/**
 * Plain holder with no checks. Fields default to null, and setters accept any string, including
 * null, empty or repeated ids.
 */
public class ComCreditListBean {

    private String companyCreId;
    private String creditTitle;
    private String companyCreLei;
    /**
     * A count held as a string. Integer.parseInt on a null or non-numeric value throws
     * NumberFormatException, so guard before parsing.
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
