package app.device;

/**
 * 设备ID缓存
 */
public final class DeviceIdCache {
    // 缓存的设备ID
    public static volatile String deviceId = null;
    // 缓存的设备键
    public static volatile String deviceKey = null;
}
