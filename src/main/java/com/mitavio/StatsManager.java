/*
 * Holds session counters as shared static fields that other classes increment directly, plus
 * formatting helpers for display. For example, 75,620 ticks at 20 per second is 3,781 seconds,
 * shown as 01:03:01. The success rate truncates, so 2 hooks in 3 attempts shows 66%.
 */
package com.mitavio;

public class StatsManager {
    public static int fishCaught = 0;
    public static int treasureFound = 0;
    public static int junkCaught = 0;
    public static int xpEarned = 0;
    public static int fishingAttempts = 0;
    public static int successfulHooks = 0;
    public static long autoFishTicks = 0;

    public static void init() {
    }

    public static void reset() {
        fishCaught = 0;
        treasureFound = 0;
        junkCaught = 0;
        xpEarned = 0;
        fishingAttempts = 0;
        successfulHooks = 0;
        autoFishTicks = 0;
    }

    public static String getUptimeString() {
        long totalSeconds = autoFishTicks / 20;
        long s = totalSeconds % 60;
        long m = (totalSeconds / 60) % 60;
        long h = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", h, m, s);
    }
    
    public static String getSuccessRate() {
        if (fishingAttempts == 0) return "0%";
        int pct = (int) (((double) successfulHooks / fishingAttempts) * 100.0);
        return pct + "%";
    }
}
