package com.mitavia.maplibrary.base.task.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.mitavia.maplibrary.base.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionEntityTest {

    private static PositionEntity throughIntent(PositionEntity entity) {
        Intent intent = new Intent().putExtra("location", entity);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(PositionEntity.class.getClassLoader());
        parcel.recycle();
        return copy.getParcelableExtra("location");
    }

    @Test
    public void locationSurvivesTheIntentExtraBetweenScreens() {
        PositionEntity entity = new PositionEntity();
        entity.setLatLng(new LatLng(24.4798, 118.0894));
        entity.setCity("厦门市");
        entity.setSnippet("厦门市思明区");
        entity.setAccuracy(12f);

        PositionEntity copy = throughIntent(entity);
        assertEquals(24.4798, copy.getLatLng().latitude, 0);
        assertEquals(118.0894, copy.getLatLng().longitude, 0);
        assertEquals("厦门市", copy.getCity());
        assertEquals("厦门市思明区", copy.getSnippet());
    }

    @Test
    public void entityWithoutPositionStaysWithout() {
        PositionEntity copy = throughIntent(new PositionEntity());
        assertNull(copy.getLatLng());
        assertNull(copy.getCity());
    }
}
