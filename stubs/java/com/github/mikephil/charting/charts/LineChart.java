/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts; not served): a view
 * that keeps the lines it is given and draws them scaled to its size, with the x axis labels below
 * and, while fewer points than the maximum are shown, the values at the points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import unnamed.ChartDescription;
import unnamed.ChartLineDataSet;
import unnamed.LineChartData;

public class LineChart extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private ChartDescription description;
    private int maxVisibleValueCount = 100;
    private LineChartData data;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setDescription(ChartDescription description) {
        // The description is kept but never drawn, whereas MPAndroidChart writes it in a corner of
        // the chart.
        this.description = description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn at all, whereas MPAndroidChart writes a no-data message.
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        int points = 0;
        for (ChartLineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
                points++;
            }
        }
        if (points == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float pad = 2 * textHeight;
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        float baseY = maxY > minY ? minY : minY - 0.5f;

        // The x axis and its labels.
        linePaint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float x = minX; x <= maxX; x += step) {
            canvas.drawText(xAxis.getLabel(x), left + (x - minX) / spanX * (right - left),
                    bottom + 1.5f * textHeight, textPaint);
        }

        boolean drawValues = points < maxVisibleValueCount;
        float legendX = left;
        for (ChartLineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = left + (e.getX() - minX) / spanX * (right - left);
                float py = bottom - (e.getY() - baseY) / spanY * (bottom - top);
                if (i > 0) {
                    linePaint.setColor(set.getLineColor());
                    canvas.drawLine(prevX, prevY, px, py, linePaint);
                }
                linePaint.setColor(set.getPointColor());
                canvas.drawCircle(px, py, linePaint.getStrokeWidth() * 1.5f, linePaint);
                if (drawValues && set.isDrawValues()) {
                    canvas.drawText(String.valueOf(e.getY()), px, py - textHeight / 2, textPaint);
                }
                prevX = px;
                prevY = py;
            }
            if (legend.isEnabled() && set.getLabel() != null) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                linePaint.setColor(set.getLineColor());
                canvas.drawRect(legendX, getPaddingTop() + textHeight / 4, legendX + textHeight,
                        getPaddingTop() + textHeight * 1.25f, linePaint);
                canvas.drawText(set.getLabel(), legendX + 1.5f * textHeight, getPaddingTop() + textHeight,
                        textPaint);
                legendX += 2.5f * textHeight + textPaint.measureText(set.getLabel());
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }
}
