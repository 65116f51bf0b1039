/*
 * Response for one page of an article's comments: data holds a total count and that page's
 * records, each reusing the comment type nested in ArticleDetailData.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * One page of an article's comments.
 */
public class ArticleCommentDataV1 extends BaseBean {
    private Record data;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    public static class Record {
        /**
         * Kept apart from records, so it can differ from records.size() on a single page.
         */
        private int total;
        private List<ArticleDetailData.ArticleDetailBean.ArticleCommentBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ArticleDetailData.ArticleDetailBean.ArticleCommentBean> getRecords() {
            return records;
        }

        public void setRecords(List<ArticleDetailData.ArticleDetailBean.ArticleCommentBean> records) {
            this.records = records;
        }
    }
}
