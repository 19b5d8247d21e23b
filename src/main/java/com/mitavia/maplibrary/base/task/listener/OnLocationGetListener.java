/*
 * Callback interface that hands one PositionEntity to onLocationGet.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity position);
}
