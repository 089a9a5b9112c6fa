/*
 * Sends a form-encoded POST on a new thread and hands the outcome back on the activity's main
 * thread. The worker builds the body from params, writes it, then reads the status and, for a 2xx
 * reply, the body. A non-null body means success. Anything else means failure, carrying either the
 * status line or the exception text.
 */
package Laya;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    /**
     * POSTs params form-encoded (UTF-8) off the main thread. A 2xx reply's body goes to onSuccess;
     * an error or any other status goes to onFailure. Both are posted to the main thread.
     */
    public static void HttpPost(final Activity activity, final String url, final Map<String, String> params, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless a 2xx body is read, and that null is what later selects
                // onFailure; an empty 2xx body gives "" and still counts as success.
                String result = null;
                String error;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // '&' goes only between pairs, so an empty map sends an empty body.
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    // Set before the status test so a non-2xx reply reaches onFailure as, for
                    // example, "HTTP 404 " followed by the url.
                    error = "HTTP " + status + " " + url;
                    // Integer division keeps 200 to 299: 204/100 is 2, while 404/100 is 4.
                    if (status / 100 == 2) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream body = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                body.write(buffer, 0, n);
                            }
                            result = body.toString("UTF-8");
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any exception, including a timeout after the 10-second limits or a malformed
                    // url, replaces the message with the exception text.
                    error = e + " " + url;
                }
                final String success = result;
                final String failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            listener.onSuccess(success);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
