/*
 * Copies an ad's revenue and request latency into a MaxAdValueEntity and returns it as JSON
 * through GsonUtil; a null ad gives null, not JSON.
 */
package app.util;

import com.applovin.mediation.MaxAd;
import com.alvobex.overseas.game.module.entity.MaxAdValueEntity;

public final class AdValueSerializer {

    public static String serialize(MaxAd maxAd) {
        MaxAdValueEntity entity = new MaxAdValueEntity();

        if (maxAd != null) {
            entity.setRevenue(maxAd.getRevenue());
            entity.setRequestLatencyMillis(maxAd.getRequestLatencyMillis());
            return GsonUtil.toJson(entity);
        }
        return null;
    }
}
