/*
 * Holds a user id and an article id for removing a favorite, each read back as an empty string
 * when null, and returns a fixed endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class UsertoCancelCollectionParam extends BaseParams {

    /**
     * userid 用户id
     * articleid 文章id
     */
    private String userid;
    private String articleid;

    public String getArticleid() {
        return articleid==null?"":articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    /**
     * A null or never-set user id comes back as an empty string, never null.
     */
    public String getUserid() {
        return userid==null?"":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/center/deletefavorite";
    }
}
