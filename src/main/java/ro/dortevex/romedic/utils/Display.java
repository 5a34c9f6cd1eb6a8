package ro.dortevex.romedic.utils;

import android.content.Context;

/**
 * Screen size in pixels, from the current display metrics (so it follows the orientation).
 */
public class Display {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
