/*
 * Holds one user id for the request at a fixed endpoint. Unlike several sibling classes, getUserid
 * returns null rather than "" when the value is unset.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

public class MasterBannerParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/selectUser";
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
