/*
 * Converts dp to pixels and reads screen width and height from the display metrics of the
 * CoreApplication instance, which must exist before any call.
 */
package es.braratra.sdosproject.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import es.braratra.framework.core.CoreApplication;

/**
 * Uttility class to fetch screen size and transform from dp to px values.
 * {@link ScreenUtils}
 */

public class ScreenUtils {

    /**
     * Private constructor as it can't be instanciated
     */
    private ScreenUtils() {

    }

    public static int dpToPx(int dp) {
        // Scales by the display density and rounds to the nearest pixel; with density 2.0, 10 dp
        // gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, CoreApplication.Companion.getInstance().getResources().getDisplayMetrics()));
    }

    public static float width() {
        DisplayMetrics displayMetrics = CoreApplication.Companion.getInstance().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static float height() {
        DisplayMetrics displayMetrics = CoreApplication.Companion.getInstance().getResources().getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;

        Resources resources = CoreApplication.Companion.getInstance().getResources();
        // The system navigation bar height is looked up by name; an id of 0 means not found, and
        // the height is left unchanged.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            screenHeight -= resources.getDimensionPixelSize(resourceId);
        }
        return screenHeight;
    }
}
