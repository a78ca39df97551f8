/*
 * Supplies device identifiers. getDeviceId and getDeviceKey read a value once through
 * DeviceIdReader and memoize it in DeviceIdCache's volatile static fields. getOaid prefers the
 * GameApplicationService ID, then the GameService one, then a value stored in PreferenceStore
 * under sdk_device_id, and only then generates and stores a new one. getMacAddress formats the
 * hardware address of the first interface with a non-loopback IPv4 address.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util.PreferenceStore;

import com.alvobex.overseas.game.module.api.GameApplicationService;
import com.alvobex.overseas.game.module.api.GameService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备标识与 OAID 工具。
 */
public final class DeviceIds {

    /**
     * 获取设备ID（带缓存）。
     *
     * @param context 上下文
     * @return 本地设备ID字符串，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        // The unlocked check lets calls after initialisation skip the monitor, and volatile makes
        // the value written under the lock visible to other threads; the inner check stops two
        // racing threads from both calling the reader.
        if (DeviceIdCache.deviceId == null) {
            synchronized (DeviceIdCache.class) {
                if (DeviceIdCache.deviceId == null) {
                    DeviceIdCache.deviceId = DeviceIdReader.readDeviceId(context);
                }
            }
        }
        // A null read becomes an empty string, which is non-null, so later calls neither return
        // null nor call the reader again.
        if (DeviceIdCache.deviceId == null) {
            DeviceIdCache.deviceId = "";
        }
        return DeviceIdCache.deviceId;
    }

    /**
     * 获取设备键（带缓存）。
     *
     * @param context 上下文
     * @return 本地设备键字符串，取不到时为空串
     */
    public static String getDeviceKey(Context context) {
        StringBuilder key = new StringBuilder();
        
        if (DeviceIdCache.deviceKey == null) {
            synchronized (DeviceIdCache.class) {
                if (DeviceIdCache.deviceKey == null) {
                    DeviceIdCache.deviceKey = DeviceIdReader.readDeviceKey(context);
                }
            }
        }
        
        if (DeviceIdCache.deviceKey == null) {
            DeviceIdCache.deviceKey = "";
        }
        
        key.append(DeviceIdCache.deviceKey);
        key.append("");
        return key.toString();
    }

    /**
     * 获取本地 OAID，优先级：
     * <ol>
     *   <li>广告 ID（GameApplicationService），非空且非全零</li>
     *   <li>游戏 OAID（GameService），非空且非全零</li>
     *   <li>两者都非空时返回游戏 OAID</li>
     *   <li>缓存的 sdk_device_id</li>
     *   <li>由序列号、设备属性与随机 UUID 生成并缓存的新 ID</li>
     * </ol>
     */
    public static String getOaid() {
        String googleAd = GameApplicationService.getInstance().getGoogleAd();
        String gameAppOAid = GameService.getInstance().getGameAppOAid();

        Log.e("DeviceIdSdkUtil", "OAID01:" + googleAd);

        // 1. 广告 ID（非空、非全零）
        if (googleAd != null && !googleAd.isEmpty()) {
            // Hyphens are stripped only for the comparison with the excluded constant, so
            // hyphenated and plain copies of it are both rejected; the value is returned
            // unchanged.
            String normalized = googleAd.replace("-", "");
            if (!normalized.equals("00000000000000000000000000000000")) {
                return googleAd;
            }
        }

        // 2. 游戏 OAID（非空、非全零）
        if (gameAppOAid != null && !gameAppOAid.isEmpty()) {
            String normalized = gameAppOAid.replace("-", "");
            if (!normalized.equals("00000000000000000000000000000000")) {
                return gameAppOAid;
            }
        }

        // 3. 两者都非空（此时均为全零）
        if (!TextUtils.isEmpty(googleAd) && !TextUtils.isEmpty(gameAppOAid)) {
            return gameAppOAid;
        }

        // 4. 缓存
        String stored = PreferenceStore.getInstance().preferences.getString("sdk_device_id", "");
        // A non-null, non-empty stored value is returned through the else branch; a null or empty
        // one reaches neither return and falls through to generation.
        if (!(stored != null && !"".equals(stored))) {
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }
        } else {
            return stored;
        }

        // 5. 由序列号、设备属性与随机 UUID 生成新 ID
        String serial = "serial";
        try {
            // Build.getSerial is used from Android O onward and Build.SERIAL before it; any
            // exception keeps the literal default.
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception ignored) {
        }
        UUID randomUuid = UUID.randomUUID();
        // The random UUID makes each generated ID different, which is why the result is stored and
        // returned by the cache step on later calls.
        String seed = generateDeviceBasedUuid() + randomUuid.toString().replace("-", "");
        // Only the 32-bit hashes are used, sign-extended into the long halves, so a hash of -1
        // fills a whole half with one bits.
        String generated = new UUID(seed.hashCode(), serial.hashCode()).toString();
        if (generated.length() > 0) {
            PreferenceStore.getInstance().saveString("sdk_device_id", generated);
        }

        if (!generated.isEmpty() && !generated.equals("")) {
            return generated;
        }
        return "";
    }

    /**
     * 获取首个非回环 IPv4 地址所在网卡的 MAC 地址，失败时返回空串。
     */
    public static String getMacAddress() {
        InetAddress address = null;

        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = enumeration.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    address = inetAddresses.nextElement();
                    // A colon marks an IPv6 host address, so this keeps the first non-loopback
                    // IPv4 address; otherwise address is reset to null so the outer loop sees no
                    // match.
                    if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(":") == -1) {
                        break;
                    }
                    address = null;
                }
                if (address != null) {
                    break;
                }
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return "";
            }
        }

        // With no match, address is null and getByInetAddress throws, as does a null hardware
        // address; the catch turns both into an empty string.
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(address).getHardwareAddress();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 255 maps the signed byte to 0..255, so -1 gives ff, and single
                // digits are padded, so 10 gives 0a.
                String hex = Integer.toHexString(hardwareAddress[i] & 255);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                sb.append(hex);
            }
            return sb.toString().toLowerCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * 由设备属性长度拼接生成基于设备的 UUID，失败时返回空串。
     */
    private static String generateDeviceBasedUuid() {
        try {
            // Each Build field contributes only the last digit of its length: a brand of length 6
            // adds 6, a model of length 12 adds 2.
            String deviceInfo = "3883756"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.HARDWARE.length() % 10
                    + Build.ID.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.SERIAL.length() % 10;

            UUID uuid = new UUID(deviceInfo.hashCode(), Build.SERIAL.hashCode());
            return uuid.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
