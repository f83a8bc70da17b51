// Stand-in for Umeng's update agent (not served): the button picked in the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
