/*
 * Keeps five String fields for one record behind matching getters and setters; none of them is
 * computed or validated, and each starts as null.
 */
package com.briberel.nqkj.entity;

/** One red packet. */
public class SysRedbaoBean {
    private String redbaoId;
    /**
     * Type and status are free text here; the class defines no allowed values, so whoever sets and
     * reads them must agree on those values.
     */
    private String redbaoType;
    private String redbaoMoney;
    private String createTime;
    private String redbaoStatus;

    public String getRedbaoId() {
        return redbaoId;
    }

    public void setRedbaoId(String redbaoId) {
        this.redbaoId = redbaoId;
    }

    public String getRedbaoType() {
        return redbaoType;
    }

    public void setRedbaoType(String redbaoType) {
        this.redbaoType = redbaoType;
    }

    public String getRedbaoMoney() {
        return redbaoMoney;
    }

    public void setRedbaoMoney(String redbaoMoney) {
        this.redbaoMoney = redbaoMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRedbaoStatus() {
        return redbaoStatus;
    }

    public void setRedbaoStatus(String redbaoStatus) {
        this.redbaoStatus = redbaoStatus;
    }
}
