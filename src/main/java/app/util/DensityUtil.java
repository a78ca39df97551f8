package app.util;

import android.content.Context;

public final class DensityUtil {

    /**
     * Rounds scaledDensity up to 1, 1.5, 2 or 3; above 3 it is used as is. Example: 1.75 and 10 dp
     * give 20 px.
     */
    public static int dpToPx(Context context, float dp) {
        float screenSize = context.getResources().getDisplayMetrics().scaledDensity;
        if (screenSize <= 1)
            screenSize = 1;
        else if (screenSize <= 1.5)
            screenSize = (float) 1.5;
        else if (screenSize <= 2)
            screenSize = 2;
        else if (screenSize <= 3)
            screenSize = 3;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive dp.
        return (int) (screenSize * dp + 0.5f);
    }
}
