/*
 * Draws one fixed sample series as a line chart styled in white and grey. onCreate styles the
 * plot, finds the series' minimum and maximum, and widens them in autoMinMax into fixed range
 * bounds. It then adds the series with a formatter loaded from an XML resource. Domain labels go
 * through domainFormat, and the push manager is told of each resume and pause.
 */
package com.youdao.huihui.deals.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.youdao.huihui.deals.R;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.PushManager;

public class SimpleXYPlotActivity extends BaseActivity {

    /**
     * Labels each domain value by parsing its string form as a float, so an x of 3 shows as "3.0".
     * A non-numeric string would throw NumberFormatException. Parsing back is not supported and
     * returns null.
     */
    private Format domainFormat = new Format() {
        @Override
        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
            Number num = Float.parseFloat(object.toString());
            buffer.append(num);
            return buffer;
        }

        @Override
        public Object parseObject(String string, ParsePosition position) {
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xy_plot_price);

        // With Y_VALS_ONLY below, these six values are plotted in order at x positions 0 through
        // 5.
        Number[] seriesNumbers = { 1, 8, 5, 2, 7, 4 };

        // initialize our XYPlot reference:
        XYPlot PriceXYplot = (XYPlot) findViewById(R.id.xy_plot_price);

        PriceXYplot.setBorderPaint(null);
        PriceXYplot.setPlotMargins(0, 0, 0, 0);
        PriceXYplot.setTitle("");
        PriceXYplot.getTitleWidget().getLabelPaint().setColor(Color.GRAY);

        PriceXYplot.getBackgroundPaint().setColor(Color.WHITE);
        PriceXYplot.getGraphWidget().getBackgroundPaint().setColor(Color.WHITE);
        PriceXYplot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);
        PriceXYplot.getGraphWidget().getDomainOriginLinePaint()
                .setColor(getResources().getColor(R.color.grid_grey));
        PriceXYplot.getGraphWidget().getRangeOriginLinePaint()
                .setColor(getResources().getColor(R.color.grid_grey));
        PriceXYplot.getGraphWidget().getDomainGridLinePaint()
                .setColor(getResources().getColor(R.color.grid_grey));
        PriceXYplot.getGraphWidget().getRangeGridLinePaint()
                .setColor(getResources().getColor(R.color.grid_grey));
        PriceXYplot.getGraphWidget().getDomainOriginLabelPaint().setColor(Color.GRAY);
        PriceXYplot.getGraphWidget().getRangeOriginLabelPaint().setColor(Color.GRAY);
        PriceXYplot.getGraphWidget().getDomainLabelPaint().setColor(Color.GRAY);
        PriceXYplot.getGraphWidget().getRangeLabelPaint().setColor(Color.GRAY);

        PriceXYplot.setRangeStep(XYStepMode.SUBDIVIDE, 5);
        PriceXYplot.setDomainStep(XYStepMode.SUBDIVIDE, 5);

        PriceXYplot.getGraphWidget().setDomainValueFormat(domainFormat);

        Number minNum = getMinNum(seriesNumbers);
        Number maxNum = getMaxNum(seriesNumbers);
        // For this series the minimum is 1 and the maximum is 8, so the bounds come out as 0 and
        // 10.64.
        Number[] minMaxNum = autoMinMax(minNum, maxNum);

        PriceXYplot
                .setRangeBoundaries(minMaxNum[0], minMaxNum[1], BoundaryMode.FIXED);

        SimpleXYSeries listSeries = new SimpleXYSeries(Arrays.asList(seriesNumbers),
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series1");

        PriceXYplot.getLegendWidget().setVisible(false);

        LineAndPointFormatter twoLineFormatter = new LineAndPointFormatter();
        twoLineFormatter.setPointLabelFormatter(new PointLabelFormatter());
        twoLineFormatter.configure(this, R.xml.line_point_formatter_price);
        PriceXYplot.addSeries(listSeries, twoLineFormatter);
    }

    /**
     * When the spread is under 1% of the minimum, both ends are scaled: a min and max of 100 give
     * 75.0 and 125.0. Otherwise the range is padded by the spread, floored at 0 and capped at 1.33
     * times the max. For example, min 1 and max 8 give a diff of 7, a lower bound of max(0, -6) =
     * 0 and an upper bound of min(15, 10.64) = 10.64. Only integer parts of the inputs are used.
     */
    private Number[] autoMinMax(Number minNum, Number maxNum) {
        Number minMinNum;
        Number maxMaxNum;

        int diff = maxNum.intValue() - minNum.intValue();
        // With min and max both 0, the test is 0 < 0, which is false, so the else branch gives
        // bounds of 0 and 0.0.
        if (diff < (double) minNum.floatValue() * 0.01) {
            minMinNum = minNum.intValue() * 0.75;
            maxMaxNum = maxNum.intValue() * 1.25;
        } else {
            // The lower bound is an int from Math.max, while the upper bound mixes int and double
            // and so is a double.
            minMinNum =
                    Math.max(0, Integer.valueOf(minNum.intValue() - diff));
            maxMaxNum =
                    Math.min(maxNum.intValue() + diff,
                            maxNum.intValue() * 1.33);
        }
        return new Number[] { minMinNum, maxMaxNum };
    }

    /**
     * Returns 0 for an empty or one-element array rather than the lone value. Otherwise it returns
     * the smallest value by double comparison, keeping the first one on ties.
     */
    private Number getMinNum(Number[] numbers) {
        if (numbers.length <= 1) {
            return 0;
        }
        Number min = numbers[0];
        for (Number t : numbers) {
            if ((min.doubleValue() > t.doubleValue())) {
                min = t;
            }
        }
        return min;
    }

    /**
     * Same rules as getMinNum, but returns the largest value.
     */
    private Number getMaxNum(Number[] numbers) {
        if (numbers.length <= 1) {
            return 0;
        }
        Number max = numbers[0];
        for (Number t : numbers) {
            if ((max.doubleValue() < t.doubleValue())) {
                max = t;
            }
        }
        return max;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the push manager sees each period in the
        // foreground.
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }
}
