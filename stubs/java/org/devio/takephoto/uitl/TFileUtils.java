// Stand-in for TakePhoto (org.devio.takephoto:takephoto_library 4.x, not on Maven Central): where picked pictures are cached.
package org.devio.takephoto.uitl;

import android.content.Context;

import java.io.File;

public class TFileUtils {
    private static final String CACHE_DIR = "takephoto_cache";

    private TFileUtils() {
    }

    /** A file of the given file's name in the app's photo cache folder (made when missing). */
    public static File getPhotoCacheDir(Context context, File file) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, file.getName());
    }
}
