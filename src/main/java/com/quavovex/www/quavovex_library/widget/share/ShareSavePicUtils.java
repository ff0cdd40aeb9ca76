package com.quavovex.www.quavovex_library.widget.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap to app storage and registers it with the gallery.
 */
public class ShareSavePicUtils {

    public static void saveImageToGallery(Context context, Bitmap bmp, String name) {
        // A null name aborts silently, with no toast at all.
        if (name == null) return;
        // 首先保存图片
        try {
            File appDir = new File(FileUtils.getExternalFilesDir(), "quavovex");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            // Names are cut to 15 characters before ".jpg" is added, so long names sharing a
            // prefix overwrite the same file.
            name = name.length() > 15 ? name.substring(0, 15) : name;
            name += ".jpg";
            File file = new File(appDir, name);

            FileOutputStream fos = new FileOutputStream(file);
            // 通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), name, null);

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            ToastUtils.showShort(context, context.getString(R.string.save_pic_success));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(context, context.getString(R.string.save_pic_failed));

        }
    }
}
