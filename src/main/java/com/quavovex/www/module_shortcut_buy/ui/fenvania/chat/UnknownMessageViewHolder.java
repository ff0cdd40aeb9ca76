package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.module_shortcut_buy.R;
import com.frank.www.base_library.view.DateTextView;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Row for a message of a kind this screen cannot show; the layout says so and only the time is
 * bound.
 */
public class UnknownMessageViewHolder extends RecyclerView.ViewHolder {

    private DateTextView messageDateTextView;

    {
        messageDateTextView = itemView.findViewById(R.id.messageDateTextView);
    }

    public UnknownMessageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scb_item_unknown_message, parent, false));
    }

    public void updateUi(V2TIMMessage v2TIMMessage) {
        messageDateTextView.setDateText(v2TIMMessage.getTimestamp() * 1000);
    }
}
