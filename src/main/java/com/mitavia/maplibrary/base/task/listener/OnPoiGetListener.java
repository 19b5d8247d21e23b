/*
 * Callback interface that hands a list of PositionEntity to onPoiGet.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.List;

public interface OnPoiGetListener {
    void onPoiGet(List<PositionEntity> poiList);
}
