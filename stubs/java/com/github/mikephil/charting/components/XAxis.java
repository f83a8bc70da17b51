/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components; not served): the
 * horizontal axis, its labels written below the chart.
 */
package com.github.mikephil.charting.components;

import unnamed.ChartAxis;

public class XAxis extends ChartAxis {
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
