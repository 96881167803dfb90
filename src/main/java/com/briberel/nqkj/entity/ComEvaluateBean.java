/*
 * Holds one evaluation as Gson fills it from a list entry; every field is text, and each may be
 * null when its key is absent.
 */
package com.briberel.nqkj.entity;

/** One evaluation of a user, seen by the company. */
public class ComEvaluateBean {
    /**
     * The id tells evaluations apart; compare it with equals.
     */
    private String evaluateId;
    private String evaluateTitle;
    private String userImg;
    private String userName;
    /**
     * The phone is kept as a String, so leading zeros and a plus sign survive.
     */
    private String userPhone;

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getEvaluateTitle() {
        return evaluateTitle;
    }

    public void setEvaluateTitle(String evaluateTitle) {
        this.evaluateTitle = evaluateTitle;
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
}
