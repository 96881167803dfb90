/*
 * Holds the four share fields a page script returns, filled by name from its JSON; each is text.
 */
package com.briberel.nqkj.entity;

/** Share data returned by the page's getFenXiang() script. */
public class FenXiangEntity {
    /**
     * Any field the script leaves out stays null, so check each one before building the share.
     */
    private String title;
    private String description;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
