/*
 * Expandable topic node whose children are built from a shared list of articles. addArticles keeps
 * only the articles whose special id equals this topic's, wraps each in a square or list child
 * according to style, and can append an add-entry node at the end. getChildNode then returns that
 * list to the tree adapter. style, specialid, allowEdit and userid must be set before addArticles
 * is called, because it reads all of them while building the children.
 */
package com.briteria.pupu.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class ArticleTopicBean extends BaseExpandNode {
    /**
     * Values that style is compared against; any other style produces no article children, and the
     * add entry then takes the list form.
     */
    public static final int TYPE_SQUARE = 0;
    public static final int TYPE_LIST = 1;
    private int specialid;
    private String special;
    private String columnid;
    private String templateid;
    private String userid;
    private int number;
    private int commentcount;
    private int likecount;
    private int sharecount;
    private int style; // 0 should be square, 1 should be list
    private boolean allowEdit;

    /**
     * The full list last passed to addArticles, before filtering, returned as is by getModelBase.
     */
    private List<ArticleDataBase.ArticleDetailBeanBase> modelBase;
    /**
     * Created on the first addArticles call and reused after that; until then it is null, so
     * getChildNode returns null.
     */
    private List<BaseNode> childNode;

    /**
     * Rebuilds the children from scratch on every call, because clearing first makes a second call
     * replace the children rather than append to them. showAdd sets each child's edit flag and
     * decides whether an add entry is appended, while allowEdit sets each child's delete flag.
     * Example: with specialid 5 and articles whose special ids are 5, 3 and 5, two children are
     * made, followed by one add entry if showAdd is true.
     */
    public void addArticles(List<ArticleDataBase.ArticleDetailBeanBase> articleBase, boolean showAdd) {
        modelBase = articleBase;
        if (childNode == null)
            childNode = new ArrayList<>();

        childNode.clear();

        // A null articleBase throws here; an empty list leaves at most the add entry.
        for (ArticleDataBase.ArticleDetailBeanBase dataBase : articleBase)
            if (dataBase.getSpecialid() == specialid) {

                if (style == TYPE_SQUARE) {
                    ArticleSquareChildBean child = new ArticleSquareChildBean();
                    child.setImg(dataBase.getImage());
                    child.setTitle(dataBase.getTitle());
                    child.setBeanBase(dataBase);
                    child.setShowEdit(showAdd);
                    child.setShowDelete(allowEdit);
                    childNode.add(child);

                } else if (style == TYPE_LIST) {
                    ArticleListChildBean child = new ArticleListChildBean();
                    child.setImg(dataBase.getImage());
                    child.setTitle(dataBase.getTitle());
                    child.setBeanBase(dataBase);
                    child.setShowEdit(showAdd);
                    child.setShowDelete(allowEdit);
                    childNode.add(child);
                }
            }

        // Both add beans are built, but only the one that matches style is kept. Long.parseLong
        // throws NumberFormatException when userid is null or not numeric, so userid must hold a
        // number whenever showAdd is true.
        if (showAdd) {
            ArticleSquareChildAddBean articleSquareChildAddBean = new ArticleSquareChildAddBean();
            articleSquareChildAddBean.setSpecialid(specialid);
            articleSquareChildAddBean.setMasterid(Long.parseLong(userid));
            ArticleListChildAddBean articleListChildAddBean = new ArticleListChildAddBean();
            articleListChildAddBean.setSpecialid(specialid);
            articleListChildAddBean.setMasterid(Long.parseLong(userid));
            childNode.add(style == TYPE_SQUARE ? articleSquareChildAddBean : articleListChildAddBean);
        }
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public List<ArticleDataBase.ArticleDetailBeanBase> getModelBase() {
        return modelBase;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
