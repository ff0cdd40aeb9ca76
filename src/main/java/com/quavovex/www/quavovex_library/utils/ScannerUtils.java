package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ScannerUtils {

    /**
     * Asks the media scanner to index the given path with no MIME type and no completion callback,
     * so the log line runs before the scan finishes.
     */
    private static void ScannerByMedia(Context context, String filePath) {
        // 通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
        Log.v("TAG", "media scanner completed");
    }

    /**
     * Copies the file into the MediaStore images table, then broadcasts a scan request for the
     * file URI. A missing or null file is ignored.
     */
    private static void ScannerByReceiver(Context context, File file) {
        if (file == null || !file.exists())
            return;
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getPath(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Sizes the bitmap to the summed heights of the scroll view's children so off-screen content
     * is captured too. RGB_565 has no alpha, so the background color is painted first.
     */
    public static Bitmap getBitmapByView(NestedScrollView scrollView, int bkgColor) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        //为bitmap设置背景
        canvas.drawColor(bkgColor);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality JPEG under the app's external files dir. The finally
     * block runs the scan and shows the success toast even when the write threw.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, ScannerType type) {
        File file = new File(FileUtils.getExternalFilesDir().getAbsolutePath(), "quavovex");
        // 首先保存图片

        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp keeps repeated saves from overwriting each other.
        String fileName = "quavovex" + System.currentTimeMillis() + ".jpg";
        File appDir = new File(file, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (type == ScannerType.RECEIVER) {
                ScannerByReceiver(context, appDir);
            } else if (type == ScannerType.MEDIA) {
                ScannerByMedia(context, appDir.getAbsolutePath());
            }
            if (!bitmap.isRecycled()) {
                System.gc();
            }

            ToastUtils.showShort(context.getString(R.string.add_note_suc));
        }

    }


    public enum ScannerType {
        RECEIVER, MEDIA
    }
}
