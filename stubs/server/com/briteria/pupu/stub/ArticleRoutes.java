package com.briteria.pupu.stub;

/** Stand-in backend, articles: modules, topics, article lists, detail, comments, likes, collections. */
final class ArticleRoutes {
    private ArticleRoutes() {
    }

    static void register(Backend b) {
    }
}
