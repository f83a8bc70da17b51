/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components; not served), with
 * the short name CouponDetailActivity calls: a(boolean) shows or hides the line labels.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
