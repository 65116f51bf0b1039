package com.briteria.pupu.stub;

/** Stand-in backend, modules, topics, articles, comments, likes, collections, drafts, uploads. */
final class ArticleRoutes {
    private ArticleRoutes() {
    }

    static void register(Backend b) {
    }
}
