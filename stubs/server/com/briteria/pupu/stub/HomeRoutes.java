package com.briteria.pupu.stub;

/** Stand-in backend, home tab, masters' pages, follows, search, push order, scan. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
    }
}
