/*
 * One second-level work type with workId, workName and a check flag. check defaults to false, and
 * all three fields, the flag included, take part in serialization.
 */
package com.briberel.nqkj.entity;

import java.io.Serializable;

/** Second level of the work-type picker; travels in a broadcast, so Serializable. */
public class SecondListBean implements Serializable {
    private String workId;
    private String workName;
    private boolean check;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
