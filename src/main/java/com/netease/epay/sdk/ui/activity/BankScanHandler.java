/*
 * Runs the card scan loop on the activity's handler through numbered messages. Message 200 carries
 * a preview frame, which is rotated and passed to the OCR engine, and the result is forwarded as a
 * status message; 206 then requests the next frame, so control cycles between 206 and 200. Message
 * 201 stops that loop and returns the card info to the caller, and 202 refocuses on a timer. The
 * handler reads and writes the activity's OCR manager, finder rectangle, focus flag and camera
 * controller directly.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.yunmai.cc.bank.card.vo.BankCardInfo;

import unnamed.BankCardOcrManager;
import unnamed.ScanCameraController;

class BankScanHandler extends Handler
{
    final BankScanActivity activity;


    BankScanHandler(BankScanActivity bankScanActivity)
    {
        super();
        activity = bankScanActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            case 200:
                // The OCR manager and the scan rectangle are built on the first frame only and
                // reused afterwards, so the finder rectangle is read once.
                if (activity.ocrManager == null)
                {
                    activity.ocrManager = new BankCardOcrManager(activity.scanHandler);
                    Rect rect = activity.finderView.getFinder();
                    activity.finderRect = activity.toScanRect(rect);
                }
                byte frameData[] = (byte[])message.obj;
                if (frameData != null && frameData.length > 0)
                {
                    try
                    {
                        BankCardOcrManager ocrManager = activity.ocrManager;
                        byte[] data = activity.rotateData(frameData, activity.previewWidth, activity.previewHeight);
                        // Width and height are passed swapped to match the rotated data, so a 1280
                        // by 720 preview reaches the engine as 720 wide and 1280 high.
                        int width = activity.previewHeight;
                        int height = activity.previewWidth;
                        Rect scanRect = activity.finderRect;
                        Log.d("tag", "------start----");
                        int result = ocrManager.ocrEngine.recognizeFrame(data, width, height, scanRect);
                        // Engine results map to messages: 100 to 203, 200 to 204, any negative
                        // value to 205, and any other value goes out as 207 with the value
                        // attached.
                        if (result == 100)
                        {
                            ocrManager.handler.sendEmptyMessage(203);
                        } else if (result == 200)
                        {
                            ocrManager.handler.sendEmptyMessage(204);
                        } else if (result < 0)
                        {
                            ocrManager.handler.sendEmptyMessage(205);
                        } else
                        {
                            ocrManager.handler.sendMessage(ocrManager.handler.obtainMessage(207, Integer.valueOf(result)));
                        }
                        Log.d("tag", "------end---->" + result);
                    }
                    catch (Exception e)
                    {
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    }
                    // After a processed frame, 206 is posted 50 ms later to keep the loop going.
                    activity.scanHandler.sendEmptyMessageDelayed(206, 50L);
                } else
                {
                    // With no frame data, the scan line is reset, a restart hint is shown and the
                    // retry waits 500 ms instead of 50.
                    activity.finderView.setLineRect(0);
                    Toast.makeText(activity.getBaseContext(), "相机出现问题，请重启手机！", 0).show();
                    activity.scanHandler.sendEmptyMessageDelayed(206, 500L);
                }
                break;

            case 201:
                // Both loop messages are removed first, so no further frame is processed while the
                // result is built.
                activity.scanHandler.removeMessages(200);
                activity.scanHandler.removeMessages(206);
                String s = (new StringBuilder()).append(activity.getCacheDir()).append("/abankcard.jpg").toString();
                // The manager is given a path in the cache directory, and the BankCardInfo it
                // returns is sent back under the bankcardinfo extra.
                BankCardInfo bankcardinfo = activity.ocrManager.recognize(s);
                Intent intent = new Intent();
                intent.putExtra("bankcardinfo", bankcardinfo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            case 205:// ocr引擎初始化失败时会调
                Toast.makeText(activity.getBaseContext(), "引擎初始化失败！", 1).show();
                activity.finish();
                break;

            case 202:// 定时对焦
                activity.cameraController.autoFocus();
                activity.scanHandler.sendEmptyMessageDelayed(202, 2000L);
                break;


            case 203:// ocr引擎过期时会调
                Toast.makeText(activity.getBaseContext(), "引擎过期，请尽快更新！", 1).show();
                break;


            case 204:// ocr引擎授权失败时会调
                Toast.makeText(activity.getBaseContext(), "授权失败！", 1).show();
                activity.finish();
                break;


            case 207:// ocr扫描有结果的话
                int intValue = (Integer) message.obj;
                activity.finderView.setLineRect(intValue);
                break;

            case 206:
                // The first 206 after needFocus is set focuses the camera, clears the flag, posts
                // 206 again after 500 ms and starts the 2000 ms refocus cycle 1500 ms later.
                if (activity.needFocus)
                {
                    activity.cameraController.autoFocus();
                    activity.needFocus = false;
                    activity.scanHandler.sendEmptyMessageDelayed(206, 500L);
                    activity.scanHandler.sendEmptyMessageDelayed(202, 1500L);
                } else
                {
                    ScanCameraController controller = activity.cameraController;
                    if (controller.camera != null)
                    {
                        try
                        {
                            // A one-shot callback fires for a single frame only, which is why 206
                            // has to be posted again after each frame.
                            controller.camera.setOneShotPreviewCallback(controller.previewCallback);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            controller.handler.sendEmptyMessage(206);
                        }
                    }
                }
                break;
            default:
                // Any other code restarts the preview, resumes frame requests after 500 ms and
                // shows the code in a short toast.
                activity.cameraController.startPreview();
                activity.scanHandler.sendEmptyMessageDelayed(206, 500L);
                Toast.makeText(activity.getBaseContext(), "<>" + message.what, 0).show();
                break;
        }
    }
}
