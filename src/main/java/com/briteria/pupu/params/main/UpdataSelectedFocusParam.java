/*
 * Holds a numeric id and a sort string for the sort-update request. getPushSort turns null into
 * "", while id stays 0 until setId is called.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**更新今日特别关注列表排序的参数*/
public class UpdataSelectedFocusParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/SysPush/updatePrimary";
    }

    private long id;
    private String pushSort;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPushSort() {
        return pushSort == null ? "":pushSort;
    }

    public void setPushSort(String pushSort) {
        this.pushSort = pushSort;
    }
}
