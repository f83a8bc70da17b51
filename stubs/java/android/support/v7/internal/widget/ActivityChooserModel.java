// Stand-in for the older appcompat's internal ActivityChooserModel (the served appcompat 28 keeps
// it package-private under android.support.v7.widget). Only the members SocialShareMenuPopup
// calls: one model per history file, listing the activities that handle its intent.
package android.support.v7.internal.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityChooserModel {
    private static final Map<String, ActivityChooserModel> MODELS = new HashMap<String, ActivityChooserModel>();

    private Context context;
    private List<ResolveInfo> activities = new ArrayList<ResolveInfo>();


    public static ActivityChooserModel get(Context context, String historyFileName) {
        synchronized (MODELS) {
            ActivityChooserModel model = MODELS.get(historyFileName);
            if (model == null) {
                model = new ActivityChooserModel();
                MODELS.put(historyFileName, model);
            }
            model.context = context.getApplicationContext();
            return model;
        }
    }

    public void setIntent(Intent intent) {
        activities = new ArrayList<ResolveInfo>(context.getPackageManager().queryIntentActivities(intent, 0));
    }

    public int getActivityCount() {
        return activities.size();
    }

    public ResolveInfo getActivity(int index) {
        return activities.get(index);
    }
}
