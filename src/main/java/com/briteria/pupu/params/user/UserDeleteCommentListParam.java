/*
 * Carries the list of comment ids for a batch delete; setIds keeps the caller's list itself, so
 * later edits to that list show through getIds.
 */
package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

import java.util.List;

/**批量删除评论参数*/
public class UserDeleteCommentListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/center/deleteComments";
    }

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
