/*
 * Holds a user id and a liked article id, each read back as an empty string when null, and returns
 * a fixed unlike endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**
 * 用户取消点赞
 */
public class UserToCancelLikeParam extends BaseParams {

    private String userid;
    private String likeArticleid;

    /**
     * The null check keeps callers from ever receiving null, even if the setter was given null.
     */
    public String getLikeArticleid() {
        return likeArticleid == null?"":likeArticleid;
    }

    public void setLikeArticleid(String likeArticleid) {
        this.likeArticleid = likeArticleid;
    }

    public String getUserid() {
        return userid == null?"":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/ArticleLike/unlike";
    }
}
