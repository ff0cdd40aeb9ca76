package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

import java.util.ArrayList;
import java.util.List;

public class MyTextUtils {

    private MyTextUtils() {

    }

    /**
     * Blank, "--" (after trim) and any-case "null" (without trim) are all replaced by currentShow.
     */
    public static String convertEmpty(String value, String currentShow) {

        if (TextUtils.isEmpty(value))
            return currentShow;

        if (value.trim().length() == 0)
            return currentShow;

        if (TextUtils.equals(value.trim(), "--")) {
            return currentShow;
        }
        if (TextUtils.equals(value.toLowerCase(), "null"))
            return currentShow;

        return value;
    }

    /**
     * If matchStr is absent, indexOf returns -1 and setSpan gets a negative start; only the first
     * match is colored.
     */
    private static SpannableStringBuilder formateTxt(Context context, String txt, String matchStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);
        int color = ContextCompat.getColor(context, R.color.theme);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        int start = txt.indexOf(matchStr);
        int end = start + matchStr.length();
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public static int getProfitColor(String profit) {
        // Any "-" anywhere counts as a loss, not just a leading sign.
        return profit.contains("-") ? KResManager.INSTANCE.getTcFallColor() : KResManager.INSTANCE.getTcRiseColor();
    }

    public static String getProfitSign(String profit) {
        if (TextUtils.isEmpty(profit))
            return profit;
        else {
            // Adds "+" only when no sign is present, so "5" becomes "+5" and "-5" is left as it
            // is.
            return (!profit.contains("-") && !profit.contains("+")) ? "+" + profit : profit;
        }
    }

    public static String ifZeroOption(String content, String option) {
        // Only an exact "0" counts as zero; "0.0" or "00" is returned as given.
        if (content == null || content.trim().length() == 0 || content.trim().equals("0")) {
            return option;
        } else {
            return content;
        }
    }

    public static void setParagraphSpacing(Context ctx, TextView view, String content, int margin_top,int default_line) {
        int endFlag = -1;
        if (content.contains("\n")) {
            // Each "\n" gets a following "\r" so that character can be replaced by an image span
            // acting as the paragraph gap.
            String newContent = content.replace("\n", "\n\r");

            //获得换行的位置
            int st = newContent.indexOf("\n\r");
            List<Integer> locationList = new ArrayList<>();
            locationList.add(st);

            // Searches from st+2 to skip past the "\n\r" pair just found; the loop ends when
            // indexOf returns -1.
            while (st!=endFlag){
                st = newContent.indexOf("\n\r",st+2);

                if (st!=endFlag)
                    locationList.add(st);
            }
            //设置图像间距
            float defaultHeight = view.getLineHeight();

            SpannableString span = new SpannableString(newContent);
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.shape_paragraph_space);
            float density = ctx.getResources().getDisplayMetrics().density;
            int weight = 1;
            // Gap height is in pixels: the line height minus the default line spacing, scaled down
            // by 1.2, plus the extra top margin in dp converted to pixels.
            int height = (int) ((defaultHeight - default_line * density) / 1.2 + (margin_top - default_line) * density);
            drawable.setBounds(0, 0, weight, height);

            for (int location : locationList) {
                // The span covers the inserted "\r" (location+1), so the drawable takes that
                // character's place.
                span.setSpan(new ImageSpan(drawable), location+1, location+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(span);
        } else {
            view.setText(content);

        }
    }

}
