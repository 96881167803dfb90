/*
 * Holds one job row as flat strings plus one list of tab strings, with no logic beyond getters and
 * setters. The same type fills several lists, so any single result may set only some fields and
 * leave the rest null. Code reading a row should not assume a field is present because another one
 * is. Every value, including money, distance and times, is text, so sorting or summing needs
 * parsing first.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** One job, as listed on the home, search, collection and my-jobs screens. */
public class JobEntity {
    private String jobId;
    private String jobTitle;
    private String areaName;
    private String jobZhaoTime;
    private String jobAddress;
    /**
     * jobMoney and shangMoney are kept as text. A value such as "150" must be parsed before any
     * arithmetic, and null must be handled first.
     */
    private String jobMoney;
    private String shangMoney;
    /**
     * distances is a string, so ordering rows by it compares text unless it is parsed first. As
     * text, "10" sorts before "9".
     */
    private String distances;
    /**
     * Tab labels for the job. The getter returns this list object itself and the setter keeps the
     * caller's list, so changes on either side show up in the bean.
     */
    private List<String> jobTabList;
    private String jobOverTime;
    private String jiaPicUrl;
    private String jiaTitle;
    private String jiaInfo;
    /**
     * applyJobId and applyJobStatus sit beside jobId, so one row can carry both the job and an
     * application to it. The status is free text, not an enum, so values are compared as strings.
     */
    private String applyJobId;
    private String applyJobStatus;
    /**
     * Group and poster fields. Like the rest, they stay null when the data omits them.
     */
    private String huanGroupId;
    private String groupName;
    private String groupId;
    private String userImg;
    private String userName;
    private String userId;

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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getJobZhaoTime() {
        return jobZhaoTime;
    }

    public void setJobZhaoTime(String jobZhaoTime) {
        this.jobZhaoTime = jobZhaoTime;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    public String getJobMoney() {
        return jobMoney;
    }

    public void setJobMoney(String jobMoney) {
        this.jobMoney = jobMoney;
    }

    public String getShangMoney() {
        return shangMoney;
    }

    public void setShangMoney(String shangMoney) {
        this.shangMoney = shangMoney;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public List<String> getJobTabList() {
        return jobTabList;
    }

    public void setJobTabList(List<String> jobTabList) {
        this.jobTabList = jobTabList;
    }

    public String getJobOverTime() {
        return jobOverTime;
    }

    public void setJobOverTime(String jobOverTime) {
        this.jobOverTime = jobOverTime;
    }

    public String getJiaPicUrl() {
        return jiaPicUrl;
    }

    public void setJiaPicUrl(String jiaPicUrl) {
        this.jiaPicUrl = jiaPicUrl;
    }

    public String getJiaTitle() {
        return jiaTitle;
    }

    public void setJiaTitle(String jiaTitle) {
        this.jiaTitle = jiaTitle;
    }

    public String getJiaInfo() {
        return jiaInfo;
    }

    public void setJiaInfo(String jiaInfo) {
        this.jiaInfo = jiaInfo;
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

    public String getHuanGroupId() {
        return huanGroupId;
    }

    public void setHuanGroupId(String huanGroupId) {
        this.huanGroupId = huanGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
