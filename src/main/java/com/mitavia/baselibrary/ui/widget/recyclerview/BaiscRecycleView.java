/*
 * Plain RecyclerView subclass with no added behaviour, so it can be named in layouts.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the base list screens.
 */
public class BaiscRecycleView extends RecyclerView {

    /**
     * The three constructors forward to RecyclerView for creation from code, from XML, and with a
     * default style attribute.
     */
    public BaiscRecycleView(Context context) {
        super(context);
    }

    public BaiscRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiscRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
