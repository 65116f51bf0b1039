// Stand-in for OkServer's UploadTask (com.lzy.okserver.upload): runs an OkGo request's upload over OkHttp 3.14.9 and reports to its listeners.
package com.lzy.okserver.upload;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadTask<T> implements Runnable, Comparable<UploadTask<?>> {

    /**
     * Waiting tasks start by priority, the highest first.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
        Thread thread = new Thread(r, "OkUpload");
        thread.setDaemon(true);
        return thread;
    });

    private final String tag;
    private final Request<T, ? extends Request> request;
    private final List<UploadListener<T>> listeners = new ArrayList<>();
    private int priority;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.tag = tag;
        this.request = request;
    }

    public UploadTask<T> priority(int priority) {
        this.priority = priority;
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * There is no task database here: nothing reads tasks back.
     */
    public UploadTask<T> save() {
        return this;
    }

    public void start() {
        // This runs the task on every call, saved or not, and again when it is already running or
        // done; OkServer throws when save() was not called first, and starts only a task that is
        // new, paused or failed.
        EXECUTOR.execute(this);
    }

    @Override
    public int compareTo(UploadTask<?> other) {
        return Integer.compare(other.priority, priority);
    }

    /**
     * onStart, onProgress while the body is written, then onFinish with the converted body, or
     * onError for a failure or a non-2xx answer.
     */
    @Override
    public void run() {
        final Handler main = OkGo.getInstance().getDelivery();
        final RequestBody body = request.generateRequestBody();
        long total;
        try {
            total = body.contentLength();
        } catch (IOException e) {
            total = -1;
        }
        final long totalSize = total;
        main.post(() -> {
            for (UploadListener<T> l : listeners) {
                l.onStart(Progress.of(0, totalSize));
            }
        });
        try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient()
                .newCall(request.generateRequest(new CountingBody(body, totalSize, main))).execute()) {
            if (!raw.isSuccessful()) {
                throw new IOException(tag + ": HTTP " + raw.code());
            }
            final T result = request.getConverter().convertResponse(raw);
            main.post(() -> {
                for (UploadListener<T> l : listeners) {
                    l.onFinish(result, Progress.of(totalSize, totalSize));
                }
            });
        } catch (Throwable e) {
            main.post(() -> {
                for (UploadListener<T> l : listeners) {
                    // The Progress is reset to 0 and carries no exception, unlike OkServer, whose
                    // Progress keeps the bytes sent and holds the failure.
                    l.onError(Progress.of(0, totalSize));
                }
            });
        }
    }

    private final class CountingBody extends RequestBody {

        private final RequestBody delegate;
        private final long totalSize;
        private final Handler main;

        CountingBody(RequestBody delegate, long totalSize, Handler main) {
            this.delegate = delegate;
            this.totalSize = totalSize;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final Progress progress = Progress.of(written, totalSize);
                    // Every write to the sink posts a report, while OkGo refreshes progress at
                    // most every 300 ms.
                    main.post(() -> {
                        for (UploadListener<T> l : listeners) {
                            l.onProgress(progress);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
