/*
 * Expandable tree node that carries a topic's special id, name, column, template, owner and
 * display style, but never has children. The public string constants spell out each field's name.
 */
package com.briteria.pupu.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ArticleTopicAddBean extends BaseExpandNode {
    public static final String SPECIALID = "specialid";
    public static final String SPECIAL = "special";
    public static final String COLUMNID = "columnid";
    public static final String TEMPLATEID = "templateid";
    public static final String USERID = "userid";
    public static final String STYLE = "style";

    private int specialid;
    private String special;
    private String columnid;
    private String templateid;
    private String userid;
    private int style; // 0 should be square, 1 should be list

    public int getSpecialid() {
        return specialid;
    }

    public void setSpecialid(int specialid) {
        this.specialid = specialid;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns null rather than an empty list, so any code that walks children must handle null for
     * this node.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
