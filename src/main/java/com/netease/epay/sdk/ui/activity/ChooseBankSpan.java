/*
 * A clickable text span that opens the choose-bank dialog with the stored bank info and draws its
 * text in the SDK theme color.
 */
package com.netease.epay.sdk.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.ui.fragment.ChooseBankFragment;

/**
 *
 * 点击弹出"选择发卡行"
 *
 */
class ChooseBankSpan extends ClickableSpan
{
    final AddCardFirstActivity activity;
    final String bankInfo;

    ChooseBankSpan(AddCardFirstActivity activity, String s)
    {
        super();
        this.activity = activity;
        bankInfo = s;
    }

    @Override
    public void onClick(View view)
    {
        ChooseBankFragment.newInstance(bankInfo).show(activity.getSupportFragmentManager(), "chooseCardBank");
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
        // Only the color is set, and super is not called, so the span skips the underline a
        // ClickableSpan applies by default.
        paint.setColor(SdkConfig.themeColor);
    }
}
