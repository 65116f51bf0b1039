package com.briteria.pupu.bean;

/**
 * "Add article" node of a topic in square style, built on the client: the list-style node's data,
 * told apart by its type (every type check tests this square type first).
 */
public class ArticleSquareChildAddBean extends ArticleListChildAddBean {
}
