package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one group chat's message list; index 0 is the newest message, so history pages go on
 * the end and live messages go at the front.
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_MY_TEXT_MESSAGE = 0;
    private final int TYPE_OTHER_TEXT_MESSAGE = 1;

    private final int TYPE_MY_IMAGE_MESSAGE = 2;
    private final int TYPE_OTHER_IMAGE_MESSAGE = 3;

    private final int TYPE_SYSTEM_MESSAGE = 4;

    private final int TYPE_UNKNOWN_MESSAGE = -1;

    /**
     * Starts empty so the adapter works with no data; the constructor may replace it with the
     * caller's own list, which is then mutated in place.
     */
    private List<V2TIMMessage> list = new ArrayList<>();

    public ChatHistoryAdapter(List<V2TIMMessage> messages) {
        // An empty or null list keeps the private ArrayList, so appends never hit an immutable
        // list such as Collections.emptyList().
        if (messages != null && !messages.isEmpty()) {
            list = messages;
        }
    }

    /**
     * Older history pages are added at the end, after the oldest message shown.
     */
    public void appendMessage(List<V2TIMMessage> newItems) {
        if (newItems != null) {
            list.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * A single new or just-sent message goes to index 0, the newest slot.
     */
    public void appendMessage(V2TIMMessage newItem) {
        if (newItem != null) {
            list.add(0, newItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        V2TIMMessage message = list.get(position);
        String sender = message.getSender();

        // The admin sender is checked before the message type, so every message from it shows as a
        // system message whatever its element type.
        if (TextUtils.equals(sender, "linkcoinAdmin")) {
            return TYPE_SYSTEM_MESSAGE;
        }

        // Compared against the current login user, so "mine" versus "other" depends on who is
        // logged in when the row is bound.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            if (TextUtils.equals(sender, loginUser)) {
                return TYPE_MY_IMAGE_MESSAGE;
            } else {
                return TYPE_OTHER_IMAGE_MESSAGE;
            }
        }

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            if (TextUtils.equals(sender, loginUser)) {
                return TYPE_MY_TEXT_MESSAGE;
            } else {
                return TYPE_OTHER_TEXT_MESSAGE;
            }
        }

        // Any element type other than image or text, such as custom or file, falls through to the
        // unknown view type.
        return TYPE_UNKNOWN_MESSAGE;
    }

    /**
     * 获取当前页面显示的消息列表中，最后一个。
     */
    public V2TIMMessage getLastMessage() {

        // Null on an empty list; the refresh caller passes this on as the paging anchor.
        if (list.isEmpty()) {
            return null;
        }

        // The last item is the oldest loaded message, because new messages are added at index 0.
        return list.get(list.size() - 1);
    }

    /**
     * 获取当前页面显示的消息列表。
     */
    public List<V2TIMMessage> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed here, and the cast below relies on onCreateViewHolder having
        // built the matching holder for that same type.
        int itemType = getItemViewType(position);
        V2TIMMessage message = list.get(position);

        switch (itemType) {
            case TYPE_SYSTEM_MESSAGE:
                ((SystemMessageViewHolder) holder).updateUi(message);
                break;
            case TYPE_MY_TEXT_MESSAGE:
                ((MyTextMessageViewHolder) holder).updateUi(message);
                break;
            case TYPE_MY_IMAGE_MESSAGE:
                ((MyImageMessageViewHolder) holder).updateUi(message);
                break;
            case TYPE_OTHER_TEXT_MESSAGE:
                ((OtherTextMessageViewHolder) holder).updateUi(message);
                break;
            case TYPE_OTHER_IMAGE_MESSAGE:
                ((OtherImageMessageViewHolder) holder).updateUi(message);
                break;
            case TYPE_UNKNOWN_MESSAGE:
                ((UnknownMessageViewHolder) holder).updateUi(message);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SYSTEM_MESSAGE:
                return new SystemMessageViewHolder(parent);
            case TYPE_MY_IMAGE_MESSAGE:
                return new MyImageMessageViewHolder(parent);
            case TYPE_MY_TEXT_MESSAGE:
                return new MyTextMessageViewHolder(parent);
            case TYPE_OTHER_TEXT_MESSAGE:
                return new OtherTextMessageViewHolder(parent);
            case TYPE_OTHER_IMAGE_MESSAGE:
                return new OtherImageMessageViewHolder(parent);
            // Unknown (-1) and any unexpected type both get the unknown holder.
            default:
                return new UnknownMessageViewHolder(parent);
        }
    }
}
