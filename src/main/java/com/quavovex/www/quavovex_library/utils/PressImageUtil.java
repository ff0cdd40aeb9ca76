package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.frank.www.base_library.utils.thread.ExecutorUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.uitl.TFileUtils;

/**
 * 图片压缩
 */

public class PressImageUtil {
    private static final String TAG = "CompressImageUtil";
    private CompressConfig config;
    private Context context;
    /**
     * Created on the constructing thread's looper, so sendMsg callbacks run on that thread; the
     * constructor must run on a looper thread.
     */
    public Handler mhHandler = new Handler();

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    public interface PathCompressListener extends CompressListener {
        @Override
        void onCompressSuccess(String imgPath);

        @Override
        void onCompressFailed(String imgPath, String msg);
    }

    /**
     * A null config falls back to the library default.
     */
    public PressImageUtil(Context context, CompressConfig config) {
        if (config == null) {
            config = CompressConfig.ofDefaultConfig();
        }
        this.context = context;
        this.config = config;
    }

    /**
     * 单张
     *
     * @param filePath 原图路径
     */
    public void compress(String filePath, CompressListener compressListener) {
        if (config.isEnablePixelCompress()) {
            try {
                compressImageByPixel(filePath, compressListener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            compressImageByQuality(BitmapFactory.decodeFile(filePath), filePath, compressListener);
        }
    }

    /**
     * When imgPath is null, success reports imageDefine instead. Failure always reports
     * imageDefine.
     */
    private void sendMsg(final boolean isSuccess, final String imgPath, final String imageDefine, final String msg, final CompressListener compressListener) {
        mhHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    compressListener.onCompressSuccess(imgPath == null ? imageDefine : imgPath);
                } else {
                    compressListener.onCompressFailed(imageDefine, msg);
                }
            }
        });

    }

    /**
     * The first decode reads only the bounds. The sample size is the long side divided by
     * maxPixel, plus one, e.g. 4000px with max 1200 gives 4.
     */
    private void compressImageByPixel(String imagePath, CompressListener compressListener) throws FileNotFoundException {
        if (imagePath == null) {
            return;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读取图片尺寸
        BitmapFactory.decodeFile(imagePath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int imageWidth = newOpts.outWidth;
        int imageHeight = newOpts.outHeight;
        float zoomWidth = config.getMaxPixel();
        float zoomHeight = config.getMaxPixel();
        int be = 1;//be=1表示不缩放
        if (imageWidth >= imageHeight && imageWidth > zoomWidth) {//如果宽度大的话根据宽度固定大小缩放,(这次只做采样处理)
            be = (int) (newOpts.outWidth / zoomWidth) + 1;//设置采样率
        } else if (imageWidth < imageHeight && imageHeight > zoomHeight) {//如果高度高的话根据高度固定大小缩放,(这次只做采样处理)
            be = (int) (newOpts.outHeight / zoomHeight) + 1;//设置采样率
        }
        newOpts.inSampleSize = be;//设置采样率
        // ARGB_4444 halves memory compared with ARGB_8888 at the cost of colour depth.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        if (config.isEnableQualityCompress()) {
            compressImageByQuality(bitmap, imagePath, compressListener);//再进行质量压缩
        } else {
            File thumbnailFile = getThumbnailFile(new File(imagePath));
            // Writes a quality-100 copy to the cache file, then reports the original path
            // synchronously on this thread, not through the handler.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(thumbnailFile));
            compressListener.onCompressSuccess(imagePath);
        }
    }

    /**
     * Re-encodes on a pool thread, dropping JPEG quality by 10 per pass until the size fits
     * maxSize; quality is floored at 5 and the loop ends there even if the image is still too
     * large.
     */
    private void compressImageByQuality(final Bitmap image, String savePath, final CompressListener compressListener) {
        final Bitmap bitmap = image == null ? BitmapFactory.decodeFile(savePath) : image;
        ExecutorUtils.getGlobalPoolExecutor().execute(() -> {


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            while (baos.toByteArray().length > config.getMaxSize()) {  //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                baos.reset();//重置baos即清空baos
                options -= 10;//每次都减少10
                if (options <= 5) options = 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                if (options == 5) break;
            }

            try {
                // Only a PathCompressListener gets the result written back over savePath and a
                // success callback. Any other listener gets no callback from this method.
                if (compressListener instanceof PathCompressListener) {
                    //如果原图不存在，直接创建路径
                    File imageFile = new File(savePath);
                    if (!imageFile.exists()) {
                        imageFile.getParentFile().mkdirs();
                        imageFile.createNewFile();
                    }

                    FileOutputStream fos = new FileOutputStream(imageFile);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    sendMsg(true, null, savePath, null, compressListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private File getThumbnailFile(File file) {
        if (file != null && file.exists()) {
            return TFileUtils.getPhotoCacheDir(context, file);
        }
        return file;
    }

    /**
     * 压缩bitmap
     *
     * @param bmp
     * @param defineImage
     */
    public String saveBitmap(Bitmap bmp, String defineImage, CompressListener listener) {

        if (bmp == null) {
            return "";
        }

        File file = null;
        try {
            file = new File(defineImage);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            //进行压缩
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(stream.toByteArray());
            fos.flush();
            fos.close();
            sendMsg(true, null, defineImage, null, listener);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * 单张
     *
     * @param filePath 原图路径  defineImage 输出路径
     */
    public void compress(String filePath, String defineImage, CompressListener compressListener) {
        if (config.isEnablePixelCompress()) {
            try {
                compressImageByPixel(filePath, compressListener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 drops alpha, which JPEG output does not keep anyway.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inInputShareable = true;
            saveBitmap(BitmapFactory.decodeFile(filePath, opt), defineImage, compressListener);

        }

    }


}
