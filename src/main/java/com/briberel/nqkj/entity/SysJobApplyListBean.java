/*
 * One flat row with applicant details and both job and task application fields. Because one class
 * covers both cases, code showing a row must pick the job trio (jobTitle, applyJobId,
 * applyJobStatus) or the task trio (taskTitle, taskApplyId, taskApplyStatus). It cannot assume the
 * other trio is set, and unset fields are null.
 */
package com.briberel.nqkj.entity;

/** One applicant to a job or task, seen by the company. */
public class SysJobApplyListBean {
    private String userImg;
    private String userName;
    /**
     * The phone number is kept as text, which preserves leading zeros and a leading plus sign.
     */
    private String userPhone;
    /**
     * isStudent, vipLevel and userCreditCount are strings, not booleans or numbers. A test on
     * isStudent compares text, so "1" and "true" are different values.
     */
    private String isStudent;
    private String vipLevel;
    private String userCreditCount;
    private String jobTitle;
    /**
     * Job application id and status, paired with jobId and jobTitle.
     */
    private String applyJobId;
    private String applyJobStatus;
    private String userId;
    private String jobId;
    /**
     * Task application fields, paired with taskTitle. taskApplyStatus, like applyJobStatus, is
     * free text with no allowed-value check here.
     */
    private String taskTitle;
    private String taskApplyId;
    private String taskApplyStatus;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIsStudent() {
        return isStudent;
    }

    public void setIsStudent(String isStudent) {
        this.isStudent = isStudent;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserCreditCount() {
        return userCreditCount;
    }

    public void setUserCreditCount(String userCreditCount) {
        this.userCreditCount = userCreditCount;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getApplyJobId() {
        return applyJobId;
    }

    public void setApplyJobId(String applyJobId) {
        this.applyJobId = applyJobId;
    }

    public String getApplyJobStatus() {
        return applyJobStatus;
    }

    public void setApplyJobStatus(String applyJobStatus) {
        this.applyJobStatus = applyJobStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskApplyId() {
        return taskApplyId;
    }

    public void setTaskApplyId(String taskApplyId) {
        this.taskApplyId = taskApplyId;
    }

    public String getTaskApplyStatus() {
        return taskApplyStatus;
    }

    public void setTaskApplyStatus(String taskApplyStatus) {
        this.taskApplyStatus = taskApplyStatus;
    }
}
