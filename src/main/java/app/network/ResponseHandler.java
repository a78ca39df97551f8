package app.network;

import android.util.Log;

import d0.c0_2;
import d0.e0_2;
import d0.f_2;
import d0.w_2;

import e0.d_2;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

import p0.i_2;

/**
 * Turns an HTTP response into a callback result. Only a 2xx body whose JSON status_code is 1
 * reaches deliverOnHandler.
 */
public final class ResponseHandler implements f_2 {

    public final ApiClient.ResultCallback callback;
    public final ApiClient client;

    public ResponseHandler(ApiClient client, ApiClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void a(c0_2 response) throws IOException {
        // Anything outside 200–299 is thrown as an IOException carrying the response's string
        // form.
        if (!(200 <= response.d && 299 >= response.d)) {
            throw new IOException("" + response);
        } else {
            e0_2 body = response.g;
            i_2 bufferedSource = body.k();
            String headers;
            try {
                w_2 mediaType = body.j();
                Charset charset;
                // 未声明编码时使用 UTF-8
                if (mediaType == null || (charset = mediaType.a(Charsets.UTF_8)) == null) {
                    charset = Charsets.UTF_8;
                }
                headers = bufferedSource.a(d_2.a(bufferedSource, charset));
            } catch (Throwable throwable) {
                // Closes the source with the pending throwable and then rethrows it; the normal
                // path closes it with null below.
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(bufferedSource, throwable);
                }
            }
            CloseableKt.closeFinally(bufferedSource, null);

            Log.i("okhttp", "new headers :: length " + (headers == null ? 0 : headers.length()));

            try {
                JSONObject jsonObject = new JSONObject(headers);

                // A body without status_code or msg throws here and reaches neither delivery path.
                int statusCode = jsonObject.getInt("status_code");
                String message = jsonObject.getString("msg");

                if (statusCode == 1) {
                    client.deliverOnHandler(callback, headers);
                } else {
                    client.notifyFailure(callback, message, new IOException(message));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
