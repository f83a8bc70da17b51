package unnamed;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UpdateStatus;

/**
 * The button picked in the update dialog: updating leaves no new version pending.
 */
public final class DialogListener implements UmengDialogButtonListener {
    private final UpdateManager manager;

    public DialogListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(int status) {
        if (status == UpdateStatus.Update) {
            manager.newVersion = false;
        }
    }
}
