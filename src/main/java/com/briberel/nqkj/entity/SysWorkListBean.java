/*
 * One first-level work type that owns its list of SecondListBean children and a check flag
 * defaulting to false. The flags on the parent and on its children are separate fields, so nothing
 * here keeps them in step when one changes.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** First level of the work-type picker; check is client-side state. */
public class SysWorkListBean {
    private String firstName;
    private List<SecondListBean> secondList;
    private boolean check;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public List<SecondListBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<SecondListBean> secondList) {
        this.secondList = secondList;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
