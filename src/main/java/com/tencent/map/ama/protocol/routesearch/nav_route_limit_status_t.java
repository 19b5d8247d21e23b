/*
 * Defines six fixed limit-status constants as an enum-like class. Each constant holds a position
 * in a private table, a wire value and a label. The values are 0 followed by the powers of two 1,
 * 2, 4, 8 and 16, so they differ from the indexes 0 to 5. For example, DEST_AT_LIMITED_AREA has
 * index 3, getValue returns 4, and toString returns "NAV_DEST_AT_LIMITED_AREA".
 */
package com.tencent.map.ama.protocol.routesearch;

import java.io.Serializable;

public final class nav_route_limit_status_t implements Serializable {
    /**
     * Must be declared before the constants, because static initializers run in textual order and
     * each constructor writes into this array; its size of 6 covers indexes 0 to 5, and a constant
     * with index 6 would throw ArrayIndexOutOfBoundsException during class initialization.
     */
    private static nav_route_limit_status_t[] values = new nav_route_limit_status_t[6];
    public static final nav_route_limit_status_t NO_LIMITED_AREA = new nav_route_limit_status_t(0, 0, "NAV_NO_LIMITED_AREA");
    public static final nav_route_limit_status_t LIMITED_AREA_AVOIDED = new nav_route_limit_status_t(1, 1, "NAV_LIMITED_AREA_AVOIDED");
    public static final nav_route_limit_status_t START_AT_LIMITED_AREA = new nav_route_limit_status_t(2, 2, "NAV_START_AT_LIMITED_AREA");
    public static final nav_route_limit_status_t DEST_AT_LIMITED_AREA = new nav_route_limit_status_t(3, 4, "NAV_DEST_AT_LIMITED_AREA");
    public static final nav_route_limit_status_t THROUGH_LIMITED_AREA = new nav_route_limit_status_t(4, 8, "NAV_THROUGH_LIMITED_AREA");
    public static final nav_route_limit_status_t CAN_AVOID_LIMIT = new nav_route_limit_status_t(5, 16, "NAV_CAN_AVOID_LIMIT");

    public int getValue() {
        return __value;
    }

    public String toString() {
        return label;
    }

    private nav_route_limit_status_t(int index, int value, String label) {
        this.label = new String();
        this.__value = value;
        this.label = label;
        // Registers the constant under its index, so each index from 0 to 5 must be used exactly
        // once or an earlier entry is overwritten.
        values[index] = this;
    }

    private String label;
    private int __value;
}
