/*
 * Holds eleven String fields describing one job, each behind a getter and setter that pass values
 * through untouched. Fields named like flags, amounts and counts are all text here, so callers
 * decide how each value is read. The class enforces no link between fields, such as between a
 * status and a count.
 */
package com.briberel.nqkj.entity;

/** One of the company's own jobs. */
public class ComJobEntity {
    private String jobId;
    private String jobTitle;
    private String workName;
    private String jobWorkPerson;
    private String checkTime;
    /**
     * Despite the is prefix this is a String, not a boolean, and its accessor is getIsAssure
     * rather than isAssure; compare its value as text.
     */
    private String isAssure;
    private String isUrgent;
    /**
     * Amount kept as text; parse it before adding or comparing.
     */
    private String shangMoney;
    private String hasTuiCount;
    /**
     * No set of allowed status values is defined here; any string, including null, is accepted and
     * returned as given.
     */
    private String jobStatus;
    private String canJia;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getJobWorkPerson() {
        return jobWorkPerson;
    }

    public void setJobWorkPerson(String jobWorkPerson) {
        this.jobWorkPerson = jobWorkPerson;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getIsAssure() {
        return isAssure;
    }

    public void setIsAssure(String isAssure) {
        this.isAssure = isAssure;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getShangMoney() {
        return shangMoney;
    }

    public void setShangMoney(String shangMoney) {
        this.shangMoney = shangMoney;
    }

    public String getHasTuiCount() {
        return hasTuiCount;
    }

    public void setHasTuiCount(String hasTuiCount) {
        this.hasTuiCount = hasTuiCount;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getCanJia() {
        return canJia;
    }

    public void setCanJia(String canJia) {
        this.canJia = canJia;
    }
}
