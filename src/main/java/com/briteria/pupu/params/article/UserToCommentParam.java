package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**
 * 用户评论传参
 */
public class UserToCommentParam extends BaseParams {

    //接口对应字段

//    userid 用户id
//    articleid 文章id
//    content 评论内容
//    commentStatus 是否允许评论 1-是 0-否
//    pupuid 作者id
//    file 附件地址


    public String userid = "userid";
    /**
     * These fields hold request key names, not values.
     */
    public String articleid = "articleid";
    public String content = "content";
    public String commentStatus = "commentStatus";
    public String pupuid = "pupuid";
    public String file = "file";

    //分享 1 不分享 0
    public int shareStatus_share = 1;
    /**
     * Holds the 0 value, the opposite of shareStatus_share.
     */
    public int shareStarus_unShare = 0;

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/v1/pu/Comment/saveArticleComment";
    }
}
