package ai.advance.sdk.global.iqa.lib.widgets;

import ai.advance.common.utils.ScreenUtil;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup sized from the screen with a fixed aspect ratio.
 */
public class TipWindow extends PopupWindow {

    private final TextView  textView;
    private final ImageView imageView;

    public TipWindow(Context context) {
        super(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // This runs before the content is set and again after setContentView.
        resize();
        Resources resources = context.getResources();
        String name = context.getPackageName();
        View view = LayoutInflater.from(context).inflate(
                resources.getIdentifier("global_iqa_window_tip", "layout", name), null);
        textView = view.findViewById(
                resources.getIdentifier("iqa_window_tip_text", "id", name));
        imageView = view.findViewById(
                resources.getIdentifier("iqa_window_tip_image", "id", name));
        setContentView(view);
        resize();
        setBackgroundDrawable(resources.getDrawable(
                resources.getIdentifier("iqa_timeout_tips_bg", "drawable", name)));
    }


    /**
     * In landscape, height is 45% of screen height and width uses a 649:327 ratio; for a 1080 px
     * high screen, height is 486 px and width is about 964 px. In portrait, width is 90% of screen
     * width and height uses 327:549; for a 1080 px wide screen, width is 972 px and height is
     * about 578 px.
     */
    private void resize() {
        int widthMax = ScreenUtil.mScreenWidth;
        int heightMax = ScreenUtil.mScreenHeight;
        int width, height;
        if (widthMax > heightMax) {
            //横屏
            height = (int) (heightMax * 0.45);
            width = (int) (height * 649 / 327f);
        } else {
            //竖屏
            width = (int) (widthMax * 0.90);
            height = (int) (width * 327 / 549f);
        }
        setWidth(width);
        setHeight(height);
    }

    public void setText(CharSequence text) {
        // A null text is ignored and the current text is kept.
        if (text != null) {
            textView.setText(text);
        }
    }

    public void setContent(CharSequence text, int imageResId) {
        setText(text);
        imageView.setImageResource(imageResId);

    }
}
