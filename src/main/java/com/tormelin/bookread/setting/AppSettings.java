/*
 * Reads and writes the reader's look settings in one private preference file through a single
 * shared instance. Every setter goes through put, which opens an editor, stores the value by its
 * type and applies it, so each call is a separate asynchronous write. The colour picker's points
 * and percents are packed into semicolon-separated strings under a primary or secondary key,
 * chosen by night mode at write time. The static getters unpack them and fill in defaults.
 */
package com.tormelin.bookread.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import prefs.PreferenceHolder;

/**
 * The reader's look, kept in the preference file "reader_settings": day or night mode with a colour
 * scheme each, the background (colour or image) and text colours, and where the colour picker
 * last pointed, for the day (primary) and the night (secondary) scheme.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return PreferenceHolder.INSTANCE.getPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    /**
     * Integer and Boolean values go to their typed setters; any other value is cast to String, so
     * only strings belong there.
     */
    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public boolean isSecondaryScheme() {
        // The secondary (night) scheme is in use exactly when night mode is on, and the points and
        // percents keys follow from this.
        return isNightMode();
    }

    public String getDaySchemeName() {
        return prefs().getString("day_scheme", "day");
    }

    public String getNightSchemeName() {
        return prefs().getString("night_scheme", "night");
    }

    /** The scheme of the current mode. */
    public void setSchemeName(String name) {
        // Which key is written depends on night mode at the time of the call.
        put(isNightMode() ? "night_scheme" : "day_scheme", name);
    }

    public void setBackgroundColor(int color) {
        put("background_color", color);
    }

    public void setBaseBackgroundColor(int color) {
        put("base_background_color", color);
    }

    public void setBaseTextColor(int color) {
        put("base_text_color", color);
    }

    public void setBackgroundImagePath(String path) {
        put("background_image_path", path);
    }

    /** The text colour and its place in the colour list (-1: none of the list). */
    public void setTextColor(int color, int index) {
        put("text_color", color);
        // These are two separate writes, each applied on its own.
        put("text_color_index", index);
    }

    public void setCustomTextColor(int color) {
        put("custom_text_color", color);
    }

    /** 1: an image background, 2: a colour background. */
    public void setBackgroundType(int type) {
        put("background_type", type);
    }

    public void setSettingChanged(boolean changed) {
        put("setting_changed", changed);
    }

    public void setColorKind(int kind) {
        put("color_kind", kind);
    }

    public void setColorPoints(PointF[] points) {
        // Each point becomes "x,y;", so (120.5, 300) and (-1, -1) give "120.5,300.0;-1.0,-1.0;".
        StringBuilder text = new StringBuilder();
        for (PointF point : points) {
            text.append(point.x).append(',').append(point.y).append(';');
        }
        put(isSecondaryScheme() ? "secondary_points" : "primary_points", text.toString());
    }

    public void setColorPercents(float[] percents) {
        StringBuilder text = new StringBuilder();
        for (float percent : percents) {
            text.append(percent).append(';');
        }
        // Each percent is followed by ';', so {0.25, 0} gives "0.25;0.0;".
        put(isSecondaryScheme() ? "secondary_percents" : "primary_percents", text.toString());
    }

    public void setBackgroundImage(String image) {
        put("background_image", image);
    }

    public void setCustomColor(boolean custom) {
        put("custom_color", custom);
    }

    public void setBackgroundMode(int mode) {
        put("background_mode", mode);
    }

    public static PointF[] getPrimaryPoints() {
        return points("primary_points");
    }

    public static float[] getPrimaryPercents() {
        return percents("primary_percents");
    }

    public static PointF[] getSecondaryPoints() {
        return points("secondary_points");
    }

    public static float[] getSecondaryPercents() {
        return percents("secondary_percents");
    }

    /** The text colour's and the background colour's points; (-1, -1) for none yet. */
    private static PointF[] points(String key) {
        // The defaults stay for any entry not saved, so the result always has two points.
        PointF[] points = {new PointF(-1, -1), new PointF(-1, -1)};
        // split drops the empty piece after the last ';'; an unsaved key gives [""], and the loop
        // stops on it at once.
        String[] saved = prefs().getString(key, "").split(";");
        for (int i = 0; i < points.length && i < saved.length && !saved[i].isEmpty(); i++) {
            String[] xy = saved[i].split(",");
            points[i] = new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        }
        return points;
    }

    private static float[] percents(String key) {
        // Both values default to 0; at most two saved values are read, and any extra ones are
        // ignored.
        float[] percents = {0, 0};
        String[] saved = prefs().getString(key, "").split(";");
        for (int i = 0; i < percents.length && i < saved.length && !saved[i].isEmpty(); i++) {
            percents[i] = Float.parseFloat(saved[i]);
        }
        return percents;
    }
}
