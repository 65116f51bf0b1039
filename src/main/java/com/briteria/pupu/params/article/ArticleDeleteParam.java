/*
 * Request params for deleting an article, keyed by userid and articleid as Strings.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**删除文章参数*/
public class ArticleDeleteParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        // A fixed string, so changing the host means editing every param class that repeats it.
        return "http://203.0.113.10:9006/pu/article/userDelete";
    }

    private String userid;
    private String articleid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }
}
