/*
 * Parameters for updating a user's profile. The public fields hold the form field names for each
 * profile item, and headLocalUrl holds a local image path. getAPI_NAME names the endpoint.
 */
package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

public class UpUserInfoParam  extends BaseParams {
    public  String param_userFile="userFile";

    public  String param_id="id";
    public  String param_nickname="nickname";
    public  String param_pupuid="pupuid";
    public  String param_signature="signature";
    public  String param_mobile="mobile";
    public  String param_introduce="introduce";
    public  String param_pupunamea="pupunamea";
    public  String param_pupunameb="pupunameb";

    private String  headLocalUrl;

    /**
     * Gives an empty string instead of null when no local path has been set.
     */
    public String getHeadLocalUrl() {
        return headLocalUrl == null ? "" : headLocalUrl;
    }

    public void setHeadLocalUrl(String headLocalUrl) {
        this.headLocalUrl = headLocalUrl;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/center/head";
    }
}
