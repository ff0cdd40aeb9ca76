package ai.advance.common.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
    public static void deleteFile(Context context, String name) {
        context.deleteFile(name);
    }

    /**
     * Reads a private app file and Base64-decodes it; returns null on any failure, including a
     * missing file.
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream fin = null;
        ByteArrayOutputStream baos = null;
        try {
            fin = context.openFileInput(fileName);
            // Starts the buffer at the available size, or at least 8192 bytes, to limit regrowth.
            baos = new ByteArrayOutputStream(Math.max(8192, fin.available()));
            int l;
            final byte bytes[] = new byte[8192];
            while ((l = fin.read(bytes)) >= 0) {
                baos.write(bytes, 0, l);
            }

            byte[] data = baos.toByteArray();
            data = Base64.decode(data, Base64.DEFAULT);
            // Uses the platform default charset, matching getBytes() in saveFile.
            return new String(data);
        } catch (Exception e) {
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Stores value Base64-encoded in private mode; a null context or value, or any write error, is
     * silently ignored.
     */
    public static void saveFile(Context context, String name, String value) {
        try {
            if (context == null) {
                return;
            }
            byte[] encoded = Base64.encode(value.getBytes(), Base64.DEFAULT);
            // Removes the old file first so the new content replaces it entirely.
            deleteFile(context, name);

            FileOutputStream fout = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                fout.write(encoded);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
        }
    }
}
