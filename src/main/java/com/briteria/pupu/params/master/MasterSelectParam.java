/*
 * Has the same user id and search pair as FocusSelectParam, with the same null-to-empty getters,
 * but getAPI_NAME returns a different search endpoint.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterSelectParam extends BaseParams {
    /**方法名*/
    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/search/searchAll";
    }
    /**userid*/
    private String userid;
    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**搜索条件*/
    private String search;

    public String getSearch() {
        // Returns "" for an unset search, so callers never need a null check before using it.
        return search == null ? "":search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
