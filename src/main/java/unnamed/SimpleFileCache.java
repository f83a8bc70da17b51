/*
 * Concrete BaseFileCache with no added behavior; lookup and saving come from the base class.
 */
package unnamed;

import java.io.File;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public final class SimpleFileCache extends BaseFileCache {

	public SimpleFileCache(File cacheDir, File reserveCacheDir,
			FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

}
