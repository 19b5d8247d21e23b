/*
 * Callback contract for reporting a tapped row's view and its adapter position.
 */
package com.mitavia.busquery.ui.adapter;

import android.view.View;

public interface AdapterClickListener {
    void onItemClick(View mCardView, int mPosition);
}
