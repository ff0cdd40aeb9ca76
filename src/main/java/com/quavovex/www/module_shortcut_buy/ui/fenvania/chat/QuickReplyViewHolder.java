package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.module_shortcut_buy.R;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Row of one quick reply; tapping it sends the reply text (see GroupChatActivity).
 */
public class QuickReplyViewHolder extends SuperViewHolder<String> {

    private final TextView quickReplyTextView;

    public QuickReplyViewHolder(ViewGroup parent) {
        super(parent, R.layout.scb_item_quick_reply);
        quickReplyTextView = itemView.findViewById(R.id.quickReplyTextView);
    }

    @Override
    public void updateItem(String message) {
        quickReplyTextView.setText(message);
    }

    public String getMessage() {
        return quickReplyTextView.getText().toString();
    }
}
