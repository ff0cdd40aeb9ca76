package com.frank.www.base_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.frank.www.base_library.application.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static File getExternalFilesDir() {
        // May return null when shared storage is unavailable.
        return BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String extractFileNameFromURL(String url) {
        // With no '/' the whole string is returned; a trailing '/' gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static File getFile(Context context,Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        // Every call writes the same path, replacing the previous image.
        File file = new File(context.getExternalCacheDir() + "/temp.png");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
            byte buffer[] = new byte[1024 * 100];
            int temp = 0;
            //从输入流中读取数据到缓冲区
            while ((temp = inputStream.read(buffer)) != -1) {
                //从缓冲区中读取数据，写入到输出流
                fos.write(buffer, 0, temp);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String readString(Context context, String name) {
        InputStream ins = null;
        try {
            ins = context.getAssets().open(name);
            // available() is used as the total asset size, and a single read is expected to fill
            // the buffer.
            int size = ins.available();
            byte[] buff = new byte[size];
            ins.read(buff);
            ins.close();
            return new String(buff, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any IO error yields "" instead of an exception.
        return "";
    }
}
