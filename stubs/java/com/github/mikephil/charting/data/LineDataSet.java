/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart, served by JitPack
 * only): only its Mode, how the line between entries is drawn, is used here.
 */
package com.github.mikephil.charting.data;

public class LineDataSet {

    public enum Mode {
    }
}
