package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新文章列表
 */
public class RefreshArticleListEvent extends BaseEvent{
}
