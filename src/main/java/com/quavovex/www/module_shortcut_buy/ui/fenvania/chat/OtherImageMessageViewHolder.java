package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.module_shortcut_buy.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.DateTextView;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Row for an image another member of the group sent; it shows the thumbnail and opens the
 * original when tapped.
 */
public class OtherImageMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView senderTextView;
    private DateTextView messageDateTextView;
    private ImageView messageImageView;

    {
        senderTextView = itemView.findViewById(R.id.senderTextView);
        messageDateTextView = itemView.findViewById(R.id.messageDateTextView);
        messageImageView = itemView.findViewById(R.id.messageImageView);
    }

    public OtherImageMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_other_image_message, parent, false));
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        senderTextView.setText(v2TIMMessage.getSender());
        messageDateTextView.setDateText(v2TIMMessage.getTimestamp() * 1000);

        List<V2TIMImageElem.V2TIMImage> imageList = v2TIMMessage.getImageElem().getImageList();
        V2TIMImageElem.V2TIMImage thumbImage = QuavovexTimManager.getThumbImage(imageList);
        if (thumbImage != null) {
            Glide.with(itemView).load(thumbImage.getUrl()).into(messageImageView);
        }

        V2TIMImageElem.V2TIMImage originImage = QuavovexTimManager.getOriginImage(imageList);
        messageImageView.setOnClickListener(v -> {
            if (originImage == null) {
                ToastUtils.showShort("找不到该图片");
                return;
            }
            ViewLargeImageActivity.start(itemView.getContext(), originImage.getUrl());
            ViewLargeImageActivity.originTimImage = originImage;
        });
    }
}
