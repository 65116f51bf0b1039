/*
 * Holds userid and specialid as strings, both null until set, and supplies a fixed delete endpoint
 * address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class DeleteSubjectParam extends BaseParams {

    private String userid;
    private String specialid;

    /**
     * Returns null when unset, unlike the empty-string getters in the like and collection params.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSpecialid() {
        return specialid;
    }

    public void setSpecialid(String specialid) {
        this.specialid = specialid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/special/userDelete";
    }
}
