// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static Bitmap decodeRGBStreamToBitmap(ByteArrayOutputStream out, BitmapFactory.Options options) {
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The pixels as A, R, G, B bytes, row by row. */
    public static byte[] getPixelsARGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            bytes[i * 4] = (byte) (p >>> 24);
            bytes[i * 4 + 1] = (byte) (p >> 16);
            bytes[i * 4 + 2] = (byte) (p >> 8);
            bytes[i * 4 + 3] = (byte) p;
        }
        return bytes;
    }
}
