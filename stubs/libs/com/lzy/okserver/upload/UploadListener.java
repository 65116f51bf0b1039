// Stand-in for OkServer's UploadListener (com.lzy.okserver.upload): what an upload task reports, on the main thread.
package com.lzy.okserver.upload;

import com.lzy.okgo.model.Progress;

public abstract class UploadListener<T> {

    /**
     * The tag (the caller's screen) is not read here.
     */
    public UploadListener(Object tag) {
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
