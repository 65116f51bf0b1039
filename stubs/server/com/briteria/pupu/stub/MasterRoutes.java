package com.briteria.pupu.stub;

/** Stand-in backend, my master page: certification, banners, columns, names, introduction, logo, managed pages. */
final class MasterRoutes {
    private MasterRoutes() {
    }

    static void register(Backend b) {
    }
}
