/*
 * Response for one page of the user's liked or collected articles: data wraps a records list, and
 * each RecordsBean carries the article summary, its author, its counters and a needDelete flag
 * that the client sets. Unlike the article comment and like pages, no total is returned here, only
 * the records.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * One page of the user's liked or collected articles.
 */
public class CollectionData extends BaseBean {
    private Records data;

    public Records getData() {
        return data;
    }

    public void setData(Records data) {
        this.data = data;
    }

    public static class Records {
        /**
         * Stays null when the response has no records field, so check it before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Times are epoch milliseconds; needDelete is set on the client only.
         */
        public static class RecordsBean {
            /**
             * Both this and likeArticleid exist because one record type serves both the liked and
             * the collected pages; code reading an id must use the one that page fills.
             */
            private String articleid;
            private String likeArticleid;
            /**
             * A long, unlike the String article ids beside it.
             */
            private long userid;
            private String avatar;
            private String image;
            private String nickname;
            private String title;
            private String summary;
            /**
             * Epoch milliseconds like createtime; as a primitive, an absent value reads as 0,
             * which formats as 1970-01-01 UTC.
             */
            private long favoritetime;
            private long createtime;
            /**
             * comment, likecount and forward are counts; as ints they read as 0 when absent, never
             * null.
             */
            private int comment;
            private int likecount;
            private int forward;
            /**
             * Each freshly parsed record starts as false, so marks made before a page reload are
             * lost.
             */
            private boolean needDelete;

            public String getArticleid() {
                return articleid;
            }

            public void setArticleid(String articleid) {
                this.articleid = articleid;
            }

            public String getLikeArticleid() {
                return likeArticleid;
            }

            public void setLikeArticleid(String likeArticleid) {
                this.likeArticleid = likeArticleid;
            }

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public long getFavoritetime() {
                return favoritetime;
            }

            public void setFavoritetime(long favoritetime) {
                this.favoritetime = favoritetime;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public int getLikecount() {
                return likecount;
            }

            public void setLikecount(int likecount) {
                this.likecount = likecount;
            }

            public int getForward() {
                return forward;
            }

            public void setForward(int forward) {
                this.forward = forward;
            }

            public boolean isNeedDelete() {
                return needDelete;
            }

            public void setNeedDelete(boolean needDelete) {
                this.needDelete = needDelete;
            }
        }
    }
}
