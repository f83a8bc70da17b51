/*
 * Converts Android bitmaps: one method encodes a bitmap to PNG bytes, the other loads an image
 * file as a bitmap no larger than about 800 by 600 pixels. Loading takes four steps: a first
 * decode shrunk by file size, a full-quality JPEG re-encode in memory, a bounds-only read of that
 * JPEG, and a final decode sampled down from those bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    /**
     * The bitmap is recycled right after compressing, so callers must not draw or reuse it once
     * this returns.
     */
    public static byte[] toPngBytes(Bitmap bm, boolean clean) {
        final ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        bm.recycle();
        byte[] bytes = bStream.toByteArray();
        try {
            bStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static Bitmap loadScaledBitmap(File file) {
        long fLength = file.length();

        try {
            InputStream iStream = new FileInputStream(file);
            Bitmap mBitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100 * 1024];
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            // The sample size grows with file length: a 12,288,000-byte file gives 12,288,000 /
            // 6,144,000 = 2, and any file under 6,144,000 bytes gives 0, which the decoder treats
            // as no downsampling.
            options.inSampleSize = (int) (fLength / (3000 * 2048));
            options.inInputShareable = true;
            mBitmap = BitmapFactory.decodeStream(iStream, null, options);
            iStream.close();
            if (mBitmap == null) {
                return null;
            }
            System.gc();
            ByteArrayOutputStream baops = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baops);

            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                System.gc();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled.
            BitmapFactory.decodeByteArray(baops.toByteArray(), 0, baops.toByteArray().length, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;

            float maxWidth = 800f;
            float maxHeight = 600f;

            // The larger of the two ratios wins, so both sides end up within bounds: 2000x1200
            // gives ceil(2.5) = 3 and ceil(2.0) = 2, so the sample size is 3; if both ratios are 1
            // or less, no sample size is set.
            int be_X = (int) Math.ceil(width / maxWidth);
            int be_Y = (int) Math.ceil(height / maxHeight);
            if (be_X > 1 || be_Y > 1) {
                if (be_X > be_Y) {
                    opts.inSampleSize = be_X;
                } else {
                    opts.inSampleSize = be_Y;
                }
            }
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(baops.toByteArray(), 0, baops.toByteArray().length, opts);
            Logger.debug("ReceiveAddressActivity Photo size: ", (bitmap.getWidth() * bitmap.getHeight() / 1000));
            return bitmap;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or closing the file throws; a failed first decode returns null
        // earlier.
        return null;
    }
}
