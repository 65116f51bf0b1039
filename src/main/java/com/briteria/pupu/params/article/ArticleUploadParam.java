/*
 * Holds the key strings for an article upload request and a set of status codes, and returns a
 * fixed endpoint address. It stores no field values itself, so callers pair these keys with their
 * own values when they build the request.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class ArticleUploadParam extends BaseParams {

    //需要上传的数据：
    //用户id-userid
    //文章title-title
    //文章概述-summary
    //文章内容-content
    //文章标签-labelids
    //是否草稿-drafts
    //是否允许评论-iscomment
    //是否公开-ispublic
    //评论标签：最好、精彩、深刻、有意思-commentlabels
    //专栏id-specialid

    public static final String USERID = "userid";
    /**
     * Every constant here is only a key name string; none carries a value.
     */
    public static final String TITLE = "title";
    //封面图
    public static final String IMG = "img";
    /**
     * IMAGE is a separate key from IMG; both are defined side by side.
     */
    public static final String IMAGE = "image";
    public static final String SUMMARY = "summary";
    public static final String LABELIDS = "labelids";
    public static final String CONTENT = "content";
    public static final String COMMENTLABELS = "commentlabels";
    /**
     * DRAFTS, ISCOMMENT and ISPUBLIC name flag fields, but the shown code defines no values for
     * them.
     */
    public static final String DRAFTS = "drafts";
    public static final String ISCOMMENT = "iscomment";
    public static final String ISPUBLIC = "ispublic";
    /**
     * Key for the specialid field listed in the comment above.
     */
    public static final String SPECIALID = "specialid";
    //0:立即上传 1：定时上传 编辑文章时用到
    public static final String CREATETIME = "createtime";
    //id编辑文章时用到
    public static final String ARTICLEID = "id";




    //发布中
    public static final int STATUS_PUBLIC = 0;

    //封面 标签 已发布
    public static final int STATUS_TAG_PUBLIC = 1;

    //封面 标签 未发布
    public static final int STATUS_TAG_HIDE = 2;
    //已隐藏
    public static final int STATUS_HIDE = 4;

    /**
     * The endpoint is fixed and takes nothing from the object.
     */
    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/article/userInsertArticle";
    }
}
