package com.briteria.pupu.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * "Add article" node of a topic in square style, built on the client.
 */
public class ArticleSquareChildAddBean extends ArticleBaseNode {
    private int specialid;
    private long masterid;

    public int getSpecialid() {
        return specialid;
    }

    public void setSpecialid(int specialid) {
        this.specialid = specialid;
    }

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }

    /**
     * Returns null: this node has no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
