package com.welnotor.islamichub;

/**
 * Scroll helpers for the Quran screens' sliding header.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** Returns value clamped to the range minValue..maxValue. */
    public static float getFloat(float value, float minValue, float maxValue) {
        // getFloat(150, 0, 100) = 100 and getFloat(-5, 0, 100) = 0. If minValue > maxValue, the
        // result is maxValue.
        return Math.min(maxValue, Math.max(minValue, value));
    }
}
