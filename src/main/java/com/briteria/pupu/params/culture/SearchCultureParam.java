/*
 * Request params for searching culture-market applications by a free-text search string, on behalf
 * of a long userid.
 */
package com.briteria.pupu.params.culture;

import com.briteria.pupu.base.BaseParams;

/**搜索申请参数*/
public class SearchCultureParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/culture/searchApply";
    }

    /**
     * Null until set; nothing here trims or checks the text.
     */
    private String search;
    private long userid;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
