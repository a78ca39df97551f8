/*
 * Converts dp to rounded pixels, using the scaled density snapped up to 1, 1.5, 2 or 3.
 */
package app.util;

import android.content.Context;

public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // A density above 3 stays as it is; for example 2.625 snaps to 3, so 10 dp gives (int)(30
        // + 0.5) = 30 px.
        if (scaledDensity <= 1)
            scaledDensity = 1;
        else if (scaledDensity <= 1.5)
            scaledDensity = (float) 1.5;
        else if (scaledDensity <= 2)
            scaledDensity = 2;
        else if (scaledDensity <= 3)
            scaledDensity = 3;
        return (int) (scaledDensity * dp + 0.5f);
    }
}
