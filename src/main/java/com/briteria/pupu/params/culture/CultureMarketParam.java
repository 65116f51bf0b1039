/*
 * Request params for one page of the culture market list, with current and size for paging plus a
 * long userid and masterid.
 */
package com.briteria.pupu.params.culture;

import com.briteria.pupu.base.BaseParams;

/**文化市场列表参数*/
public class CultureMarketParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/culture/findCulture";
    }

    /**
     * Both paging ints default to 0, so a request built without setting them asks for page 0 with
     * a size of 0.
     */
    private int current;
    private int size;
    private long userid;
    private long masterid;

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

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }
}
