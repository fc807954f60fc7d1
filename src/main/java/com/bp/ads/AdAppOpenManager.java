package com.bp.ads;

/**
 * A static field: it starts at zero in every process.
 */
public class AdAppOpenManager {
    // Counts the wallpapers applied.
    public static int applyCount;
}
