/*
 * Holds a city id, a list of currency strings, a creation timestamp and a response string, set
 * together by the full constructor and only read afterwards; the no-argument constructor leaves
 * the references null and createdAt zero.
 */
package com.quavavel.cxrate.appwidget;

import java.util.List;

public class WidgetData {
    private String cityId;
    private List<String> currencies;
    private long createdAt;
    private String response;

    public WidgetData() {

    }

    public WidgetData(String cityId, List<String> currecies, long createdAt, String response) {
        this.cityId = cityId;
        this.currencies = currecies;
        this.createdAt = createdAt;
        this.response = response;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public List<String> getCurrecies() {
        return currencies;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getResponse() {
        return response;
    }
}
