package com.frank.www.base_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeGenerate {

    private static final String TAG = "QRCodeGenerate";
    public static Bitmap generateQRCode(String url, int w, int h) {
        QRCodeWriter writer = new QRCodeWriter();
        //参数
        Hashtable hashtable = new Hashtable();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //控制白边范围
        hashtable.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix encode = writer.encode(url, BarcodeFormat.QR_CODE, w, h, hashtable);
            // One int per pixel, row-major: index y * w + x.
            int[] pixels = new int[w * h];
            //进行图片染色，遍历好长的一个流程
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (encode.get(x, y)) {
                        //true表示在矩阵中存在的
                        pixels[y * w + x] = 0;
                    } else {
                        // -1 is opaque white, 0 is transparent black, which RGB_565 stores as
                        // black.
                        pixels[y * w + x] = -1;
                    }
                }
            }
            //创建图像
            return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // null on encode failure; callers passing it on to drawing code will throw.
        return null;
    }


    private static Bitmap generateQRcodeWithLogo(String url, int w, int h, Bitmap logoBitmap) {
        //调用QRCode生成m个代表黑白矩阵的二维码
        Bitmap mBitmap = generateQRCode(url, w, h);

        return generateQRcodeWithLogo(mBitmap, logoBitmap);
    }

    private static Bitmap generateShareImage(Bitmap qrBitmap, Bitmap bgBitmap) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();

        // Output is always 750x1330 regardless of the background's own size.
        int bgWidth = 750;
        int bgHeight = 1330;

        float percentWidth = (float) qrWidth / (float) bgWidth;
        float percentHeight = (float) qrHeight / (float) bgHeight;

        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        percentWidth = 750.0f / bgBitmap.getWidth();
        // The background is stretched non-uniformly to fill 750x1330, e.g. a 375x665 source is
        // scaled by 2.
        percentHeight = 1330.0f / bgBitmap.getHeight();

        canvas.scale(percentWidth, percentHeight, 0, 0);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save();

        // Inverse scale cancels the background scale, so the QR is drawn at its own pixel size.
        percentWidth = 1 / percentWidth;
        percentHeight = 1 / percentHeight;

        canvas.scale(percentWidth, percentHeight, 0, 0);
        // Fixed position; a 103x103 QR placed at (612, 1194) ends at (715, 1297), inside the
        // canvas.
        canvas.drawBitmap(qrBitmap, 612, 1194, null);
        canvas.restore();
        // Both inputs are recycled, including a Bitmap passed in by the caller, which must not be
        // used afterwards.
        bgBitmap.recycle();
        qrBitmap.recycle();
        return bitmap;
    }

    public static Bitmap generateSharedImage(Context context, String url, Object bg) {
        // The QR size is fixed at 103x103 to fit the layout's fixed slot.
        Bitmap qrBitmap = generateQRCode(url, 103, 103);
        if (bg instanceof Bitmap) {
            return generateShareImage(qrBitmap, (Bitmap) bg);
        } else {
            // Any non-Bitmap bg is cast to an int resource id; other types throw
            // ClassCastException.
            Bitmap bgBitmap = BitmapFactory.decodeResource(context.getResources(), (int) bg);
            return generateShareImage(qrBitmap, bgBitmap);
        }
    }

    public static Bitmap generateWithLogo(Context context, int resId, String url, int w, int h) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return generateQRcodeWithLogo(url, w, h, logoBitmap);
    }

    public static Bitmap generateWithLogo(Bitmap logoBitmap, String url, int w, int h) {
        return generateQRcodeWithLogo(url, w, h, logoBitmap);
    }

    /**
     * 在二维码中心绘制logo，logo缩小到不超过二维码尺寸的五分之一
     */
    private static Bitmap generateQRcodeWithLogo(Bitmap bitmap, Bitmap logo) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        //创建新的画布
        Canvas canvas = new Canvas(bitmap1);
        //显示二维码
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        //设置缩放
        float mPoint = 1.0f;
        //放大点
        while (logoWidth / mPoint > bitmapWidth / 5 || logoHeight / mPoint > bitmapHeight / 5) {
            mPoint *= 2;
        }
        //获取图片缩放大小
        float sLogo = 1 / mPoint;
        //画布上添加logo处
        canvas.scale(sLogo, sLogo, bitmapWidth / 2, bitmapHeight / 2);
        //logo处绘制logo图          横坐标、纵坐标
        canvas.drawBitmap(logo, (bitmapWidth - logoWidth) / 2, (bitmapHeight - logoHeight) / 2, null);
        canvas.restore();
        //节省内存
        logo.recycle();
        bitmap.recycle();
        return bitmap1;
    }
}
