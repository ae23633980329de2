/*
 * Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart, served by JitPack only):
 * the value type of a chart data set. No member of it is used here.
 */
package com.github.mikephil.charting.data;

public class Entry {
}
