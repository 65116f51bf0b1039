/*
 * Response carrying one article's full detail, plus the nested record types the article pages
 * share: comments, likers and forwards. The comment and like pages (ArticleCommentDataV1,
 * ArticleLikeDataV1) list these nested types, and the author's follow state reuses the record from
 * IntroductionData.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

/**
 * Article detail; data is null when the article was deleted.
 */
public class ArticleDetailData extends BaseBean {
    private ArticleDetailBean data;

    public ArticleDetailBean getData() {
        return data;
    }

    public void setData(ArticleDetailBean data) {
        this.data = data;
    }

    /**
     * content is HTML; img is a comma-separated list of the content images, image the cover;
     * status 1 / favoriteStatus 1: the viewer liked / collected it; puRole 1 is a manager.
     */
    public static class ArticleDetailBean {
        private String id;
        /**
         * A String here, while ArticleDataBase.ArticleDetailBeanBase holds the same topic id as an
         * int.
         */
        private String specialid;
        /**
         * The author's id as a String; ArticleCommentBean and ArticleLikeListBean hold user ids as
         * long, so matching the author against a commenter needs a conversion.
         */
        private String userid;
        private String title;
        private String content;
        private String img;
        private String image;
        private String avatar;
        private String nickname;
        /**
         * Primitive int, so an absent role reads as 0, which is not the manager value.
         */
        private int puRole;
        private long createtime;
        private int visits;
        /**
         * Counts all likes and is separate from status, which covers only this viewer; keeping
         * them in step after a local toggle means changing both, e.g. status 0 and likecount 5
         * become status 1 and likecount 6.
         */
        private int likecount;
        private int status;
        private int favoriteStatus;
        /**
         * Stays null when the response has no follow object, so check it before reading getStatus.
         */
        private Follows follows;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecialid() {
            return specialid;
        }

        public void setSpecialid(String specialid) {
            this.specialid = specialid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPuRole() {
            return puRole;
        }

        public void setPuRole(int puRole) {
            this.puRole = puRole;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFavoriteStatus() {
            return favoriteStatus;
        }

        public void setFavoriteStatus(int favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

        public Follows getFollows() {
            return follows;
        }

        public void setFollows(Follows follows) {
            this.follows = follows;
        }

        /**
         * The viewer's follow record of the author, the same record as on the master's page.
         */
        public static class Follows extends IntroductionData.IntroductionBean.FollowsBean {
        }

        /**
         * commentTime is epoch milliseconds; puRole 2 is the master, 1 a manager.
         */
        public static class ArticleCommentBean {
            /**
             * The comment id is an int, whereas the article id is a String.
             */
            private int id;
            /**
             * A long, unlike the String userid of the article itself.
             */
            private long userid;
            private String avatar;
            private String nickname;
            private String content;
            private String commentImg;
            /**
             * Held as a String although it carries epoch milliseconds, so it must be parsed, e.g.
             * with Long.parseLong, before it can be formatted as a date; a null or non-numeric
             * value would throw there.
             */
            private String commentTime;
            /**
             * Per-comment like count; as an int it reads as 0 when absent.
             */
            private int likecount;
            /**
             * Primitive int: an absent role reads as 0, which is neither master nor manager.
             */
            private int puRole;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCommentImg() {
                return commentImg;
            }

            public void setCommentImg(String commentImg) {
                this.commentImg = commentImg;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public int getLikecount() {
                return likecount;
            }

            public void setLikecount(int likecount) {
                this.likecount = likecount;
            }

            public int getPuRole() {
                return puRole;
            }

            public void setPuRole(int puRole) {
                this.puRole = puRole;
            }
        }

        /**
         * One user who liked the article; the rows of an ArticleLikeDataV1 page.
         */
        public static class ArticleLikeListBean {
            private String avatar;
            private String nickname;
            /**
             * A long, like ArticleCommentBean.userid.
             */
            private long userid;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }
        }

        /** A forward of the article: a comment record (avatar, nickname, content, commentTime). */
        public static class ArticleForwardBean extends ArticleCommentBean {
        }
    }
}
