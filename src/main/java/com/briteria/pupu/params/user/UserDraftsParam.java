/*
 * Request parameters for the drafts list, holding only a long user id that defaults to 0, plus the
 * fixed endpoint from getAPI_NAME.
 */
package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

/**草稿列表参数*/
public class UserDraftsParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/center/findDrafts";
    }

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
