/*
 * Stores images as files in one cache directory, naming each file by passing its URI to the
 * FileNameGenerator. Both save methods write to a sibling ".tmp" file first and rename it onto the
 * final name only when writing succeeded, so a failed write never leaves a partial file under the
 * final name, and the temporary file is deleted. The directory is chosen again on every lookup:
 * the primary one if it exists or can be created, otherwise the reserve one. Subclasses may change
 * the buffer size and compression settings through the protected fields.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

public abstract class BaseFileCache implements FileCache {

	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	protected static final int DEFAULT_COMPRESS_QUALITY = 100;
	/**
	 * 32 * 1024 = 32768 bytes, used both as the BufferedOutputStream buffer and as the copy chunk
	 * size in saveStream.
	 */
	protected static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb

	protected final File cacheDir;
	/**
	 * May be null; then getCacheFile keeps pointing into cacheDir even when that directory could
	 * not be created.
	 */
	protected final File reserveCacheDir;
	protected final FileNameGenerator fileNameGenerator;

	protected int bufferSize = DEFAULT_BUFFER_SIZE;

	protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	protected int compressQuality = DEFAULT_COMPRESS_QUALITY;

	public BaseFileCache(File cacheDir, File reserveCacheDir,
			FileNameGenerator fileNameGenerator) {
		// Only cacheDir and the generator are required; a null reserveCacheDir is accepted.
		if (cacheDir == null) {
			throw new IllegalArgumentException(
					"cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException(
					"fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public final File getFile(String imageUri) {
		return getCacheFile(imageUri);
	}

	@Override
	public final boolean saveStream(String imageUri, InputStream imageStream,
			IoUtils.CopyListener progressListener) throws IOException {
		File imageFile = getCacheFile(imageUri);
		// The temporary path is the final path plus ".tmp", e.g. "/cache/abc" becomes
		// "/cache/abc.tmp", so it sits in the same directory as the target.
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		boolean loaded = false;
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					tmpFile), bufferSize);
			try {
				// If copyStream throws, loaded stays false, so the outer finally deletes the temp
				// file before the exception propagates.
				loaded = IoUtils.copyStream(imageStream, os, progressListener, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			// A failed rename counts as a failed save, so the temp file is removed and false is
			// returned.
			if (loaded && !tmpFile.renameTo(imageFile)) {
				loaded = false;
			}
			if (!loaded) {
				tmpFile.delete();
			}
		}
		return loaded;
	}

	@Override
	public final boolean saveBitmap(String imageUri, Bitmap bitmap)
			throws IOException {
		File imageFile = getCacheFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		// The stream is opened before the try block, so an exception from FileOutputStream leaves
		// no file to clean up.
		OutputStream os = new BufferedOutputStream(
				new FileOutputStream(tmpFile), bufferSize);
		boolean savedSuccessfully = false;
		try {
			savedSuccessfully =  bitmap.compress(compressFormat,
					compressQuality, os);
		} finally {
			IoUtils.closeSilently(os);
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		// The caller's bitmap is recycled whenever the method returns normally, whether or not
		// saving succeeded, so the caller must not draw it afterwards.
		bitmap.recycle();
		return savedSuccessfully;
	}

	/** Returns file object for input {@code imageUri} */
	private File getCacheFile(String imageUri) {
		String fileName = fileNameGenerator.generate(imageUri);
		File dir = cacheDir;
		// Falls back only when cacheDir is missing and mkdirs fails; if the reserve also cannot be
		// made, the path under cacheDir is returned anyway.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			if (reserveCacheDir != null
					&& (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
				dir = reserveCacheDir;
			}
		}
		return new File(dir, fileName);
	}
}
