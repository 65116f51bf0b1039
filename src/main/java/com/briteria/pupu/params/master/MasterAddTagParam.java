/*
 * Carries a label body and a user id for the label-creation endpoint. Both getters map null to "",
 * so an instance built without calling the setters reads as two empty strings.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterAddTagParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/Label/addOne";
    }

    private String labelbody;
    private String userid;

    public String getLabelbody() {
        return labelbody == null ? "":labelbody;
    }

    public void setLabelbody(String labelbody) {
        this.labelbody = labelbody;
    }

    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
