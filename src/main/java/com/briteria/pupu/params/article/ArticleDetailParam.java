/*
 * Request params for loading one article. getAPI_NAME gives the fixed endpoint, and the article,
 * user and master ids are carried as Strings.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**文章详情参数*/
public class ArticleDetailParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/article/findArticle";
    }

    private String articleid;
    private String userid;
    /**
     * A String here but a long in CultureMarketParam, so a value taken from one needs converting
     * for the other.
     */
    private String masterid;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }
}
