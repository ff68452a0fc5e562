/*
 * Stands in for the POS device vendor's class com.obtatec.cloudpos.aidl.printer.ImageUnit
 * (an image row of a print template): only the members the project calls.
 */
package com.obtatec.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageUnit {
    private final Bitmap image;
    private final int width;
    private final int height;
    private final Align align = Align.CENTER;
    private final Rect margins = new Rect(0, 0, 0, 0);

    public ImageUnit(Bitmap image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Align getAlign() {
        return align;
    }

    public Rect getMargins() {
        return margins;
    }
}
