/*
 * Draws a price history on an androidplot XYPlot: a solid line of price against timestamp, an
 * optional dashed lead-in line, and gray text markers for the highest, lowest and latest prices.
 * The y axis has blank labels and the x axis shows month-day. configurePlot does the work in one
 * pass: it clears the plot, finds min and max, derives rounded y bounds through niceBlockSize,
 * niceDivisor and the floorTo, ceilTo and roundTo helpers, fixes the x bounds, adds series and
 * markers, then redraws. The static fields hold the latest call's extremes and axis height, so
 * every call overwrites the values the previous call left.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.XPositionMetric;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.androidplot.xy.YValueMarker;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PriceChart
{
    
    /**
     * Extremes of the latest call's prices; both are 0 when that call had at most one price.
     */
    private static Number minValue = 0;
    private static Number maxValue = 0;
    /**
     * Last price of the latest call; it sets the height of the current-price marker.
     */
    private static Number lastValue = 0;
    /**
     * Height of the y axis from the latest call, used to space the marker labels apart.
     */
    private static double range = 0.0;
    
    /**
     * Dash and gap lengths for the dashed lead-in line.
     */
    public static final float[] dashPattern = new float[] { 5f, 5f };
    
    /**
     * Formats an x value, a timestamp in milliseconds, as zero-padded month-day in the default
     * time zone; a timestamp on the third of March becomes "03-03". The value is read through
     * toString and parsed as a double, so any Number type works.
     */
    private static Format dateFormat = new Format()
    {
        
        @Override
        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field)
        {
            long millis = (long)Double.parseDouble(object.toString());
            String dayString;
            
            // Negative timestamps get an empty label.
            if (millis < 0) {
                dayString = "";
                
            } else {
                GregorianCalendar time = new GregorianCalendar();
                time.setTimeInMillis(millis);
                int month = time.get(Calendar.MONTH) + 1;
                int day = time.get(Calendar.DAY_OF_MONTH);
                
                StringBuilder sb = new StringBuilder();
                if (month > 0 && day > 0) {
                    if (month < 10) {
                        sb.append("0").append(month);
                    } else {
                        sb.append(month);
                    }
                    sb.append("-");
                    if (day < 10) {
                        sb.append("0").append(day);
                    } else {
                        sb.append(day);
                    }
                }
                
                dayString = sb.toString();
            }
            buffer.append(dayString);
            
            return buffer;
        }
        
        @Override
        public Object parseObject(String string, ParsePosition position)
        {
            // Parsing is not supported; it always returns null.
            return null;
        }
    };
    
    /**
     * Appends nothing, so the y axis shows no tick labels; prices appear through the markers
     * instead.
     */
    private static Format blankFormat = new Format()
    {
        
        @Override
        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field)
        {
            return buffer;
        }
        
        @Override
        public Object parseObject(String string, ParsePosition position)
        {
            return null;
        }
    };
    
    static Number[] defaultValues = new Number[] {
            10598, 10999
    };
    
    /**
     * Expects both arrays to be non-empty and paired by index, with dateValues in ascending order,
     * as isWithinMonth and the x bounds assume. The last price becomes the current-price marker.
     */
    public static void configurePlot(XYPlot plot, Number[] dateValues, Number[] priceValues) {
        
        plot.clear();
        lastValue = priceValues[priceValues.length - 1];
        
        plot.setBorderPaint(null);
        plot.setPlotMargins(0, 0, 0, 0);
        
        // 标题
        plot.setTitle("");
        plot.getTitleWidget().getLabelPaint().setColor(Color.GRAY);
        
        // 背景
        plot.getBackgroundPaint().setColor(Color.WHITE);
        
        // xygraph
        XYGraphWidget xywidget = plot.getGraphWidget();
        Paint brush = xywidget.getBackgroundPaint();
        brush.setColor(Color.WHITE);
        xywidget.getGridBackgroundPaint().setColor(Color.WHITE);
        
        // 坐标轴、网格线和文字颜色
        xywidget.getDomainOriginLinePaint().setColor(
                DealsApplication.getInstance().getResources().getColor(R.color.grid_grey));
        xywidget.getRangeOriginLinePaint().setColor(
                DealsApplication.getInstance().getResources().getColor(R.color.grid_grey));
        xywidget.getDomainGridLinePaint().setColor(
                DealsApplication.getInstance().getResources().getColor(R.color.xyplot_gird_line));
        xywidget.getRangeGridLinePaint().setColor(
                DealsApplication.getInstance().getResources().getColor(R.color.xyplot_gird_line));
        
        xywidget.getDomainOriginLabelPaint().setColor(Color.GRAY);
        xywidget.getRangeOriginLabelPaint().setColor(Color.GRAY);
        xywidget.getDomainLabelPaint().setColor(Color.GRAY);
        xywidget.getRangeLabelPaint().setColor(Color.GRAY);
        
        xywidget.setSize(new SizeMetrics(0, SizeLayoutType.FILL, 0, SizeLayoutType.FILL));
        
        // 网格线分段
        plot.setRangeStep(XYStepMode.SUBDIVIDE, 5);
        plot.setDomainStep(XYStepMode.SUBDIVIDE, 5);
        plot.getLegendWidget().setVisible(false);
        
        // x轴日期，y轴空白
        plot.getGraphWidget().setDomainValueFormat(dateFormat);
        plot.getGraphWidget().setRangeValueFormat(blankFormat);
        
        // 查询一段时间的最值
        Number minValue;
        // With a single price both extremes become 0, which sends the bounds code into the
        // near-flat branch.
        if (priceValues.length <= 1) {
            minValue = 0;
        } else {
            minValue = priceValues[0];
            for (Number number : priceValues) {
                if (minValue.doubleValue() > number.doubleValue()) {
                    minValue = number;
                }
            }
        }
        PriceChart.minValue = minValue;
        
        Number maxValue;
        if (priceValues.length <= 1) {
            maxValue = 0;
        } else {
            maxValue = priceValues[0];
            for (Number number : priceValues) {
                if (maxValue.doubleValue() < number.doubleValue()) {
                    maxValue = number;
                }
            }
        }
        PriceChart.maxValue = maxValue;
        
        // 设置y轴范围
        double min = PriceChart.minValue.doubleValue();
        double max = PriceChart.maxValue.doubleValue();
        double range = max - min;
        double low;
        double high;
        // Near-flat series, where the spread is zero or below a thousandth of min (e.g. 10598 to
        // 10600). The axis then runs from 0 to about twice max, so the line sits mid-height.
        if (range == 0 || range * 1000 < min) {
            // 如果波动范围小于最小值的1/1000，取max为范围
            low = 0;
            Logger.debug("low: " + low);
            
            double divisor;
            Number value = max;
            // Below 5, the divisor is a tenth of max rounded to hundredths, with a floor of 0.2.
            // For max 3.5 the divisor is 0.35, and high = roundTo(3.5, 0.35) * 2 = 7.0.
            if (value.doubleValue() < 5) {
                divisor = Math.max(0.2d, Math.round(value.doubleValue() * 10) / 100d);
            } else {
                // 获取数字的位数
                int bitLength = StringUtils.formattedLength((double)value.intValue());
                // The divisor is 10 raised to two less than formattedLength (at least 10^0 = 1),
                // then halved and rounded up. If formattedLength gives 5 for 10599, the divisor is
                // 500 and high = roundTo(10599, 500) * 2 = 10500 * 2 = 21000.
                divisor = Math.pow(10, Math.max(0, bitLength - 2));
                divisor = Math.ceil(divisor / 2d);
            }
            Logger.debug("divisor: " + divisor);
            
            // high为max 2倍，且能被divisor整除
            high = roundTo(max, divisor) * 2;
            
        } else {
            // batchSize: 每个网格(grid)的值
            double batchSize = niceBlockSize(range);
            double divisor = niceDivisor(batchSize);
            Logger.debug("blockSize: " + batchSize + ", divisor: " + divisor);
            
            // 以maxValue和minValue为最大、最小范围边缘
            // 如果min - low < buffer，则降低low
            // 如果high - max < buffer，则整体上移
            
            low = floorTo(min, divisor);
            double buffer = batchSize / 4.0d;
            // Math.max stops the lower bound from going below zero.
            if (min - low < buffer) {
                low = Math.max(0, low - ceilTo(buffer, divisor));
            }
            
            high = 4 * batchSize + low;
            // Moving both bounds by the same step keeps the span at four blocks while raising the
            // top further above max.
            if (high - max < buffer) {
                double disp = ceilTo(buffer, divisor);
                low = low + disp;
                high = high + disp;
            }
        }
        
        Logger.debug("low range: " + low + ", high range: " + high);
        
        // 设定y轴范围
        Number[] rangeAxis = new Number[] {
                low,
                high
        };
        
        // 设定x轴范围
        int endIndex = dateValues.length;
        Number leftX = dateValues[0];
        Number rightX = dateValues[endIndex - 1];
        // Histories shorter than 30 days get a fixed 30-day window ending at the last date, so a
        // short series is not stretched across the full width.
        Number[] domainAxis = new Number[] {
                isWithinMonth(dateValues) ? rightX.longValue() - 30l * 24l * 3600l * 1000l : leftX,
                rightX
        };
        
        plot.setRangeBoundaries(rangeAxis[0], rangeAxis[1], BoundaryMode.FIXED);
        plot.setDomainBoundaries(domainAxis[0], domainAxis[1], BoundaryMode.FIXED);
        
        // 更新范围
        PriceChart.range = rangeAxis[1].doubleValue() - rangeAxis[0].doubleValue();
        
        // 右边距为数字位数的5倍
        int maxLength = StringUtils.formattedLength(maxValue.doubleValue());
        int lastLength = StringUtils.formattedLength(lastValue.doubleValue());
        int minLength = StringUtils.formattedLength(minValue.doubleValue());
        maxLength = maxLength > lastLength ? maxLength : lastLength;
        maxLength = minLength > maxLength ? minLength : maxLength;
        // Lengths of 5 give a 25 dp right margin, which leaves room for the marker labels drawn
        // near the right edge.
        maxLength = maxLength * 5;
        plot.getGraphWidget().setMarginRight(DensityUtil.dpToPx(maxLength));
        
        // 设置y轴在左侧还是右侧
        plot.getGraphWidget().setRangeAxisLeft(false);
        
        // dateValues supply x and priceValues supply y, paired by index; the line style comes from
        // the line_point_formatter_price resource.
        XYSeries series1 = new SimpleXYSeries(
                Arrays.asList(dateValues), Arrays.asList(priceValues), "Series1");
        LineAndPointFormatter series1Format = new LineAndPointFormatter();
        series1Format.setPointLabelFormatter(new PointLabelFormatter());
        series1Format.configure(DealsApplication.getInstance(), R.xml.line_point_formatter_price);
        plot.addSeries(series1, series1Format);
        
        // 在起始日期较近时，补充一条从两个月前到起始日期的虚线
        XYSeries series2;
        // The dashed line holds the first price flat from 60 days before the last date up to the
        // first real point. Since it starts before the 30-day window's left edge, it fills the gap
        // between that edge and the data.
        if (isWithinMonth(dateValues)) {
            long latestDate = dateValues[dateValues.length - 1].longValue();
            long leastDate = latestDate - 2L * 30 * 24 * 3600 * 1000;
            long firstDate = dateValues[0].longValue();
            Number xNumber = firstDate;
            double y = priceValues[0].doubleValue();
            series2 = new SimpleXYSeries(
                    Arrays.asList(new Number[] {
                            leastDate,
                            xNumber
                    }), Arrays.asList(new Number[] {
                            y,
                            y
                    }), "Series2");
            
            LineAndPointFormatter series2Format = new LineAndPointFormatter();
            series2Format.setPointLabelFormatter(new PointLabelFormatter());
            series2Format.configure(
                    DealsApplication.getInstance(), R.xml.line_point_formatter_price);
            series2Format.getLinePaint().setPathEffect(new DashPathEffect(dashPattern, 0.0f));
            plot.addSeries(series2, series2Format);
        }
        
        int secondTextSize = DensityUtil.dpToPx(12f);
        // Re-parses the three values from their formatted price strings so marker labels show the
        // formatted form. Here maxValue and minValue are the locals and lastValue is the static
        // field. A ParseException stops at the failing value, leaving it and every later value as
        // it was.
        try {
            maxValue = NumberFormat.getInstance().parse(
                    StringUtils.formatPriceString(maxValue.toString()));
            lastValue = NumberFormat.getInstance().parse(
                    StringUtils.formatPriceString(lastValue.toString()));
            minValue = NumberFormat.getInstance().parse(
                    StringUtils.formatPriceString(minValue.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        YValueMarker maxMarker;
        YValueMarker currMarker;
        YValueMarker minMarker;
        
        Number maxText = maxValue;
        Number minText = minValue;
        // When max lies less than a thirteenth of the axis height above the last price, its marker
        // is placed at last + range / 13 while its text still shows max, so the two labels do not
        // overlap. With range 800 and last 1580, a max of 1600 is placed at about 1641.5.
        if (maxValue.doubleValue() - lastValue.doubleValue() < (PriceChart.range / 13d)) {
            maxText = lastValue.doubleValue() + (PriceChart.range / 13d);
        }
        // The same rule applied below the last price, for the min marker.
        if (lastValue.doubleValue() - minValue.doubleValue() < (PriceChart.range / 13d)) {
            minText = lastValue.doubleValue() - (PriceChart.range / 13d);
        }
        
        final int textColor = Color.GRAY;
        // 相对于图表尾部像素数
        XPositionMetric metric = new XPositionMetric(-5, XLayoutStyle.ABSOLUTE_FROM_RIGHT);
        // Equal values share one label. When last equals max or min, that extreme's marker is
        // dropped and the current price keeps its label. Whenever last equals min, including when
        // all three match, the current price uses the text_price_min color.
        if (lastValue.equals(maxValue)) {
            if (lastValue.equals(minValue)) { // 全部相等
                maxMarker = null;
                currMarker = createMarker(lastValue, lastValue, 0,
                        DealsApplication.getInstance().getResources().getColor(R.color.text_price_min),
                        secondTextSize, metric);
                minMarker = null;
                
            } else { // 最大值与现价相等
                maxMarker = null;
                currMarker = createMarker(lastValue, lastValue, 0, textColor, secondTextSize, metric);
                minMarker = createMarker(minText, minValue, 0, textColor, secondTextSize, metric);
            }
            
        } else {
            if (lastValue.equals(minValue)) { // 最小值与现价相等
                maxMarker = createMarker(maxText, maxValue, 0, textColor, secondTextSize, metric);
                currMarker = createMarker(lastValue, lastValue, 0,
                        DealsApplication.getInstance().getResources().getColor(R.color.text_price_min),
                        secondTextSize, metric);
                minMarker = null;
                
            } else {
                maxMarker = createMarker(maxText, maxValue, 0, textColor, secondTextSize, metric);
                currMarker = createMarker(lastValue, lastValue, 0, textColor, secondTextSize, metric);
                minMarker = createMarker(minText, minValue, 0, textColor, secondTextSize, metric);
            }
        }
        
        if (maxMarker != null) {
            plot.addMarker(maxMarker);
        }
        plot.addMarker(currMarker);
        if (minMarker != null) {
            plot.addMarker(minMarker);
        }
        
        // 刷新布局
        plot.getLayoutManager().refreshLayout();
        
        plot.redraw();
    }
    
    /**
     * Places a marker at the height valueNumber with valueText as its label; alpha 0 hides the
     * marker's horizontal line, so only the text is drawn.
     */
    private static YValueMarker createMarker(
            Number valueNumber, Number valueText, int alpha, int color, int size, XPositionMetric metric) {
        YValueMarker marker = new YValueMarker(valueNumber, valueText + "");
        marker.getLinePaint().setAlpha(alpha);
        marker.getTextPaint().setColor(color);
        marker.getTextPaint().setTextSize(size);
        marker.setTextPosition(metric);
        return marker;
    }
    
    /**
     * 要求时间戳从前到后排列
     * 
     * @return true：最大、小时间之差小于30天
     */
    private static boolean isWithinMonth(Number[] timestamps) {
        boolean isWithinMonth = false;
        // Fewer than two timestamps count as within a month.
        if (timestamps.length < 2) {
            isWithinMonth = true;
        } else {
            long dateMax = timestamps[timestamps.length - 1].longValue();
            long dateMin = timestamps[0].longValue();
            isWithinMonth = (dateMax - dateMin) < 30L * 24 * 3600 * 1000;
        }
        return isWithinMonth;
    }
    
    /**
     * 取范围的三分之一并向上取整，作为每个网格的值
     */
    private static double niceBlockSize(double range) {
        double niceBlockSize;
        double blockSize = range / 3d;
        
        // Blocks below 10 are computed on ten times the range and then scaled back. For range 6
        // (block 2), the call on 60 works with block 20; with magnitude 10 the ratio is 2, giving
        // ceilTo(20, 10 / 5 = 2) = 20, so 2.0 is returned.
        if (blockSize < 10) {
            niceBlockSize = niceBlockSize(range * 10d) / 10d;
        } else {
            // The block is rounded up to a step tied to its magnitude: a fifth of the magnitude
            // when the ratio is at most 2.5, half when it is at most 5, else the whole magnitude.
            // These divisions are integer divisions.
            int magnitude = magnitude(blockSize);
            
            if (blockSize / magnitude <= 2.5d) {
                niceBlockSize = ceilTo(blockSize, magnitude / 5);
            } else if (blockSize / magnitude <= 5) {
                niceBlockSize = ceilTo(blockSize, magnitude / 2);
            } else {
                niceBlockSize = ceilTo(blockSize, magnitude);
            }
        }
        return niceBlockSize;
    }
    
    /**
     * Chooses the snapping step for the bounds from the block's magnitude: three tenths of it when
     * the ratio is at most 2, half when it is below 5, else the whole magnitude, all in integer
     * arithmetic. A block of 200 with magnitude 100 gives 30. Blocks below 10 are scaled up by ten
     * and the result scaled back.
     */
    private static double niceDivisor(double blockSize) {
        double niceDivisor;
        if (blockSize < 10) {
            niceDivisor = niceDivisor(blockSize * 10d) / 10d;
        } else {
            int magnitude = magnitude(blockSize);
            
            if (blockSize / magnitude <= 2) {
                niceDivisor = magnitude * 3 / 10;
            } else if (blockSize / magnitude < 5) {
                niceDivisor = magnitude / 2;
            } else {
                niceDivisor = magnitude;
            }
        }
        
        return niceDivisor;
    }
    
    /**
     * Truncates to an int and returns 10 raised to one less than StringUtils.formattedLength of
     * it; if that length is the digit count, 200 gives 100.
     */
    private static int magnitude(double number) {
        int splitPosition = (int)number;
        int bitLength = StringUtils.formattedLength((double)splitPosition);
        return (int)Math.pow(10, bitLength - 1);
    }
    
    /**
     * 返回不大于number且能被divisor整除的最大数
     */
    private static double floorTo(Number number, double divisor) {
        double floorNumber;
        // Divisors below 1 are handled by multiplying number and divisor by ten until the divisor
        // reaches 1, then dividing the result back; ceilTo and roundTo do the same.
        if (divisor >= 1) {
            floorNumber = Math.floor(number.doubleValue() / divisor) * divisor;
        } else {
            floorNumber = floorTo(number.doubleValue() * 10d, divisor * 10d) / 10d;
        }
        return floorNumber;
    }
    
    /**
     * 返回不小于number且能被divisor整除的最小数
     */
    private static double ceilTo(Number number, double divisor) {
        double ceilNumber;
        // Example: ceilTo(0.37, 0.2) becomes ceilTo(3.7, 2) / 10 = 4 / 10 = 0.4.
        if (divisor >= 1) {
            ceilNumber = Math.ceil(number.doubleValue() / divisor) * divisor;
        } else {
            ceilNumber = ceilTo(number.doubleValue() * 10d, divisor * 10d) / 10d;
        }
        return ceilNumber;
    }
    
    /**
     * 返回与number最接近的，能被divisor整除的数
     */
    private static double roundTo(Number number, double divisor) {
        double roundNumber;
        if (divisor >= 1) {
            // Math.round rounds halves up, so roundTo(750, 500) gives 1000.
            roundNumber = Math.round(number.doubleValue() / divisor) * divisor;
        } else {
            roundNumber = roundTo(number.doubleValue() * 10d, divisor * 10d) / 10d;
        }
        return roundNumber;
    }
    
}
