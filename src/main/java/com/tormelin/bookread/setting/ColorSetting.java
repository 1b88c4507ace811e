/*
 * Plain data holder for one colour scheme, filled by JSON parsing and read back through getters.
 * Each public field has a matching getter. Fields missing from the file keep their initial values.
 */
package com.tormelin.bookread.setting;

import android.graphics.PointF;

/**
 * A colour scheme of the reader, as its scheme file (JSON) holds it: a colour background (type 2)
 * or an image one (type 1, imagePath), the text colour, the base colours, and the colour picker's
 * points and percents.
 */
public class ColorSetting {

    public String name;
    public int type;
    public String imagePath;
    public String backgroundImage;
    public int backgroundColor;
    public int textColor;
    public int baseTextColor;
    public int baseBackgroundColor;
    /**
     * The default is no picker point for either index, (-1, -1), when the file has none.
     */
    public PointF[] points = {new PointF(-1, -1), new PointF(-1, -1)};
    public float[] percents = {0, 0};

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBaseTextColor() {
        return baseTextColor;
    }

    public int getBaseBackgroundColor() {
        return baseBackgroundColor;
    }

    public PointF[] getPoints() {
        return points;
    }

    /**
     * The getters hand out the arrays themselves, so a caller's changes alter this scheme.
     */
    public float[] getPercents() {
        return percents;
    }
}
