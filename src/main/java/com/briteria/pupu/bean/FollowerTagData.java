/*
 * Response listing a master's follower tags, with nested types for the screen that edits them.
 * FollowerTagBean is one tag and MasterTagFollowerBean one follower in it; DataAddBean and
 * DataDeleteBean are marker cells placed in the same follower list and told apart by their type.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * A master's follower tags.
 */
public class FollowerTagData extends BaseBean {
    private Records data;

    public Records getData() {
        return data;
    }

    public void setData(Records data) {
        this.data = data;
    }

    public static class Records {
        /**
         * Stays null when absent, so check it before iterating.
         */
        private List<FollowerTagBean> records;

        public List<FollowerTagBean> getRecords() {
            return records;
        }

        public void setRecords(List<FollowerTagBean> records) {
            this.records = records;
        }
    }

    /**
     * rlabel is the comma-separated ids of the tagged followers; select is set on the client only.
     */
    public static class FollowerTagBean {
        /**
         * The tag id as an int.
         */
        private int id;
        private String labelbody;
        /**
         * Splitting on commas gives the member ids, e.g. "3,7,12" yields "3", "7" and "12"; they
         * are Strings, like the ids held in MasterTagFollowerBean.
         */
        private String rlabel;
        /**
         * Starts as false on each parse, so selections do not survive a reload.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabelbody() {
            return labelbody;
        }

        public void setLabelbody(String labelbody) {
            this.labelbody = labelbody;
        }

        public String getRlabel() {
            return rlabel;
        }

        public void setRlabel(String rlabel) {
            this.rlabel = rlabel;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A follower in a tag.
     */
    public static class MasterTagFollowerBean {
        /**
         * The record id as an int, kept separate from the String userid and followid below.
         */
        private int id;
        /**
         * Held as a String, unlike the long userid used in the article records.
         */
        private String userid;
        private String followid;
        private String avatar;
        private String nickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFollowid() {
            return followid;
        }

        public void setFollowid(String followid) {
            this.followid = followid;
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
    }

    /**
     * Marker of the "add" cell; the screen gives it id -1.
     */
    public static class DataAddBean extends MasterTagFollowerBean {
    }

    /**
     * Marker of the "delete" cell (id -2).
     */
    public static class DataDeleteBean extends MasterTagFollowerBean {
    }
}
