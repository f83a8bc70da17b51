/*
 * Stand-in for the chart library's line data set type (MPAndroidChart is not served), under the
 * name CouponDetailActivity gives it: what LineChart reads to draw one line.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ChartLineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getLineColor();

    int getPointColor();

    boolean isDrawValues();
}
