/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components; not served): the
 * horizontal axis and the side its labels are written on.
 */
package com.github.mikephil.charting.components;

import unnamed.ChartAxis;

public class XAxis extends ChartAxis {
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
