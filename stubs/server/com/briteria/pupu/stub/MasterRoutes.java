package com.briteria.pupu.stub;

/** Stand-in backend, certification, followers, roles, bans, tags, managers, culture market. */
final class MasterRoutes {
    private MasterRoutes() {
    }

    static void register(Backend b) {
    }
}
