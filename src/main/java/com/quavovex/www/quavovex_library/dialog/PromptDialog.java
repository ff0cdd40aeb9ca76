package com.quavovex.www.quavovex_library.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.java8.Optional;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PromptDialog extends BaseDialogUtils {

    /**
     * Private so instances are only created through the static show helpers; width is fixed at
     * 280dp and height wraps content.
     */
    private PromptDialog(@NonNull Context context) {
        super(context);
        setLayout(R.layout.dialog_prompt);
        initBuilder();
        setCancel(true);
        int width = context.getResources().getDimensionPixelSize(R.dimen.space_280dp);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setParams(width, height);
    }

    @Override
    public void initData() {

    }

    private void goneIfEmpty(TextView textView) {
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }

    private static void acceptConsumer(View view, Consumer consumer) {
        consumer.accept(view);
    }

    /**
     * A zero icon id hides the icon, empty title or detail hides its view, and empty button text
     * keeps the layout's default label.
     */
    private void setContent(@DrawableRes int iconResId, CharSequence title, CharSequence detail, int titleGravity,CharSequence bottomButtonText, int detailGravity, Consumer<View> consumer) {
        ImageView iconImageView = mRoot.findViewById(R.id.iconImageView);
        TextView titleTextView = mRoot.findViewById(R.id.titleTextView);
        TextView detailTextView = mRoot.findViewById(R.id.messageTextView);
        TextView okTextView = mRoot.findViewById(R.id.gotItTextView);

        iconImageView.setImageResource(iconResId);
        titleTextView.setGravity(titleGravity);
        titleTextView.setText(title);
        detailTextView.setGravity(detailGravity);
        detailTextView.setText(detail);
        if (!TextUtils.isEmpty(bottomButtonText)){
            okTextView.setText(bottomButtonText);
        }

        // The consumer runs before dismiss and may be null.
        okTextView.setOnClickListener(v -> {
            Optional.ofNullable(consumer).ifPresent(c -> acceptConsumer(v, c));
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iconImageView.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
        goneIfEmpty(titleTextView);
        goneIfEmpty(detailTextView);
    }


    public static void show(Context context,@DrawableRes int iconResId, CharSequence title, CharSequence detail,int titleGravity,CharSequence bottomButtonText, int detailGravity,Consumer<View> consumer) {
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContent(iconResId, title, detail, titleGravity, bottomButtonText, detailGravity, consumer);
        promptDialog.show();
    }

    public static void show(Context context,@DrawableRes int iconResId, CharSequence title, CharSequence detail, CharSequence bottomButtonText, Consumer<View> consumer) {
        show(context, iconResId, title, detail, Gravity.CENTER,bottomButtonText, Gravity.CENTER, consumer);
    }

    public static void show(Context context,@DrawableRes int iconResId, CharSequence title, CharSequence detail, Consumer<View> consumer) {
        show(context, iconResId, title, detail, Gravity.CENTER,null, Gravity.CENTER, consumer);
    }

    public static void show(Context context, @StringRes int titleStringResId, @StringRes int detailStringResId) {
        // Icon 0 means no icon, and no click action is attached.
        show(context, 0, titleStringResId, detailStringResId, null);
    }

    public static void show(Context context,@DrawableRes int iconResId, @StringRes int titleStringResId, @StringRes int detailStringResId, Consumer<View> consumer) {
        show(context, iconResId, context.getString(titleStringResId), context.getString(detailStringResId), consumer);
    }

    public static void show(Context context,@DrawableRes int iconResId, @StringRes int titleStringResId, @StringRes int detailStringResId, @StringRes int bottomButtonStringResId, Consumer<View> consumer) {
        show(context, iconResId, context.getString(titleStringResId), context.getString(detailStringResId), context.getString(bottomButtonStringResId), consumer);
    }


    public static void show(Context context, String title, Consumer<View> consumer) {
        // Detail is empty so its view is hidden.
        show(context, 0, (CharSequence) title, "", consumer);
    }

    public static void show(Context context, String title) {
        show(context, 0, (CharSequence) title, "", null);
    }

    public static void show(Context context, String title, String detail) {
        show(context, 0, (CharSequence) title, detail, null);
    }

    public static void show(Context context, @StringRes int titleStringResId) {
        show(context, context.getString(titleStringResId));
    }

    public static void show(Context context, String title,SpannableString detail,int titleGravity) {
        show(context, 0, title,detail,titleGravity,null, Gravity.CENTER,null);
    }

    public static void show(Context context, String title,SpannableString detail,int titleGravity,int detailGravity) {
        show(context, 0, title,detail,titleGravity,null, detailGravity,null);
    }

    public static void show(Context context, String title,String detail,int titleGravity,int detailGravity) {
        show(context, 0, title,detail,titleGravity,null, detailGravity,null);
    }
}
