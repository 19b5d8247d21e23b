package com.mitavia.netlibrary.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitavia.busbaselibrary.net.bean.routestation.Station;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void beanGoesToJsonAndBack() throws Exception {
        Station station = new Station();
        station.setStaName("North Gate");
        JSONObject json = JsonUtil.toJSONObject(station);
        assertEquals("North Gate", json.getString("StaName"));
        assertEquals("North Gate", JsonUtil.fromJson(json.toString(), Station.class).getStaName());
    }

    @Test
    public void malformedTextGivesNull() {
        assertNull(JsonUtil.toJSONObject("{not json"));
        assertNull(JsonUtil.fromJson("[1,", Station.class));
    }
}
