package com.tencent.map.ama.navigation.data.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** The engine stand-in (stubs/native/txnavengine.c) reached through NavigationEngine, as the guidance code calls it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationEngineTest {
    // an L-shaped route of two 1000-unit Mercator legs near latitude 40 (about 767 m each)
    private static final int X = 12950000, Y = 4850000;

    private final List<Integer> events = new ArrayList<>();
    private final byte[] matched = new byte[40], guidance = new byte[2996];

    private void fix(NavigationEngine engine, int x, int y) {
        ByteBuffer gps = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(x).putInt(y);
        java.util.Arrays.fill(matched, (byte) 0);
        java.util.Arrays.fill(guidance, (byte) 0);
        engine.setGpsPoint(gps.array(), matched, guidance, new byte[2128], new byte[564], 0,
                new byte[8], new byte[8], new byte[8], new byte[2996]);
    }

    private static int intAt(byte[] b, int offset) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt(offset);
    }

    @Test
    public void matchesFixesToTheRouteAndReportsOffRouteAndArrival() {
        NavigationEngine engine = new NavigationEngine();
        engine.setListener((event, param, text, data) -> events.add(event));
        engine.init(null);
        engine.setNavData(ByteSerializer.stringToBytes("1"), new int[]{X, X + 1000, X + 1000}, new int[]{Y, Y, Y + 1000}, 3,
                new byte[0][], 0, new byte[0][], 0, new byte[0][], 0, new byte[0][], 0, new byte[0][], 0, new byte[0][], 0, new byte[0][], 0,
                new byte[1], 0, new byte[1], 0, new byte[512], 1, 0, 0, 0, new byte[512], new byte[512], new byte[512], 0);

        fix(engine, X + 500, Y + 10);
        assertEquals(0, intAt(matched, 0));
        assertEquals(X + 500, intAt(matched, 4));
        assertEquals(Y, intAt(matched, 8));
        assertEquals(1, intAt(guidance, 0));
        assertEquals(1150, intAt(guidance, 1060), 2);
        assertEquals(1150, engine.getDistanceToRouteEnd(0, X + 500, Y), 2);
        assertTrue(events.isEmpty());

        fix(engine, X + 500, Y + 500);
        assertEquals(-1, intAt(matched, 0));
        assertEquals(0, intAt(guidance, 0));
        fix(engine, X + 1000, Y + 1000);
        assertEquals(1, intAt(matched, 0));
        assertEquals(0, intAt(guidance, 1060));
        assertEquals(List.of(2, 7), events);
        engine.destroy();
    }
}
