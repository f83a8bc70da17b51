/*
 * Stand-in for the chart library's axis value formatter (MPAndroidChart is not served), under the
 * name CouponDetailActivity gives it: turns a value on an axis into its label.
 */
package unnamed;

public interface AxisLabelFormatter {
    String formatLabel(float value, ChartAxis axis);
}
