package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.module_shortcut_buy.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.DateTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Row for an image the current user sent; it shows the thumbnail and opens the original when
 * tapped.
 */
public class MyImageMessageViewHolder extends RecyclerView.ViewHolder {

    private DateTextView messageDateTextView;
    private ImageView messageImageView;

    {
        messageDateTextView = itemView.findViewById(R.id.messageDateTextView);
        messageImageView = itemView.findViewById(R.id.messageImageView);
    }

    public MyImageMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_my_image_message, parent, false));
    }

    private void setLargePhotoClickListener(V2TIMImageElem.V2TIMImage originTimImage) {
        messageImageView.setOnClickListener(v -> {
            // A message without an original image gets a toast instead of the large view.
            if (originTimImage == null) {
                ToastUtils.showShort("找不到该图片");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Context context = itemView.getContext();
            ViewLargeImageActivity.start(context, originTimImage.getUrl());
            // Passed through a static field, set right after start is called, rather than through
            // the Intent.
            ViewLargeImageActivity.originTimImage = originTimImage;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        // The IM timestamp is in seconds; times 1000 gives milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        messageDateTextView.setDateText(v2TIMMessage.getTimestamp() * 1000);

        V2TIMImageElem imageElem = v2TIMMessage.getImageElem();
        List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();

        // An empty list means a just-created local message with no uploaded images yet, so the
        // local file path is shown.
        if (imageList.isEmpty()) {
            String path = v2TIMMessage.getImageElem().getPath();
            Glide.with(itemView).load(path).into(messageImageView);
        } else {
            V2TIMImageElem.V2TIMImage thumbImage = QuavovexTimManager.getThumbImage(imageList);
            // Left unloaded when no thumbnail is found, so a recycled row can keep its previous
            // image.
            if (thumbImage != null) {
                String imageUrl = thumbImage.getUrl();
                Glide.with(itemView).load(imageUrl).into(messageImageView);
            }
        }

        //点击看到大图
        V2TIMImageElem.V2TIMImage orignImage = QuavovexTimManager.getOriginImage(imageList);
        setLargePhotoClickListener(orignImage);
    }
}
