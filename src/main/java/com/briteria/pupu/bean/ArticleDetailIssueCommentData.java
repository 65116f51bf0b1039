/*
 * Response wrapper on BaseBean that carries one article comment object in its data field, read and
 * written through plain accessors.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

public class ArticleDetailIssueCommentData extends BaseBean {
    ArticleDetailData.ArticleDetailBean.ArticleCommentBean data;

    public ArticleDetailData.ArticleDetailBean.ArticleCommentBean getData() {
        return data;
    }

    public void setData(ArticleDetailData.ArticleDetailBean.ArticleCommentBean data) {
        this.data = data;
    }
}
