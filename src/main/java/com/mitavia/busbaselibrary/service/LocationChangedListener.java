/*
 * Callback contract that hands each new position fix to its receiver as a PositionEntity.
 */
package com.mitavia.busbaselibrary.service;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public interface LocationChangedListener {
    void onLocationChanged(PositionEntity entity);
}
