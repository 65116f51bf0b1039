package com.briteria.pupu.stub;

/** Stand-in backend, the editor: publish and update articles, image uploads, drafts. */
final class EditorRoutes {
    private EditorRoutes() {
    }

    static void register(Backend b) {
    }
}
