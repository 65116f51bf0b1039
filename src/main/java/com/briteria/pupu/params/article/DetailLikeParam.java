/*
 * Request parameters for a paged like list on one article, holding article, master and user ids
 * plus page number and size; getAPI_NAME returns a fixed endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class DetailLikeParam extends BaseParams {

    private String articleid;
    private long masterid;
    private long userid;
    /**
     * Page index starts at 0 and size at 10 until their setters run.
     */
    private int current;
    private int size = 10;

    /**
     * A null article id reads back as an empty string, so this getter never returns null.
     */
    public String getArticleid() {
        return articleid == null?"":articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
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

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/v1/pu/article/findArticleLike";
    }
}
