package com.briteria.pupu.stub;

/** Stand-in backend, followers, roles, bans, managers, tags, culture market. */
final class FollowerRoutes {
    private FollowerRoutes() {
    }

    static void register(Backend b) {
    }
}
