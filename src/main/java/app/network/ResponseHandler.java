/*
 * Turns an OkHttp reply into one call on the client for a single ResultCallback. Transport
 * failures and non-2xx replies go to notifyFailure with the request URL. A 2xx body is parsed as
 * JSON, and only status_code 1 reaches deliverOnHandler with the raw body. For example
 * {"status_code":0,"msg":"x"} calls notifyFailure with "x" as the label and as the exception text,
 * and a parse failure sends the URL.
 */
package app.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Callback {

    public final ApiClient.ResultCallback callback;
    public final ApiClient client;

    public ResponseHandler(ApiClient client, ApiClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.notifyFailure(callback, call.request().url().toString(), e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Anything outside 200–299 reaches the caller's error path with the response's string
        // form.
        if (!response.isSuccessful()) {
            // The exception text is the Response's string form; the body is left unread.
            client.notifyFailure(callback, call.request().url().toString(), new IOException("" + response));
        } else {
            // 未声明编码时使用 UTF-8
            String body = response.body().string();

            // Only the length is logged, so the body stays out of the log.
            Log.i("okhttp", "new headers :: length " + (body == null ? 0 : body.length()));

            try {
                JSONObject jsonObject = new JSONObject(body);

                // A body that is not JSON, or lacks status_code or msg, throws and reaches the
                // caller's error path.
                int statusCode = jsonObject.getInt("status_code");
                String message = jsonObject.getString("msg");

                if (statusCode == 1) {
                    client.deliverOnHandler(callback, body);
                } else {
                    client.notifyFailure(callback, message, new IOException(message));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                client.notifyFailure(callback, call.request().url().toString(), new IOException(e));
            }
        }

    }

}
