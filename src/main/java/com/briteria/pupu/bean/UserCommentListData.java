/*
 * Holds one page of the user's own comments. The outer bean wraps a Record, and each RecordsBean
 * in its list joins a comment (id, content, time) with the article it was left on (articleid,
 * title, summary, image) and an avatar and nickname. Unlike MasterFollowerData.Record, this Record
 * has no total field.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * One page of the user's own comments.
 */
public class UserCommentListData extends BaseBean {
    /**
     * Null until set; check it before calling getRecords.
     */
    private Record data;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    public static class Record {
        /**
         * Null until set, and a list from the service may also be empty, so handle both cases
         * before indexing into it.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * commentTime is epoch milliseconds; needDelete is set on the client only.
         */
        public static class RecordsBean {
            /**
             * An int id and a long userid, the same types DeleteCommentParam takes, so a record's
             * own values can be passed to it without conversion.
             */
            private int id;
            private long userid;
            /**
             * A String, which is the type ArticleDetailParam and ArticleDeleteParam expect for
             * articleid.
             */
            private String articleid;
            private String avatar;
            private String image;
            private String nickname;
            private String title;
            private String summary;
            private String content;
            /**
             * Stored as a String even though it holds milliseconds, so it must go through
             * Long.parseLong(commentTime) before any date formatting; a non-numeric value throws
             * NumberFormatException there.
             */
            private String commentTime;
            /**
             * False on every new record. Because only the client sets it, a refresh that replaces
             * the records drops any marks made on the old objects.
             */
            private boolean needDelete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public String getArticleid() {
                return articleid;
            }

            public void setArticleid(String articleid) {
                this.articleid = articleid;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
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
