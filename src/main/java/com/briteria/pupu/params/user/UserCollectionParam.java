/*
 * Request parameters for the current user's favourites, paged by current and size, with a long
 * master id and a String user id; getAPI_NAME returns a fixed endpoint.
 */
package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

/**我的收藏参数*/
public class UserCollectionParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/v1/pu/center/findMyFavorite";
    }

    private int current;
    private int size;
    private long masterid;
    /**
     * userid is a String here, so it is null rather than 0 when never set.
     */
    private String userid;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
