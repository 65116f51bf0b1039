/*
 * Parameters for changing a user's puzhuid: a long id and the new puzhuid string, sent to the
 * endpoint from getAPI_NAME.
 */
package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

public class UpdataPupuidParam extends BaseParams {

    private long id;
    private String puzhuid;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPuzhuid() {
        // An unset value reads back as an empty string.
        return puzhuid == null ? "" : puzhuid;
    }

    public void setPuzhuid(String puzhuid) {
        this.puzhuid = puzhuid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/center/updatePID";
    }
}
