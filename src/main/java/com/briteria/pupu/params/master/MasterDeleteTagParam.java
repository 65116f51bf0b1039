/*
 * Holds an id and a user id for the endpoint named by getAPI_NAME. Both getters return "" when the
 * field is null, so they never return null themselves.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterDeleteTagParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/Label/deleteLabel";
    }

    private String id;
    private String userid;

    public String getId() {
        return id == null ? "":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
