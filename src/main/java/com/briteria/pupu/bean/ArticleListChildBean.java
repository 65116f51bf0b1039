/*
 * Leaf node for one article row of a topic: it keeps the server record in beanBase beside the
 * image and title to show, plus two client-side flags, showEdit and showDelete.
 * ArticleSquareChildBean reuses all of it for the square layout.
 */
package com.briteria.pupu.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Article node of a topic in list style, built on the client.
 */
public class ArticleListChildBean extends ArticleBaseNode {
    private String img;
    private String title;
    /**
     * The full server record, kept so handlers can reach the id, topic and author beyond the shown
     * img and title.
     */
    private ArticleDataBase.ArticleDetailBeanBase beanBase;
    /**
     * Not part of any response; both flags stay false until the client sets them.
     */
    private boolean showEdit;
    private boolean showDelete;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArticleDataBase.ArticleDetailBeanBase getBeanBase() {
        return beanBase;
    }

    public void setBeanBase(ArticleDataBase.ArticleDetailBeanBase beanBase) {
        this.beanBase = beanBase;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Returns null: this node has no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
