/*
 * Holds twenty-one fields of user data behind plain getters and setters. Every field except one
 * list is a String, so values named like flags, amounts and counts are read and compared as text.
 * It implements Serializable, so an instance can be written whole through Java serialization,
 * which needs every field to be serializable; String is, while for the list it depends on the
 * runtime class of whatever list the caller supplies.
 */
package com.briberel.nqkj.entity;

import java.io.Serializable;
import java.util.List;

/** A user: the signed-in one, a friend, a group member or a search result. */
public class UserOneBean implements Serializable {
    private String userImg;
    private String userName;
    private String userPhone;
    private String userSex;
    /**
     * The value is kept as text, so adding to it or comparing it against a price needs parsing
     * first; a malformed value is stored without error.
     */
    private String userMoney;
    private String userCreditCount;
    private String isJieDan;
    private String vipLevel;
    private String vipImg;
    private String kefuPhone;//客服热线
    /**
     * Flag-like fields such as this one are Strings with no defined true value in this class;
     * compare them as text against whatever value the code that fills this object uses.
     */
    private String hasSetPayPwd;
    private String isRealName;
    /**
     * The setter keeps the caller's list reference without copying, and the getter hands back that
     * same list, so changes made through either side show in this object; it may also be null.
     */
    private List<String> userZhanUrl;
    private String huanFriendId;
    /**
     * Both userId and huanFriendId are independent text fields; the class does not tie one to the
     * other, so a caller that sets one must set the other itself.
     */
    private String userId;
    private String friendType;
    private String companyXuMoney;
    private String isRealXinxi;
    private String isRealZizhi;
    /**
     * Set or left null independently of the other fields; nothing here links it to any particular
     * group.
     */
    private String groupUserType;
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGroupUserType() {
        return groupUserType;
    }

    public void setGroupUserType(String groupUserType) {
        this.groupUserType = groupUserType;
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

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getUserCreditCount() {
        return userCreditCount;
    }

    public void setUserCreditCount(String userCreditCount) {
        this.userCreditCount = userCreditCount;
    }

    public String getIsJieDan() {
        return isJieDan;
    }

    public void setIsJieDan(String isJieDan) {
        this.isJieDan = isJieDan;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipImg() {
        return vipImg;
    }

    public void setVipImg(String vipImg) {
        this.vipImg = vipImg;
    }

    public String getKefuPhone() {
        return kefuPhone;
    }

    public void setKefuPhone(String kefuPhone) {
        this.kefuPhone = kefuPhone;
    }

    public String getHasSetPayPwd() {
        return hasSetPayPwd;
    }

    public void setHasSetPayPwd(String hasSetPayPwd) {
        this.hasSetPayPwd = hasSetPayPwd;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public List<String> getUserZhanUrl() {
        return userZhanUrl;
    }

    public void setUserZhanUrl(List<String> userZhanUrl) {
        this.userZhanUrl = userZhanUrl;
    }

    public String getHuanFriendId() {
        return huanFriendId;
    }

    public void setHuanFriendId(String huanFriendId) {
        this.huanFriendId = huanFriendId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFriendType() {
        return friendType;
    }

    public void setFriendType(String friendType) {
        this.friendType = friendType;
    }

    public String getCompanyXuMoney() {
        return companyXuMoney;
    }

    public void setCompanyXuMoney(String companyXuMoney) {
        this.companyXuMoney = companyXuMoney;
    }

    public String getIsRealXinxi() {
        return isRealXinxi;
    }

    public void setIsRealXinxi(String isRealXinxi) {
        this.isRealXinxi = isRealXinxi;
    }

    public String getIsRealZizhi() {
        return isRealZizhi;
    }

    public void setIsRealZizhi(String isRealZizhi) {
        this.isRealZizhi = isRealZizhi;
    }
}
