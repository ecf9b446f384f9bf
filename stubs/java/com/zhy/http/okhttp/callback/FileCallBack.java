// Stand-in for com.zhy okhttputils' FileCallBack: writes the response body to destDir/destName and reports progress.
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Progress and results go to a main-thread Handler passed in here, where the library takes its
 * delivery from OkHttpUtils and reports progress after every read chunk.
 */
public abstract class FileCallBack {
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e);

    public abstract void inProgress(float progress, long total);

    public abstract void onResponse(File response);

    /** Runs on OkHttp's thread; progress (0..1) is posted to handler whenever the whole percent changes. */
    public File saveFile(Response response, Handler handler) throws IOException {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(mDestFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mDestFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        int len;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                int percent = (int) (progress * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(() -> inProgress(progress, total));
                }
            }
            out.flush();
        }
        return file;
    }
}
