/*
 * Request parameters for a paged comment list on one article: setters fill the article, master and
 * user ids and the page number, and getAPI_NAME returns a fixed endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class ArticleCommentListParam extends BaseParams {

    /**
     * Unlike the getter in DetailLikeParam, getArticleid returns null when no id was set.
     */
    private String articleid;
    /**
     * Page index, left at 0 unless setCurrent is called.
     */
    private int current;
    private long masterid;
    /**
     * Page size, 10 unless setSize changes it.
     */
    private int size = 10;
    private long userid;

    public String getArticleid() {
        return articleid;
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
        return "http://203.0.113.10:9006/v1/pu/article/findArticleComment";
    }
}
