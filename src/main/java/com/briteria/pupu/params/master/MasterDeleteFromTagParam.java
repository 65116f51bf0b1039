/*
 * Holds follow id, label id and user id strings for the label endpoint returned by getAPI_NAME.
 * Every getter maps null to "", so unset fields reach callers as empty strings.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterDeleteFromTagParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/Label/deleterLabel";
    }

    private String followid;
    private String labelid;

    public String getFollowid() {
        return followid == null ? "":followid;
    }

    public void setFollowid(String followid) {
        this.followid = followid;
    }

    public String getLabelid() {
        return labelid == null ? "":labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Declared after its accessors, which Java permits because field order within a class does not
     * affect member lookup.
     */
    private String userid;
}
