package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.utils.ScannerUtils;
import com.quavovex.www.module_shortcut_buy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a payment code image from a URL and lets the user save it to the gallery.
 */
public class PaymentCodeDialog extends BaseDialog {

    private OnClickPayCodeDialogListener mOnclickDialogListener;
    private String fileName;
    private Bitmap mBitmap;

    public PaymentCodeDialog(Context context) {
        super(context);
        // Full width, height fitted to content; set after super so mDialog already exists.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scb_dialog_payment_code;
    }

    private ImageView iv_payment_code;
    private RelativeLayout rl_loading;
    @Override
    public void initData() {
        iv_payment_code = mView.findViewById(R.id.iv_payment_code);
        rl_loading = mView.findViewById(R.id.rl_loading);

        TextView tvStorePic = mView.findViewById(R.id.tv_store_pic);
        RelativeLayout rl_root = mView.findViewById(R.id.rl_root_payment_code);
        TextView tv_store_cancle = mView.findViewById(R.id.tv_store_cancle);

        // The listener decides whether to save, and is expected to call storePic.
        tvStorePic.setOnClickListener(v -> {
            // 图片加载完成后才可保存
            if(null != mBitmap) {
                if (null != mOnclickDialogListener)
                    mOnclickDialogListener.OnClickDialog();
            }

        });
        rl_root.setOnClickListener(v -> {
            // 处理空白区域的点击事件，使弹窗消失
            mDialog.dismiss();
        });
        // 拦截加载层的点击，避免穿透关闭弹窗
        rl_loading.setOnClickListener(v -> {
        });
        tv_store_cancle.setOnClickListener(v -> mDialog.dismiss());
    }

    public interface OnClickPayCodeDialogListener {
        void OnClickDialog();
    }

    public void setOnclickDialogListener(OnClickPayCodeDialogListener listener) {
        mOnclickDialogListener = listener;
    }

    /**
     * Initialises the loading layer before the load starts, and shows the dialog at once so the
     * loading layer is visible while Glide fetches the image.
     */
    public void showPic(String url) {
        rl_loading.setVisibility(View.VISIBLE);
        loadImgListener(url);
        mDialog.show();
    }

    /**
     * Runs synchronously, so the loading layer is shown and hidden in the same pass. Needs mBitmap
     * set by a finished load; the save button only passes it on when it is.
     */
    public void storePic() {
        rl_loading.setVisibility(View.VISIBLE);
        ScannerUtils.saveImageToGallery(mContext, mBitmap, ScannerUtils.ScannerType.RECEIVER);
        rl_loading.setVisibility(View.GONE);
        mDialog.dismiss();
    }

    /**
     * Both callbacks hide the loading layer; on failure the dialog is also closed so no empty code
     * is shown.
     */
    private void loadImgListener(String pic) {
        Glide.with(mContext)
                .load(pic)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mDialog.dismiss();
                        rl_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rl_loading.setVisibility(View.GONE);
                        iv_payment_code.setImageDrawable(resource);
                        // Only bitmap-backed drawables can be saved; for other types mBitmap stays
                        // as before and saving stays disabled on first load.
                        if (resource instanceof BitmapDrawable) {
                            mBitmap = ((BitmapDrawable) resource).getBitmap();
                        }
                    }
                });
    }
}
