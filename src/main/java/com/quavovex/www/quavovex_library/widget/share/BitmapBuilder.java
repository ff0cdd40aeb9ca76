package com.quavovex.www.quavovex_library.widget.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.frank.www.base_library.utils.ui.ScreenUtils;

/**
 * Builds share images by rendering views into bitmaps and stacking them.
 */
public class BitmapBuilder {

    /**
     * Stacks the images top to bottom at a common width, scaling each one proportionally. Example:
     * 500x200 and 1000x300 give a width of 1000 and a height of 400+300=700. Side effect: imgs is
     * overwritten with the scaled copies. An empty array throws on imgs[0].
     */
    public static Bitmap concat(Bitmap... imgs) {

        int width = imgs[0].getWidth();
        for (Bitmap img : imgs) {
            width = Math.max(width, img.getWidth());
        }
        int height = 0;
        for (int i = 0; i < imgs.length; i++) {
            Bitmap bitmap = imgs[i];
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            int resultHeight = (int) (originHeight * (width * 1.0f / originWidth));
            height += resultHeight;
            Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, width, resultHeight, false);
            imgs[i] = resultBitmap;
        }
        Bitmap imgNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(imgNew);
        int heightTemp = 0;
        for (Bitmap img : imgs) {
            int height_i = img.getHeight();
            cv.drawBitmap(img, 0, heightTemp, null);
            heightTemp += height_i;
        }
        return imgNew;
    }

    /**
     * Returns null when the view has not been laid out to a positive size, so callers must handle
     * null.
     */
    private static Bitmap drawMeasureView(View view) {
        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            // Bind a new bitmap to the specified size
            Bitmap source = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Use the specified bitmap to create a canvas
            Canvas canvas = new Canvas(source);
            // Draw the control on canvas
            view.draw(canvas);

            return source;

        }
        return null;
    }

    /**
     * A view with no parent has never been laid out. It is measured first, capped at screen size,
     * so drawMeasureView sees real dimensions.
     */
    public static Bitmap getBitmap(View view) {
        if (view.getParent() != null) {
            return drawMeasureView(view);
        } else {
            // Length and width of screen
            int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
            int screenHeight = ScreenUtils.getScreenHeight(view.getContext());
            // Set the controlled size to a measurable size
            view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


            // Specifies the actual width and height of the control
            return drawMeasureView(view);
        }
    }

    /**
     * Forces exact dimensions whatever the view's own layout params say. The result uses the
     * config from ValueConstant.RGB_565, not ARGB_8888.
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, width, height);
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, ValueConstant.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
