package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.module_shortcut_buy.R;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Centered row for a message from the platform's admin account. Only text content is shown.
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView messageTextView;

    {
        messageTextView = itemView.findViewById(R.id.messageTextView);
    }

    public SystemMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_system_message, parent, false));
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        messageTextView.setText(v2TIMMessage.getTextElem() != null ? v2TIMMessage.getTextElem().getText() : "");
    }
}
