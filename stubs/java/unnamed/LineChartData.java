/*
 * Stand-in for the chart library's line data (MPAndroidChart is not served), under the name
 * CouponDetailActivity gives it: the lines a LineChart draws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LineChartData {
    private final List<ChartLineDataSet> dataSets;

    public LineChartData(List<ChartLineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<ChartLineDataSet> getDataSets() {
        return dataSets;
    }
}
