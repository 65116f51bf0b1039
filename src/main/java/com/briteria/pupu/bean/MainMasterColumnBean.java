/*
 * Response wrapper that holds a list of column entries. Each MainColumnBean carries an id, a body
 * text, an image, an owner, a count and a default image value, and clean resets most of these in
 * place.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

public class MainMasterColumnBean extends BaseBean {

    private List<MainColumnBean> data;

    public List<MainColumnBean> getData() {
        return data;
    }

    public void setData(List<MainColumnBean> data) {
        this.data = data;
    }

    public static class MainColumnBean {
        /**
         * Starts at -1 before any setter or clean runs; clean sets it to 0 instead, so a fresh
         * entry and a cleaned entry hold different ids.
         */
        private int id = -1;

        private String columnbody;

        private String columnimg;

        private String userid;

        private int number;

        public int getDefaultImg() {
            return defaultImg;
        }

        public void setDefaultImg(int defaultImg) {
            this.defaultImg = defaultImg;
        }

        /**
         * Int set through setDefaultImg; clean leaves it unchanged.
         */
        private int defaultImg;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColumnbody() {
            return columnbody;
        }

        public void setColumnbody(String columnbody) {
            this.columnbody = columnbody;
        }

        public String getColumnimg() {
            return columnimg;
        }

        public void setColumnimg(String columnimg) {
            this.columnimg = columnimg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Resets id to 0, the strings to null and number to -1; a fresh instance instead has id -1
         * and number 0, and defaultImg is kept.
         */
        public void clean() {
            this.id = 0;
            this.columnbody = null;
            this.columnimg = null;
            this.userid = null;
            this.number = -1;
        }
    }
}
