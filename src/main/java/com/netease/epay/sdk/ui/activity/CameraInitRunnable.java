/*
 * Opens the scan activity's camera when run; on any exception it prints the trace and records the
 * failure in the activity's cameraError flag instead of letting it propagate.
 */
package com.netease.epay.sdk.ui.activity;

class CameraInitRunnable implements Runnable
{
    final BankScanActivity activity;

    CameraInitRunnable(BankScanActivity bankScanActivity)
    {
        this.activity = bankScanActivity;
    }

    @Override
    public void run()
    {
        try
        {
            this.activity.cameraController.openCamera();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.activity.cameraError = true;
        }
    }
}
