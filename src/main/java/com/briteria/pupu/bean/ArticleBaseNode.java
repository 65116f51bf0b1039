/*
 * Empty abstract node type on the adapter library's BaseNode, for subclasses to share.
 */
package com.briteria.pupu.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

public abstract class ArticleBaseNode extends BaseNode {
}
