/*
 * Has the same masterid and userid pair as AllFocusListParam, but getAPI_NAME returns a different
 * endpoint. Unset ids stay at the long default of 0.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**获取特别关注列表参数*/
public class FocusListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/push";
    }

    private long masterid;
    private long userid;

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
