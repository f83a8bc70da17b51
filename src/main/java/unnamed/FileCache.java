/*
 * Contract for locating a cached file by URL and saving a stream or Bitmap there, reporting
 * success as a boolean.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import com.nostra13.universalimageloader.utils.IoUtils;

public interface FileCache {

	File getFile(String fileUrl);

	boolean saveStream(String fileUrl, InputStream inputStream,
			IoUtils.CopyListener progressListener) throws IOException;

	boolean saveBitmap(String fileUrl, Bitmap bitmap) throws IOException;

}
