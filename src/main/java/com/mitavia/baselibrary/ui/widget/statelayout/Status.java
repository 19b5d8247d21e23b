/*
 * Enumerates four states named SUCCESS, EMPTY, ERROR and NO_NET.
 */
package com.mitavia.baselibrary.ui.widget.statelayout;

public enum Status {
    SUCCESS,
    EMPTY,
    ERROR,
    NO_NET
}
