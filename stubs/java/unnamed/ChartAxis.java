/*
 * Stand-in for the chart library's axis (MPAndroidChart is not served), under the name
 * CouponDetailActivity gives it: the step between labels, a(float), and their formatter,
 * a(AxisLabelFormatter). Without a formatter a label is the value itself.
 */
package unnamed;

public class ChartAxis {
    private float granularity = 1f;
    private AxisLabelFormatter formatter;

    public void a(float granularity) {
        this.granularity = granularity;
    }

    public void a(AxisLabelFormatter formatter) {
        this.formatter = formatter;
    }

    public float getGranularity() {
        return granularity;
    }

    public String getLabel(float value) {
        return formatter == null ? String.valueOf(value) : formatter.formatLabel(value, this);
    }
}
