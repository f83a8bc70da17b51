package com.youdao.huihui.deals.widget;

import static org.junit.Assert.assertEquals;

import com.youdao.huihui.deals.R;

import org.junit.Test;

/**
 * DealPreference fills a row part by the attribute's position in R.styleable.DealPreference
 * (0 title ... 4 image); aapt orders that array by attribute id, not by declaration.
 */
public class DealPreferenceAttrsTest {

    @Test
    public void styleablePositionsMatchTheRowParts() {
        assertEquals(0, R.styleable.DealPreference_title);
        assertEquals(1, R.styleable.DealPreference_subtitle);
        assertEquals(2, R.styleable.DealPreference_checkable);
        assertEquals(3, R.styleable.DealPreference_textRight);
        assertEquals(4, R.styleable.DealPreference_image);
    }
}
