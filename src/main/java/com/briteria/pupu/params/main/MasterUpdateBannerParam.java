/*
 * Returns the same endpoint as MasterAddBannerParam. It stores a user id with plain accessors, so
 * the getter returns null when unset, and exposes the key name "file" through FILE.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

public class MasterUpdateBannerParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/addHomePage";
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String id;

    private String text;

    public String FILE = "file";
}
