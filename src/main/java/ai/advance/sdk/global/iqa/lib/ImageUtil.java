package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.utils.BitmapUtil;
import ai.advance.common.utils.LogUtil;
import ai.advance.sdk.global.iqa.lib.camera.FrameResult;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUtil {
    /**
     * Parse JSON return data
     *
     * @param jsonStr json string
     * @return parsed model result
     */
    public static ModelResult parseResult(String jsonStr) {
        // detectionResultJson is set before parsing, so even a parse failure returns a result
        // carrying the raw text with every other field left at its default.
        ModelResult result = new ModelResult();
        result.detectionResultJson = jsonStr;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.cardSize = (float) jsonObject.optDouble("area", 0);
            result.cardNotExists = jsonObject.optBoolean("card_not_exists", false);
            result.qualityScore = (float) jsonObject.optDouble("quality_score", 0);
            result.blur = jsonObject.optBoolean("is_blur", false);
            result.cardEdgeCross = jsonObject.optBoolean("is_edge_cross", false);
            result.cardAreaTooSmall = jsonObject.optBoolean("is_area_too_small", false);
            result.poorQuality = jsonObject.optBoolean("is_poor_quality", false);

            JSONObject cardRect = jsonObject.optJSONObject("bbox");
            if (cardRect != null) {
                result.cardLeft = (float) cardRect.optDouble("left", 0);
                result.cardTop = (float) cardRect.optDouble("top", 0);
                result.cardRight = (float) cardRect.optDouble("right", 0);
                result.cardBottom = (float) cardRect.optDouble("bottom", 0);
            }

            result.modelValues = jsonObject.optJSONObject("model_values");
            // Unlike "bbox", "model_values" is not null-checked; if it is absent this line throws
            // a NullPointerException, which the JSONException handler below does not catch.
            result.minGapRatio = (float) result.modelValues.optDouble("min_gap_ratio");
            result.modelArea = (float) result.modelValues.optDouble("area");
            result.exposureScore = (float) result.modelValues.optDouble("exposure_score");
            result.blurScore = (float) result.modelValues.optDouble("blur_score");
            result.dimScore = (float) result.modelValues.optDouble("dim_score");

            // Set only when parsing reaches this point; a result from a JSON error keeps timestamp
            // 0.
            result.timestamp = System.currentTimeMillis();

            JSONObject output = new JSONObject();
            // When no card is found the event info is an empty object rather than one holding null
            // boxes.
            if (!result.cardNotExists) {
                output.put("bbox", cardRect);
                output.put("modelValues", result.modelValues);
            }
            result.outputEventInfo = output;

        } catch (JSONException e) {
            LogUtil.sdkLogE("JSON parse error：" + e.toString());
        }


        return result;
    }

    /**
     * Generate compressed picture
     *
     * @param nv21Data   nv21 data (camera original output frame data)
     * @param targetSize Set minimum edge size
     * @param config     scan config
     * @return bitmap
     */
    public static Bitmap decodePreview(byte[] nv21Data, int targetSize, ScanParams config) {
        // Without frame geometry the NV21 buffer cannot be wrapped, so callers must handle a null
        // bitmap.
        if (config.frameResult == null) {
            return null;
        }
        YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, config.frameResult.width, config.frameResult.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(config.frameResult.cropRect, JNI.getCompressQuality(), out);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division: a 1080x1920 frame with targetSize 480 gives 1080/480 = 2, so the
        // decoder halves each side. A frame smaller than targetSize gives 0, which the decoder
        // treats as 1.
        options.inSampleSize = Math.min(config.frameResult.height, config.frameResult.width) / targetSize;
        // return RGB data
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // jpg to rgb
        Bitmap yuvBmp = BitmapUtil.decodeRGBStreamToBitmap(out, options);

        Bitmap adjustedBitmap;

        Matrix matrix = new Matrix();
        // inSampleSize only shrinks by whole steps, so this exact scale brings the shorter side to
        // targetSize. For example, a 540-pixel short side with target 480 gives 480/540, about
        // 0.889.
        float scale = targetSize / (float) Math.min(yuvBmp.getWidth(), yuvBmp.getHeight());
        matrix.setScale(scale, scale);
        adjustedBitmap = Bitmap.createBitmap(yuvBmp, 0, 0, yuvBmp.getWidth(), yuvBmp.getHeight(), matrix, true);
        // createBitmap may return the same instance when no change is needed; recycling it then
        // would destroy the result.
        if (adjustedBitmap != yuvBmp) {
            yuvBmp.recycle();
        }

        return rotateAndFlip(adjustedBitmap, config.isPortrait(), config.isFrontCamera(), config.getPageStep());
    }

    /**
     * The front camera rotates by orientation - 180, for example 270 becomes 90 and 0 becomes
     * -180. It also mirrors horizontally.
     */
    private static Bitmap rotateAndFlip(Bitmap bitmap, boolean portrait, boolean front, int orientation) {
        boolean isFrontCamera = front;
        int cameraRotation;

        if (isFrontCamera) {
            cameraRotation = orientation - 180;
        } else {
            cameraRotation = orientation;
        }
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();

        if (cameraRotation != 0) {
            // rotation
            matrix.setRotate(cameraRotation);
        }

        if (isFrontCamera) {
            if (portrait) {
                matrix.postScale(-1, 1);
            }
            if (!portrait) {
                // setScale replaces the rotation set above, so in landscape the front camera is
                // only mirrored and never rotated.
                matrix.setScale(-1, 1);
            }
            if (!portrait && orientation == 180) {
                // In landscape at 180 degrees, this flips the mirrored image further, giving a
                // vertical flip overall.
                matrix.postScale(-1, -1);
            }
        }

        // The input bitmap is recycled unless it is returned unchanged, so callers must not use it
        // after this call.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Unlike decodePreview, this decodes at full crop resolution with no downscaling. Its second
     * argument is passed as the "portrait" flag to rotateAndFlip.
     */
    public static Bitmap decodeYuvFrame(byte[] nv21, boolean isHorizontalScreen, boolean isFrontCamera, int cameraRotation, FrameResult frameResult) {
        if (frameResult == null) {
            return null;
        }
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, frameResult.width, frameResult.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(frameResult.cropRect, JNI.getCompressQuality(), out);

        // jpg to rgb
        BitmapFactory.Options newOpt = new BitmapFactory.Options();
        newOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap rgbBitmap = BitmapUtil.decodeRGBStreamToBitmap(out, newOpt);
        return rotateAndFlip(rgbBitmap, isHorizontalScreen, isFrontCamera, cameraRotation);
    }

    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality. NO_WRAP yields a single line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String base64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        return base64;
    }

    /**
     * Open the assets file and return the content in the form of a byte array
     *
     * @param name : assets file name
     */
    public static byte[] readAssetBytes(Context context, String name) {
        byte[] buffer = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.getAssets().open(name, AssetManager.ACCESS_BUFFER);
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            buffer = out.toByteArray();
        } catch (Exception e) {
            // read failures yield null
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return buffer;
    }
}
