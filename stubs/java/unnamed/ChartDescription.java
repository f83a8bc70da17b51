/*
 * Stand-in for the chart library's description (MPAndroidChart is not served), under the name
 * CouponDetailActivity gives it: whether the chart shows a description.
 */
package unnamed;

public class ChartDescription {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
