/*
 * Base dialog with no title and the SDK dialog theme. When the dialog is cancelled, the payment
 * ends through cancelPay on the activity kept from onAttach.
 */
package com.netease.epay.sdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.util.LogicUtil;

public class SdkFragment extends DialogFragment {

    /**
     * Holds the activity only between onAttach and onDetach, and is null otherwise.
     */
    protected Activity myActivity;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        myActivity = null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_SdkDialog);  
    }
    
    @Override  
    public void onStart() {  
        super.onStart();
        // The listener is attached in onStart because getDialog() still returns null during
        // onCreate.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
        
            @Override
            public void onCancel(DialogInterface arg0) {
                LogicUtil.cancelPay(myActivity, "-100", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u652f\u4ed8");
            }
        });
    }  
}
