/*
 * Unlike the BaseEntity subclasses, it declares its own two fields. status is an int that defaults
 * to 0, and msgs is a string that stays null if never set.
 */
package com.briberel.nqkj.entity;

/** Reply with status and message only. */
public class RsgEntity {
    private int status;
    private String msgs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }
}
