/*
 * A filter choice with an int id, a title and a check flag that starts false. The empty
 * constructor lets it be built first and then filled through setters.
 */
package com.briberel.nqkj.entity;

/** A filter choice built by the app, not parsed from JSON. */
public class ScreenEntity1 {
    private int id;
    private String title;
    private boolean check;

    public ScreenEntity1() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
