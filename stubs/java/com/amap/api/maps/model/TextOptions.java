// Stand-in for the AMap SDK's TextOptions (not the real SDK).
package com.amap.api.maps.model;

import android.graphics.Typeface;

public final class TextOptions {
    LatLng position;
    String text;
    int fontColor = 0xFF000000;
    int backgroundColor = 0xFFFFFFFF;
    int fontSize = 20;
    int alignX = 4, alignY = 32;
    float zIndex;
    Typeface typeface = Typeface.DEFAULT;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
