/*
 * Pairs an image path, fixed at construction, with a selected flag that starts false and can be
 * changed.
 */
package com.tormelin.bookread.setting;

/**
 * An image of the image picker and whether it is chosen.
 */
public class ImageItem {

    private final String path;
    private boolean selected;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
