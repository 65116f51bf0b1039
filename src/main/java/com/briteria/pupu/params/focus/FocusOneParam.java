/*
 * Names the request keys id, userid, targetid and status as instance fields and supplies a fixed
 * endpoint through getAPI_NAME.
 */
package com.briteria.pupu.params.focus;

import com.briteria.pupu.base.BaseParams;

public class FocusOneParam extends BaseParams {

    public String ID = "id", USERID = "userid", TARGETID = "targetid", STATUS = "status";

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/follow/interestingOne";
    }
}
