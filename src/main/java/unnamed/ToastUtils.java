/*
 * Shows short toast messages through one shared Toast. The first call creates it with its own
 * context, and later calls only change the text and show it again, so a new message replaces the
 * visible one instead of queueing. Each toast uses LENGTH_SHORT whatever duration is passed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.ResponseStatus;

public final class ToastUtils {

    /**
     * Created on the first call and kept for the process, so it holds the context given on that
     * first call. Calls are expected on the UI thread, as Toast requires.
     */
    private static Toast toast = null;

    public static void showMessage(String message){
        showToast(DealsApplication.getInstance(), message, Toast.LENGTH_SHORT);
    }

    public static void showResource(Integer resourceId){
        showToastResource(DealsApplication.getInstance(), resourceId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message){
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showResource(Context context, Integer resourceId){
        showToastResource(context, resourceId, Toast.LENGTH_SHORT);
    }

    private static  void showToast(Context context, String message, int duration){
        // The message and resource paths share this toast, so a text message can replace a
        // resource message and the reverse.
        if (toast == null)
        {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(message);
        }
        toast.show();
    }

    private static void showToastResource(Context context, Integer resourceId, int duration){
        if (toast == null)
        {
            toast = Toast.makeText(context, resourceId, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(resourceId);
        }
        toast.show();
    }

    public static void showStatusMessage(final ResponseStatus statusResult, final String defaultMessage){

        // A null status shows nothing, and an empty status message falls back to defaultMessage.
        if (statusResult != null)
        {
            String message = statusResult.getMessage();
            if (TextUtils.isEmpty(message))
            {
                ToastUtils.showMessage(defaultMessage);
            }
            else
            {
                ToastUtils.showMessage(message);
            }
        }
    }
}
