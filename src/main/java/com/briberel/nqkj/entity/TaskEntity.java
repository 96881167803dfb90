/*
 * Holds one task row as flat strings, with getters and setters only. The same type serves several
 * lists, so a given result may set only some fields and leave the rest null. Counts, money and
 * status are all text, so any arithmetic, comparison or flag test reads them as strings or parses
 * them first.
 */
package com.briberel.nqkj.entity;

/** One task, as listed on the search, collection and my-tasks screens. */
public class TaskEntity {
    private String taskId;
    private String taskTitle;
    private String checkTime;
    /**
     * taskMoney is text, so "5" must be parsed before it is multiplied by a count.
     */
    private String taskMoney;
    /**
     * taskTotalCount and taskShengCount are both strings. Compared as text, "5" sorts after "20",
     * so compare parsed numbers; a non-numeric value would throw during that parse.
     */
    private String taskTotalCount;
    private String taskShengCount;
    private String taskStatus;
    /**
     * canDuoLing, hasTou and hasPing are strings rather than booleans. Checks on them are string
     * comparisons, and a null value must be handled first.
     */
    private String canDuoLing;
    /**
     * Application id and status for this task, carried on the same row as taskId.
     */
    private String taskApplyId;
    private String taskApplyStatus;
    private String hasTou;
    private String hasPing;
    /**
     * Group and poster fields, null when the data leaves them out.
     */
    private String huanGroupId;
    private String groupName;
    private String groupId;
    private String userImg;
    private String userName;
    private String userId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getTaskMoney() {
        return taskMoney;
    }

    public void setTaskMoney(String taskMoney) {
        this.taskMoney = taskMoney;
    }

    public String getTaskTotalCount() {
        return taskTotalCount;
    }

    public void setTaskTotalCount(String taskTotalCount) {
        this.taskTotalCount = taskTotalCount;
    }

    public String getTaskShengCount() {
        return taskShengCount;
    }

    public void setTaskShengCount(String taskShengCount) {
        this.taskShengCount = taskShengCount;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCanDuoLing() {
        return canDuoLing;
    }

    public void setCanDuoLing(String canDuoLing) {
        this.canDuoLing = canDuoLing;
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

    public String getHasTou() {
        return hasTou;
    }

    public void setHasTou(String hasTou) {
        this.hasTou = hasTou;
    }

    public String getHasPing() {
        return hasPing;
    }

    public void setHasPing(String hasPing) {
        this.hasPing = hasPing;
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
