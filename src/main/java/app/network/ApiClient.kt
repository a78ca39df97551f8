/*
 * Sends signed JSON POST requests to the server and hands the results to a ResultCallback.
 * postForm creates the shared ApiClient on first use and drops empty entries from the parameters
 * before sending them as the body. It signs a key-sorted copy of those parameters plus a timestamp
 * with a randomly chosen algorithm. The timestamp and algorithm name go into an AES-encrypted
 * Sign-Type header, and the call is queued on the shared OkHttpClient with a ResponseHandler
 * holding the instance and callback. notifyFailure and deliverIfConnected check device
 * connectivity, store the result in isConnected, and use it to pick which callback method runs.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.Log

import app.util.GsonUtil
import app.util.MapUtil
import app.util.PreferenceStore
import app.util.VersionUtil

import app.security.SecretKeyProvider
import app.security.SignUtil

import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.apache.commons.codec.binary.Base64

import java.io.IOException
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ApiClient {
    /**
     * Each construction replaces the companion's shared client, so the client in use is the one
     * built by the latest ApiClient, with 30-second connect, read and write timeouts.
     */
    init {
        client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Bound to the main looper, so posted blocks, and the callbacks they call, run on the UI
     * thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Written by notifyFailure and deliverIfConnected just before each delivery, so it holds the
     * latest check rather than a live state.
     */
    @JvmField
    var isConnected = false

    companion object {
        /**
         * Created on first use by postForm and reused by later calls.
         */
        @Volatile
        @JvmField
        var apiClient: ApiClient? = null
        lateinit var client: OkHttpClient

        /**
         * One entry is picked at random for each request; the same name is passed to SignUtil.sign
         * and also put into the encrypted Sign-Type header.
         */
        @JvmField
        val signTypes = arrayOf("SHA512withRSA", "SHA1withRSA", "SHA256withRSA", "MD5withRSA")

        /** The server's base URL: the setting sdk.api.base, by default the SDK's own server. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("sdk.api.base", "https://service.example/api/")

        /**
         * Same as post and postForm: all three entry points send the same request.
         */
        @JvmStatic
        fun request(path: String, params: Map<String, *>, callback: ResultCallback?) = postForm(path, params, callback)

        @JvmStatic
        fun post(path: String, params: Map<String, *>, callback: ResultCallback?) = postForm(path, params, callback)

        /**
         * Returns at once; the outcome reaches the callback through ResponseHandler, and a null
         * callback still sends the request.
         */
        @JvmStatic
        fun postForm(path: String, params: Map<String, *>, callback: ResultCallback?) {
            Log.i("okPostFormRequest:", baseUrl() + path)
            Log.i("okhttp", "原始数据：" + GsonUtil.toJson(params))
            if (apiClient == null) {
                apiClient = ApiClient()
            }
            val client = apiClient!!
            val url = baseUrl() + path
            // String copy of the parameters, not used further
            val stringParams = HashMap<String, String>()
            for ((key, value) in params) {
                stringParams[key] = value?.toString() ?: ""
            }
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = GsonUtil.toJson(MapUtil.removeEmptyEntries(params))
                .toRequestBody(mediaType)
            // Milliseconds since the epoch as a decimal string; the same value goes into the
            // signed text and the encrypted header, so the two always agree.
            val time = (System.currentTimeMillis()).toString()
            val signType = signTypes[Random().nextInt(signTypes.size)]
            val sortSource = MapUtil.removeEmptyEntries(params)
            // The signed text uses the parameters sorted by key, or null when there are none
            val sortedParams = if (sortSource.isEmpty()) {
                null
            } else {
                // StringComparator orders keys by String.compareTo, that is by UTF-16 code unit,
                // so "B" sorts before "a".
                TreeMap<String, Any?>(StringComparator()).apply { putAll(sortSource) }
            }
            // The JSON of the sorted map is followed directly by "time=<time>", and then every "/"
            // becomes "\/". For example, a value "x/y" is signed as "x\/y".
            val signText = (GsonUtil.toJson(sortedParams) + "time=$time").replace("/", "\\/")
            val signStr = SignUtil.sign(signText, signType)
            Log.i("sample_user", signText)
            val requestBuilder = Request.Builder()
            requestBuilder.addHeader("Content-Type", "application/json")
            // Sends an empty token when none is stored.
            requestBuilder.addHeader("User-Token", "" + PreferenceStore.getInstance().preferences.getString("user_token", ""))
            requestBuilder.addHeader("App-Package", GameService.getInstance().getActivity().getPackageName())

            val versionCode = "" + VersionUtil.getVersionCode(GameService.getInstance().getActivity())
            requestBuilder.addHeader("Version", versionCode)

            val encrypt: ByteArray? = try {
                // The key is characters 5 to 20 of the secret and the IV is characters 1 to 16 of
                // the uppercased secret, which is 16 bytes each for ASCII text. A secret shorter
                // than 21 characters makes substring throw, which the catch below turns into a
                // null result.
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val skeySpec = SecretKeySpec(SecretKeyProvider.getSecret().substring(5, 21).toByteArray(Charsets.UTF_8), "AES")
                val iv = IvParameterSpec(SecretKeyProvider.getSecret().uppercase(Locale.getDefault()).substring(1, 17).toByteArray())
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
                // The plaintext is JSON with the time, the sign_type and type "1".
                val header = HashMap<String, Any?>()
                header["time"] = time
                header["sign_type"] = signType
                header["type"] = "1"
                cipher.doFinal(GsonUtil.toJson(header).toByteArray(Charsets.UTF_8))
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }

            // The ciphertext is Base64-encoded to fit in a header value.
            val encryptedSignType = Base64.encodeBase64String(encrypt).replace("_", "/").replace("-", "+")
            requestBuilder.addHeader("Sign-Type", encryptedSignType)
            requestBuilder.addHeader("Sign", signStr)

            val httpRequest = requestBuilder
                .url(url)
                .post(requestBody)
                .build()
            // Asynchronous call on the companion's shared OkHttpClient; the local client here is
            // the ApiClient instance that is handed to ResponseHandler.
            ApiClient.client.newCall(httpRequest).enqueue(ResponseHandler(client, callback))
        }
    }

    /**
     * onSuccess may throw; deliverIfConnected catches and prints it. When the device is offline,
     * onFailure gets the same localized text in both arguments.
     */
    interface ResultCallback {
        @Throws(Exception::class)
        fun onSuccess(data: String?)

        fun onFailure(errorType: String, errorMsg: String?)

        fun onError(url: String, e: IOException?)
    }

    /**
     * The device counts as connected if any entry from allNetworkInfo is CONNECTED. If so, onError
     * gets the URL and the exception; if not, onFailure gets the net_on_linking string. Either
     * call runs on the main thread, and any exception it throws is dropped silently.
     */
    fun notifyFailure(callback: ResultCallback?, url: String, e: IOException?) {
        var connected = false
        val connectivityManager = GameService.getInstance().getActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val info = connectivityManager.allNetworkInfo
            if (info != null) {
                for (networkInfo in info) {
                    if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                        connected = true
                        break
                    }
                }
            }
        }
        isConnected = connected
        handler.post {
            if (callback != null) {
                try {
                    if (isConnected) {
                        callback.onError(url, e)
                    } else {
                        val text = GameService.getInstance().getActivity().getResources().getString(R.string.net_on_linking)
                        callback.onFailure(text, text)
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Runs on the calling thread and uses the same connectivity check to choose between
     * onSuccess(data) and onFailure. A null callback skips everything, including the check, and
     * exceptions are printed rather than rethrown.
     */
    fun deliverIfConnected(callback: ResultCallback?, data: String) {
        callback?.let {
            try {
                var connected = false
                val connectivityManager =
                    GameService.getInstance().activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    val info = connectivityManager.allNetworkInfo
                    if (info != null) {
                        for (networkInfo in info) {
                            if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                                connected = true
                                break
                            }
                        }
                    }
                }
                isConnected = connected
                if (isConnected) {
                    callback.onSuccess(data)
                } else {
                    callback.onFailure(
                        GameService.getInstance().getActivity().getResources().getString(R.string.net_on_linking),
                        GameService.getInstance().getActivity().getResources().getString(R.string.net_on_linking)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Moves deliverIfConnected onto the main thread.
     */
    fun deliverOnHandler(callback: ResultCallback?, data: String) {
        handler.post { deliverIfConnected(callback, data) }
    }

    /**
     * Used only for TreeMap keys; a non-String or null key makes the cast throw.
     */
    class StringComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            val s1 = o1 as String
            val s2 = o2 as String
            return s1.compareTo(s2)
        }
    }
}
