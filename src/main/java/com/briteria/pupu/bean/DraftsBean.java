/*
 * Response wrapper on BaseBean that holds a list of article detail records in data; the getter can
 * return null.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

public class DraftsBean extends BaseBean {
    private List<ArticleDetailData.ArticleDetailBean> data;

    public List<ArticleDetailData.ArticleDetailBean> getData() {
        return data;
    }

    public void setData(List<ArticleDetailData.ArticleDetailBean> data) {
        this.data = data;
    }
}
