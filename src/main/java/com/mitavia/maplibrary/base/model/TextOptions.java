package com.mitavia.maplibrary.base.model;

/**
 * Options for a new text label. Alignments use the values 1 (left) and 8 (top); anything else
 * centres the text.
 */
public class TextOptions {

    /**
     * The typefaces a label can ask for.
     */
    public enum Typeface {
        DEFAULT, DEFAULT_BOLD
    }

    private LatLng position;
    private String text;
    private int fontColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;
    private int fontSize = 20;
    private int alignX = 4;
    private int alignY = 32;
    private float zIndex;
    private Typeface typeface = Typeface.DEFAULT;

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
