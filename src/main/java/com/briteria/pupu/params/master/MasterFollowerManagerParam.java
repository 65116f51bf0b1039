/*
 * Request parameters for the manager list, carrying the same four fields as the blacklist
 * parameters (page number, page size, master id and user id); only the endpoint string returned by
 * getAPI_NAME differs.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

/**管理员列表参数*/
public class MasterFollowerManagerParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/v1/pu/follow/findManager";
    }

    /**
     * Unset fields stay at 0, and nothing here rejects a zero page or size.
     */
    private int current;
    private int size;
    private long masterid;
    private long userid;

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

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
