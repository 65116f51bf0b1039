/*
 * Request params for deleting a comment, identified by its int id, on behalf of a long userid.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**删除评论参数*/
public class DeleteCommentParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/Comment/deleteComment";
    }

    /**
     * An int, matching the int id of the UserCommentListData records.
     */
    private int id;
    private long userid;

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
}
