/*
 * Holds masterid and userid longs for the request at the endpoint getAPI_NAME returns. Its fields
 * match AllFocusListParam and FocusListParam, so only the endpoint tells the three apart.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**获取今日特别关注数据的参数*/
public class SelectedFocusListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/SysPush/userPush";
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
