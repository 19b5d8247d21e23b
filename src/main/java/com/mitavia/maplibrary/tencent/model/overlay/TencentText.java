package com.mitavia.maplibrary.tencent.model.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

/**
 * A marker used as a text label. Equality and hash follow the wrapped marker.
 */
public class TencentText implements Text {
    private final Marker text;
    private LatLng tempPosition;

    public TencentText(Marker in) {
        this.text = in;
        // This is the position that show() restores. setPosition also updates it.
        tempPosition = in.getPosition();
        if (!in.isVisible()) {
            hide();
        }
    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        return TencentToModelConverter.convert(text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng position) {
        tempPosition = ModelToTencentConverter.convert(position);
        text.setPosition(tempPosition);
    }

    private void hide() {
        this.text.setVisible(false);
    }

    private void show() {
        // Showing always moves the marker back to the last position set on this text, before
        // making it visible.
        text.setPosition(tempPosition);
        text.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        // Nothing is done when the requested state already matches, so the position is only reset
        // on a hidden-to-shown change.
        if(visible != text.isVisible()) {
            if(visible) {
                show();
            }
            else {
                hide();
            }
        }
    }

    /**
     * It is not recommended to use this object anymore after removing it.
     */
    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TencentText && text.equals(((TencentText) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public void setZ(int z) {
        text.setZIndex(z);
    }
}
