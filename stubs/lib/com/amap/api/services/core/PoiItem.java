/*
 * Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK, which can't run here): a
 * place found by PoiSearch: its name (title), its address (snippet) and its position.
 */
package com.amap.api.services.core;

public class PoiItem {

    /** The place's id in the search's own list. */
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
