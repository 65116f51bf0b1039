// Stand-in for OkGo 3's Progress (com.lzy.okgo.model): bytes done and bytes in all of a transfer.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;

    /**
     * -1 when the length is not known (no Content-Length).
     */
    public long totalSize;

    public static Progress of(long currentSize, long totalSize) {
        Progress progress = new Progress();
        progress.currentSize = currentSize;
        progress.totalSize = totalSize;
        return progress;
    }
}
