package app.security;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the request text for the Sign header with the SDK's RSA private key.
 */
public final class SignUtil {

    /**
     * @param algorithm one of ApiClient.signTypes, such as SHA256withRSA
     * @return the Base64 signature of the UTF-8 bytes of data
     */
    public static String sign(String data, String algorithm) {
        try {
            byte[] der = Base64.decodeBase64(SecretKeyProvider.get("private_key"));
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBase64String(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign with " + algorithm, e);
        }
    }
}
