/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data; not served), with
 * the short names CouponDetailActivity calls: b(int) line colour, f(int) point colour, a(boolean)
 * whether values are written at the points.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartLineDataSet;

public class LineDataSet implements ChartLineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int lineColor = Color.BLUE;
    private int pointColor = Color.BLUE;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void b(int color) {
        lineColor = color;
    }

    public void f(int color) {
        pointColor = color;
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    @Override
    public int getPointColor() {
        return pointColor;
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }
}
