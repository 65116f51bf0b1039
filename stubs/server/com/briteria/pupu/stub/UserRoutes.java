package com.briteria.pupu.stub;

/** Stand-in backend, me tab: personal info, comments, likes and collections. */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Backend b) {
    }
}
