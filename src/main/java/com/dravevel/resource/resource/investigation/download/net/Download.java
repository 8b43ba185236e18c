/*
 * Fetches a URL on OkHttp's own threads, writes the body to dir/fileName, and reports through the
 * Handler given at construction, so the messages arrive on that handler's thread. Each call builds
 * its own client. That client's network interceptor wraps the response body in a
 * ProgressResponseBody that holds a new Progress, so the percent counter starts fresh for each
 * download. onResponse writes the file by reading from that wrapped body, then sends the finish or
 * failure message.
 */
package com.dravevel.resource.resource.investigation.download.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravevel.daqappfix.net.ProgressListener;
import com.dravevel.daqappfix.net.ProgressResponseBody;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a URL into dir/fileName and tells the handler how it goes: what 0 when it starts,
 * 100 with "process" (percent) while it reads, 1 when the file is saved, 2 when it failed.
 * A non-empty token goes with the request as the "x-token" header.
 */
public class Download {

    private final Handler handler;

    public Download(Handler handler) {
        this.handler = handler;
    }

    public void download(String url, String dir, String fileName, String token) {
        // The start message goes out on the caller's thread before the request is even queued.
        handler.sendEmptyMessage(0);
        final File file = new File(dir, fileName);
        Request.Builder request = new Request.Builder().url(url);
        // Null and "" both mean no header.
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("x-token", token);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // A network interceptor sees the real network response, and the body it swaps
                    // in is the one onResponse later reads.
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), new Progress())).build();
                })
                .build();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure or cancellation; no file has been opened at this point.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes to the same catch as an IO error, so it also ends
                        // in what 2 with no file kept.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates any missing folders; the result is ignored, and a real failure shows
                    // up as an IOException from Okio.sink.
                    file.getParentFile().mkdirs();
                    // try-with-resources closes the file before what 1 is sent, so the saved file
                    // is complete by then.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    // Removes a partly written file.
                    file.delete();
                    handler.sendEmptyMessage(2);
                } finally {
                    // Runs on every path and releases the connection even after an error.
                    response.close();
                }
            }
        });
    }

    /** An exported sheet: downloaded like any file. */
    public void downLoadExcel(String url, String dir, String fileName, String token) {
        download(url, dir, fileName, token);
    }

    /** Sends what 100 each time the percent read changes. */
    private class Progress implements ProgressListener {
        private int last = -1;

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // An unknown length (-1) or an empty body gives no percent.
            if (contentLength <= 0) {
                return;
            }
            // Example: 512 of 2048 bytes gives 512*100/2048 = 25. The product is a long, so it
            // does not overflow for large files.
            int process = (int) (bytesRead * 100 / contentLength);
            // Repeats are skipped, so one message goes out per new percent rather than one per
            // chunk read.
            if (process == last) {
                return;
            }
            last = process;
            Message message = handler.obtainMessage(100);
            Bundle data = new Bundle();
            data.putInt("process", process);
            message.setData(data);
            handler.sendMessage(message);
        }
    }
}
