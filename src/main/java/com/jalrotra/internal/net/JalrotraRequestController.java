/*
 * Sends each JSON body as a UTF-8 POST to the server address picked by the debug flag, and hands
 * the observer the response body or a failure on the main looper. Requests run one at a time, in
 * submission order, on a single executor thread. init must run before the first postRequest, since
 * mExecutor starts null. URLHelper.init must also have run, or the address is null and the request
 * ends as a failure.
 */
package com.jalrotra.internal.net;

import android.os.Handler;
import android.os.Looper;

import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.URLHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON requests to the SDK's server on one background thread and reports each result on the
 * main thread.
 */
public class JalrotraRequestController {

    private static final String TAG = "JalrotraRequest";

    private static final JalrotraRequestController INSTANCE = new JalrotraRequestController();

    private ExecutorService mExecutor;
    /**
     * Picks the debug address; it is read when a request is posted, not when it runs, so switching
     * it affects only later posts.
     */
    private boolean mIsDebug = false;

    public static JalrotraRequestController getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and null-checked so that repeated calls keep the one executor; its single
     * thread means a later post never overtakes an earlier one.
     */
    public synchronized void init() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public void postRequest(final String json, final SimpleHttpObserver observer) {
        final String url = URLHelper.getServerUrl(mIsDebug);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    // Only HTTP 200 yields a body. Any other status, even 204, leaves bytes null,
                    // which the observer sees as a failure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Reads to the end of the stream in 4 KB chunks; an empty body still gives
                        // a non-null empty array and counts as success.
                        for (int n; (n = in.read(buffer)) != -1;) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        bytes = body.toByteArray();
                    }
                    connection.disconnect();
                } catch (Throwable t) {
                    LogUtil.e(TAG, "request to " + url + " failed", t);
                }

                final byte[] result = bytes;
                // A Handler on the main looper is made per request, so observers always run on the
                // main thread whatever thread posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // success is derived from the body being present, so the two arguments
                        // never disagree.
                        observer.onAsyncHttpComplete(result != null, result);
                    }
                });
            }
        });
    }
}
