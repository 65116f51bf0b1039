/*
 * Response that returns a module's topics and their articles as two parallel lists. Each article
 * in data1 points back to its topic through specialid, so grouping articles under topics means
 * matching those ids on the client.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Topics of a module (data) and the articles of those topics (data1).
 */
public class ArticleDataBase extends BaseBean {
    private List<ArticleTopicBean> data;
    private List<ArticleDetailBeanBase> data1;

    public List<ArticleTopicBean> getData() {
        return data;
    }

    public void setData(List<ArticleTopicBean> data) {
        this.data = data;
    }

    public List<ArticleDetailBeanBase> getData1() {
        return data1;
    }

    public void setData1(List<ArticleDetailBeanBase> data1) {
        this.data1 = data1;
    }

    /**
     * specialid is the topic id; createtime is epoch milliseconds (the publish time).
     */
    public static class ArticleDetailBeanBase {
        /**
         * Article id as a String.
         */
        private String id;
        /**
         * An int here but a String in ArticleDetailData.ArticleDetailBean, so comparing the two
         * needs a conversion, e.g. String.valueOf(12) to match "12".
         */
        private int specialid;
        private String title;
        private String image;
        private String userid;
        /**
         * Primitive long, so an absent value reads as 0, which formats as the start of 1970.
         */
        private long createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSpecialid() {
            return specialid;
        }

        public void setSpecialid(int specialid) {
            this.specialid = specialid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
