/*
 * Holds the list of modules in a column, where each TemplateBean carries a module id, its template
 * text, a style code and the userid and columnid it belongs to.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Modules (templates) of a column.
 */
public class TemplateData extends BaseBean {
    private List<TemplateBean> data;

    public List<TemplateBean> getData() {
        return data;
    }

    public void setData(List<TemplateBean> data) {
        this.data = data;
    }

    /**
     * style 0 is square, 1 is list.
     */
    public static class TemplateBean {
        /**
         * An int here, while TemplateDeleteParam and SubjectParam take templateid as a String, so
         * String.valueOf is needed when building those requests.
         */
        private int id;
        private String template;
        private int style;
        private long userid;
        /**
         * An int, while TemplateParam sends columnid as a String.
         */
        private int columnid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public int getColumnid() {
            return columnid;
        }

        public void setColumnid(int columnid) {
            this.columnid = columnid;
        }
    }
}
