package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.youdao.huihui.deals.R;

/**
 * The "loading" box that screens show while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
