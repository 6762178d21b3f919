/*
 * Stand-in for the observablescrollview library's ScrollState: the direction of a finished scroll.
 */
package com.github.ksoichiro.android.observablescrollview;

/**
 * The library's enum also has STOP.
 */
public enum ScrollState {
    UP,
    DOWN
}
