/*
 * Converts dp to pixels by scaling by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi
 * gives 30 px.
 */
package com.renlazo.tabla.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {
    
    public static float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

}
