/*
 * Lists the four corners where a close button can sit, each mapped to an Android Gravity mask that
 * combines one horizontal edge and one vertical edge.
 */
package com.youdao.sdk.nativeads;

import android.view.Gravity;

public enum ClosePosition {
  TOP_LEFT(Gravity.LEFT | Gravity.TOP),
  TOP_RIGHT(Gravity.RIGHT | Gravity.TOP),
  BOTTOM_LEFT(Gravity.LEFT | Gravity.BOTTOM),
  BOTTOM_RIGHT(Gravity.RIGHT | Gravity.BOTTOM);

  private final int gravity;

  private ClosePosition(int gravity) {
    this.gravity = gravity;
  }
}
