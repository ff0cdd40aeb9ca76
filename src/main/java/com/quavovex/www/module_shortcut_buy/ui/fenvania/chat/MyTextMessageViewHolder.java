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
 * Row for a text message the current user sent.
 */
public class MyTextMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView messageTextView;
    private DateTextView messageDateTextView;

    {
        messageTextView = itemView.findViewById(R.id.messageTextView);
        messageDateTextView = itemView.findViewById(R.id.messageDateTextView);
    }

    public MyTextMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_my_text_message, parent, false));
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        // Assumes a text element; the adapter only routes text-type messages here.
        messageTextView.setText(v2TIMMessage.getTextElem().getText());
        // Seconds times 1000 gives the milliseconds setDateText is passed.
        messageDateTextView.setDateText(v2TIMMessage.getTimestamp() * 1000);
    }
}
