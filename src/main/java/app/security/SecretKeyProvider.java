package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The request-signing key material, shipped as app/security/sign.properties beside these classes
 * and shared with the SDK's server.
 */
public final class SecretKeyProvider {
    private static Properties properties;

    public static synchronized String get(String key) {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = SecretKeyProvider.class.getResourceAsStream("sign.properties")) {
                loaded.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("app/security/sign.properties is missing", e);
            }
            properties = loaded;
        }
        return properties.getProperty(key);
    }

    /**
     * The shared secret: characters 5 to 21 are the AES key of the Sign-Type header, characters 1
     * to 17 of its upper-case form the IV.
     */
    public static String getSecret() {
        return get("secret");
    }
}
