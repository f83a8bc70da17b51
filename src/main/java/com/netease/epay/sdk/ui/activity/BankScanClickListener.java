/*
 * Routes clicks on the card scan screen by which view was clicked. The back button cancels and
 * closes the activity, the light button toggles the camera flash, and the card holder tips icon
 * opens a dialog with the holder description.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.SdkTexts;
import com.netease.epay.sdk.ui.fragment.CardHolderTipsDialogFragment;

class BankScanClickListener implements android.view.View.OnClickListener
{
    final BankScanActivity activity;

    BankScanClickListener(BankScanActivity bankScanActivity)
    {
        this.activity = bankScanActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (view == activity.backButton)
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else
        if (view == activity.lightButton)
        {
            if (activity.isLightOn)
            {
                // The icon and isLightOn change only when the controller reports that the switch
                // worked, so a failed toggle leaves both as they were.
                if (activity.cameraController.closeLight())
                {
                    activity.lightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.epaysdk_icon_light_on));
                    activity.isLightOn = false;
                }
            } else
            if (activity.cameraController.openLight())
            {
                activity.lightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.epaysdk_icon_light_off));
                activity.isLightOn = true;
            }
        } else
        if (view.getId() == R.id.iv_addcardnum_name_tips_c)
        {
            SpannableString text = new SpannableString(SdkTexts.getCardHolderDesc());
            CardHolderTipsDialogFragment.newInstance("持卡人说明", text, false).show(activity.getSupportFragmentManager(), "frag_addcardnum_name");
        }
    }
}
