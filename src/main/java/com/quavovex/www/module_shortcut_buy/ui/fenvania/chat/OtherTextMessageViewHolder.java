package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.module_shortcut_buy.R;
import com.frank.www.base_library.view.DateTextView;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Row for a text message another member of the group sent.
 */
public class OtherTextMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView senderTextView;
    private TextView messageTextView;
    private DateTextView messageDateTextView;

    {
        senderTextView = itemView.findViewById(R.id.senderTextView);
        messageTextView = itemView.findViewById(R.id.messageTextView);
        messageDateTextView = itemView.findViewById(R.id.messageDateTextView);
    }

    public OtherTextMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_other_text_message, parent, false));
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        senderTextView.setText(v2TIMMessage.getSender());
        messageTextView.setText(v2TIMMessage.getTextElem().getText());
        messageDateTextView.setDateText(v2TIMMessage.getTimestamp() * 1000);
    }
}
