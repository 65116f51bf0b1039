// Stand-in for OkGo 3's FileCallback (com.lzy.okgo.callback): writes the body to a file and reports the download progress.
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * totalSize is the Content-Length. The report where currentSize reaches it is sent only after
     * the file is closed, so the file is whole when a caller acts on it.
     */
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null destFileDir or destFileName is not filled in here, unlike OkGo, which falls back
        // to a default download folder and to a file name taken from the response.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler main = OkGo.getInstance().getDelivery();
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (current != total) {
                    post(main, Progress.of(current, total));
                }
            }
        }
        post(main, Progress.of(current, total));
        return file;
    }

    private void post(Handler main, final Progress progress) {
        main.post(() -> downloadProgress(progress));
    }
}
