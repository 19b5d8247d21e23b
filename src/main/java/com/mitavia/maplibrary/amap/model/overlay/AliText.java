/*
 * Adapts an AMap text overlay to the library's Text interface. Hiding makes the text invisible and
 * moves it to latitude 0, longitude 0, while tempPosition remembers where it belongs; showing
 * moves it back. setPosition updates both the text and tempPosition, so a move while hidden is
 * applied at once and is also the position it reappears at.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.amap.api.maps.model.LatLng;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.Text;

/**
 * text implementation for amap
 */

public class AliText implements Text {

    private final com.amap.api.maps.model.Text text;
    // position restored when the text is shown again
    private LatLng tempPosition;

    public AliText(com.amap.api.maps.model.Text text) {
        this.text = text;
        // Captured before hide() runs, so a text created invisible still remembers its real
        // position.
        this.tempPosition = text.getPosition();
        if (!text.isVisible())
            hide();
    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        // While the text is hidden this returns latitude 0, longitude 0, not the remembered
        // position.
        return AliToModelConverter.convert(text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng position) {
        LatLng aliPosition = ModelToAliConverter.convert(position);
        tempPosition = aliPosition;
        text.setPosition(aliPosition);
    }

    private void hide() {
        text.setVisible(false);
        text.setPosition(new LatLng(0, 0));
    }

    private void show() {
        text.setPosition(tempPosition);
        text.setVisible(true);
    }


    @Override
    public void setVisible(boolean visible) {
        // Acts only on a change, so this method never runs show() or hide() twice in a row.
        if (visible != text.isVisible()) {
            if (visible) {
                show();
            } else {
                hide();
            }
        }
    }

    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AliText)) {
            return false;
        }
        AliText that = (AliText) o;
        return text.equals(that.text);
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
