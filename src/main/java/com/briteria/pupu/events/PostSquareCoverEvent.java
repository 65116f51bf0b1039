/*
 * Event carrying one ingUrl string; reading it unset or null yields an empty string.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

public class PostSquareCoverEvent extends BaseEvent{

    private String ingUrl;

    public String getIngUrl() {
        return ingUrl==null?"":ingUrl;
    }

    public void setIngUrl(String ingUrl) {
        this.ingUrl = ingUrl;
    }
}
