/*
 * Status bar helpers. The height comes from the platform's status_bar_height dimension. A
 * process-wide translucent flag is read and set by other code. Two methods set or clear
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the window's decor view.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The status bar: its height, and dark icons over an opaque (light) bar, light icons over a
 * transparent one.
 */
public class StatusBarHelper {

    /**
     * Static, so one value holds for every activity. It is true until setTranslucentStatusBar
     * changes it.
     */
    private static boolean translucentStatusBar = true;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is missing, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isTranslucentStatusBar() {
        return translucentStatusBar;
    }

    public static void setTranslucentStatusBar(boolean translucent) {
        translucentStatusBar = translucent;
    }

    public static void onBarOpaque(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR adds the light flag, which asks for dark icons, and keeps every other system UI flag
        // already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void onBarTransparent(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the complement clears only the light flag and leaves the other flags as they
        // were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
