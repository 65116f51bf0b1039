/*
 * Request params for fetching culture-market applications for one user, given as a long userid.
 */
package com.briteria.pupu.params.culture;

import com.briteria.pupu.base.BaseParams;

/**文化市场申请参数*/
public class ApplyParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/culture/findApply";
    }

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
