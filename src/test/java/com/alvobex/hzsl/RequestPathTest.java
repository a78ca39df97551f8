/*
 * Checks the signed request path between the SDK's ApiClient and the local server. It covers a
 * normal login answered with the member's data, a request whose Sign header is altered, and three
 * ways a request can fail. Faults are injected by replacing ApiClient's OkHttp client with a copy
 * that carries an extra interceptor. The original client is put back where later steps need it.
 * Result records which callback fired and with what.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import server.Member;

/** The request path: a signed request reaches the server, and its answer or its failure reaches the caller. */
public class RequestPathTest extends SdkTestCase {

    @Test
    public void signedLoginIsAnsweredByTheServer() {
        startGame();
        activity.ShowLogin();
        settle();

        // OnLoginSuccess carries the login JSON, and each field is compared with the member the
        // server stored under that username.
        JsonObject login = JsonParser.parseString(unity("OnLoginSuccess").get(0)).getAsJsonObject();
        Member member = server.memberByName(login.get("username").getAsString());
        assertEquals(member.playerId, login.get("player_id").getAsString());
        assertEquals(member.cuid, login.get("cuid").getAsString());
        assertEquals(member.token, login.get("user_token").getAsString());
        assertEquals("40", login.get("game_id").getAsString());
        assertEquals("0", login.get("platform").getAsString());
        assertEquals("", login.get("avatar").getAsString());
    }

    @Test
    public void brokenSignatureIsRefused() {
        startGame();
        // Interceptors added through newBuilder run after the existing ones, so the Sign header is
        // already present when the one below rewrites it.
        okhttp3.OkHttpClient signed = ApiClient.Companion.getClient();
        // A request changed on its way: its signature no longer matches.
        ApiClient.Companion.setClient(signed.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Sign", "AAAA" + chain.request().header("Sign").substring(4)).build())).build());
        activity.ShowLogin();
        settle();

        assertEquals(List.of("signature check failed"), unity("OnLoginFailure"));
        // A refused login leaves the server without any issued token.
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void httpErrorAndUnreachableServerReachTheErrorPath() {
        startGame();
        Result result = new Result();
        // An unknown path draws an HTTP error, which onError receives along with the request's
        // full URL.
        ApiClient.request("android_sdk/no_such_path", new HashMap<String, Object>(), result);
        settle();
        assertTrue(result.error, result.error.endsWith("/api/android_sdk/no_such_path"));

        // A 2xx body that is not the server's JSON reaches the error path too.
        okhttp3.OkHttpClient signed = ApiClient.Companion.getClient();
        // The added interceptor keeps the real response's status but swaps its body for HTML, so
        // parsing fails after a successful HTTP exchange.
        ApiClient.Companion.setClient(signed.newBuilder().addInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                .body(okhttp3.ResponseBody.Companion.create("<html>busy</html>", (okhttp3.MediaType) null)).build()).build());
        ApiClient.request("android_sdk/game/info", new HashMap<String, Object>(), result);
        settle();
        assertTrue(result.error, result.error.endsWith("/api/android_sdk/game/info"));
        // Restored before the next step, so stopping the server is the only fault left.
        ApiClient.Companion.setClient(signed);

        // With the server stopped the connection fails, and the connection exception's message
        // reaches Unity as the login failure.
        server.stop();
        activity.ShowLogin();
        settle();
        assertTrue(unity("OnLoginFailure").get(0).startsWith("Failed to connect to"));
    }

    /**
     * Keeps one string per outcome. Success and failure get a prefix, so only onError leaves a
     * bare URL that endsWith can match.
     */
    private static final class Result implements ApiClient.ResultCallback {
        String error;

        @Override
        public void onSuccess(String data) {
            error = "success " + data;
        }

        @Override
        public void onFailure(String errorType, String errorMsg) {
            error = "offline " + errorType;
        }

        @Override
        public void onError(String url, IOException e) {
            error = url;
        }
    }
}
