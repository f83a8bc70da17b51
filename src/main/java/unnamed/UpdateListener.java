package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Takes the result of an update check: a new version is remembered and offered in a dialog; a
 * check the user asked for also tells when there is none or the check failed.
 */
public final class UpdateListener implements UmengUpdateListener {
    private final UpdateManager manager;
    private final Activity activity;

    public UpdateListener(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        boolean forced = manager.forced;
        manager.forced = false;
        switch (status) {
            case UpdateStatus.Yes:
                manager.newVersion = true;
                UmengUpdateAgent.showUpdateDialog(activity, response);
                break;
            case UpdateStatus.No:
                manager.newVersion = false;
                if (forced) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (forced) {
                    Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
