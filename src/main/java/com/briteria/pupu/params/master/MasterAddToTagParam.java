/*
 * Declares id, rlabel, labelbody and userid as private string fields and returns its endpoint from
 * getAPI_NAME.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterAddToTagParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/v1/pu/Label/updateLabel";
    }

    private String id;
    private String rlabel;
    private String labelbody;
    private String userid;

}
