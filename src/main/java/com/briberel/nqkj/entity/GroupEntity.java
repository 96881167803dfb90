/*
 * Groups six String properties of one chat group behind plain accessors, with no check that the
 * two ids are present or consistent with each other.
 */
package com.briberel.nqkj.entity;

/** A chat group: the app server's groupId and the chat server's huanGroupId. */
public class GroupEntity {
    private String groupId;
    private String groupName;
    private String groupTitle;
    private String groupImg;
    /**
     * The member count is plain text, so it does not change when members join or leave unless a
     * caller sets it again.
     */
    private String groupUserCount;
    private String huanGroupId;

    /**
     * Accessors are declared in a different order from the fields; the order has no effect on
     * behaviour.
     */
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

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(String groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
