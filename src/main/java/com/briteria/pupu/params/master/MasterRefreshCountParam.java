/*
 * Wraps a single user id for the update endpoint returned by getAPI_NAME. getUserid yields ""
 * rather than null when the value is unset.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterRefreshCountParam extends BaseParams {

    @Override
    public String getAPI_NAME() {//刷新次数
        return "http://203.0.113.1:9006/pu/userInformation/updateUser";
    }

    private String userid;

    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
