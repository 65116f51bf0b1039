/*
 * Request parameters for updating a label: a numeric id, label body, rlabel text and a long user
 * id, sent to the endpoint that getAPI_NAME returns.
 */
package com.briteria.pupu.params.tag;

import com.briteria.pupu.base.BaseParams;

public class UpdateTagParam extends BaseParams {

    /**
     * Primitive fields default to 0 if their setters are never called, so an unset id or userid
     * goes out as 0 rather than being left out.
     */
    private int id;
    private String labelbody;
    private String rlabel;
    private long userid;

    public  int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelbody() {
        return labelbody == null ? "" : labelbody;
    }

    public void setLabelbody(String labelbody) {
        this.labelbody = labelbody;
    }

    public String getRlabel() {
        return rlabel == null ? "" : rlabel;
    }

    public void setRlabel(String rlabel) {
        this.rlabel = rlabel;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/v1/pu/Label/updateLabel";
    }
}
