/*
 * Callback interface that hands one PositionEntity to onRegecodeGet.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public interface OnRegecodeGetListener {
    void onRegecodeGet(PositionEntity position);
}
