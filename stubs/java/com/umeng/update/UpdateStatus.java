// Stand-in for Umeng's update agent (not served): results of a check and buttons of the dialog.
package com.umeng.update;

public final class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int Update = 5;
}
