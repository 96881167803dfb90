/*
 * Holds one collected company as a list entry of ComCollectEntity fills it; all four fields are
 * text.
 */
package com.briberel.nqkj.entity;

/** A collected company. */
public class CompanyEntity {
    private String companyId;
    private String companyName;
    private String companyImg;
    /**
     * The level is a String, so any comparison or ordering needs parsing first; null when absent.
     */
    private String vipLevel;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
