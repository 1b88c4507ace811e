/*
 * Holds one process-wide skin map in an eager singleton. applySkin replaces the map, and hasSkin
 * and getDrawable read it.
 */
package ui;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The skin: drawables by name that replace the built-in ones while a skin is applied.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();
    private Map<String, Drawable> skin;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasSkin() {
        return skin != null;
    }

    public void applySkin(Map<String, Drawable> drawables) {
        // The map is copied, so later changes to the caller's map don't reach the skin. Null
        // removes the skin, and getDrawable then returns null for every name, as it does for names
        // the skin lacks.
        skin = drawables == null ? null : new HashMap<>(drawables);
    }

    public Drawable getDrawable(String name) {
        return skin == null ? null : skin.get(name);
    }
}
