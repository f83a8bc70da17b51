/*
 * Stand-in for the bank-card OCR engine ym.bankcard.ocr.NativeBcOcr (a native library that no
 * registry serves). There is no recognizer: every frame finds nothing (0), no card number, rectangle,
 * character or card-bin data is filled in, and no image is saved.
 */
package ym.bankcard.ocr;

import android.os.Handler;

public class NativeBcOcr {
    public NativeBcOcr(Handler handler) {
    }

    public int RecYuvImg(byte[] data, int width, int height, int[] rect) {
        return 0;
    }

    public int GetCardNumRectThread(int[] rect) {
        return 0;
    }

    public int GetCharInfoThread(int[] info, int size) {
        return 0;
    }

    public int GetCardNum(byte[] cardNum, int size) {
        return 0;
    }

    public int GetCardBinInfo(long handle, byte[] bin, int size) {
        return 0;
    }

    public long GetTrnImageThread() {
        return 0;
    }

    public void SaveImageJpg(long handle, byte[] path) {
    }

    public void closeOCR(long[] handles) {
    }
}
