// Stand-in for the SDK's server: checks the Sign-Type and Sign headers the client's ApiClient sends.
package server;

import app.security.SecretKeyProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the Sign-Type header with AES-CBC, using a key and IV cut from the shared secret, and
 * reads the time and signature algorithm from the JSON inside. It then checks the Sign header
 * against the body's sorted text plus that time, using the RSA public key from SecretKeyProvider.
 * A missing header or any thrown exception gives false.
 */
final class RequestSignature {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private RequestSignature() {
    }

    /**
     * True when signHeader is a valid signature of the body's text under the time and algorithm
     * that the encrypted signTypeHeader names.
     */
    static boolean verify(JsonObject body, String signTypeHeader, String signHeader) {
        if (signTypeHeader == null || signTypeHeader.isEmpty() || signHeader == null || signHeader.isEmpty()) {
            return false;
        }
        try {
            String secret = SecretKeyProvider.getSecret();
            // PKCS5Padding gives the same bytes as the client's PKCS7Padding for AES.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(secret.substring(5, 21).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(secret.toUpperCase(Locale.ROOT).substring(1, 17).getBytes(StandardCharsets.UTF_8)));
            String header = new String(cipher.doFinal(Base64.getDecoder().decode(signTypeHeader)), StandardCharsets.UTF_8);
            JsonObject signType = JsonParser.parseString(header).getAsJsonObject();
            String time = signType.get("time").getAsString();
            String algorithm = signType.get("sign_type").getAsString();

            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(publicKey());
            signature.update(signedText(body, time).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(signHeader));
        } catch (Exception e) {
            return false;
        }
    }

    /** The text ApiClient signs: the entries sorted by key, or null, then time, with / escaped. */
    static String signedText(JsonObject body, String time) {
        String json;
        if (body.size() == 0) {
            json = "null";
        } else {
            TreeMap<String, JsonElement> sorted = new TreeMap<>(String::compareTo);
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            JsonObject ordered = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) {
                ordered.add(entry.getKey(), entry.getValue());
            }
            json = GSON.toJson(ordered);
        }
        return (json + "time=" + time).replace("/", "\\/");
    }

    private static PublicKey publicKey() throws Exception {
        byte[] der = Base64.getDecoder().decode(SecretKeyProvider.get("public_key"));
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
