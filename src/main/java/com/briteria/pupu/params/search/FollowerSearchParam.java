/*
 * Request parameters for the second search variant. It holds the same user id and search text as
 * the first, and differs only in the endpoint that getAPI_NAME returns. Unset fields read back as
 * empty strings.
 */
package com.briteria.pupu.params.search;

import com.briteria.pupu.base.BaseParams;

public class FollowerSearchParam  extends BaseParams {

    private String userid;
    private String seach;

    public String getSeach() {
        return seach == null ? "" : seach;
    }

    public void setSeach(String seach) {
        this.seach = seach;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/follow/searchAll";
    }
}
