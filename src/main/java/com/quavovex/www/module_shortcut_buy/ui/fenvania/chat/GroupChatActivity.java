package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavovex.www.quavovex_library.base.QuavovexTakePhotoActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTradePresenter;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.devio.takephoto.model.TResult;

@SuppressLint("CheckResult")
public class GroupChatActivity extends QuavovexTakePhotoActivity {

    /**
     * Intent extra keys shared by start() and the reads in initData and initViews.
     */
    private static String CHAT_ROOM_KEY = "chatRoomKey";
    private static String SERIAL_ID = "serialId";

    private SwipeRefreshLayout refreshLayout;//消息列表
    private EditText messageEditText;//消息输入框
    private ImageView sendMessageButton;//发送消息的按钮
    private ImageView sendImageImageView;//发送照片的按钮
    private CheckBox quickReplyCheckBox;//快捷回复的按钮
    private RecyclerView groupChatRecyclerView;//聊天记录列表
    private SuperRecyclerView quickReplyRecyclerView;//快捷回复的列表
    private String chatRoomKey;//聊天室的唯一ID 。

    private ChatOrderWidget chatOrderWidget;//快捷订单的 ui 显示

    public static void start(Context context, String chatRoomKey, String serialId) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(CHAT_ROOM_KEY, chatRoomKey);
        intent.putExtra(SERIAL_ID, serialId);
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        refreshLayout = (SwipeRefreshLayout) v(R.id.refreshLayout);
        messageEditText = (EditText) v(R.id.messageEditText);
        sendMessageButton = (ImageView) v(R.id.sendMessageButton);
        sendImageImageView = (ImageView) v(R.id.sendImageImageView);
        quickReplyCheckBox = (CheckBox) v(R.id.quickReplyCheckBox);
        groupChatRecyclerView = (RecyclerView) v(R.id.groupChatRecyclerView);
        quickReplyRecyclerView = (SuperRecyclerView) v(R.id.quickReplyRecyclerView);
        chatOrderWidget = (ChatOrderWidget) v(R.id.chatOrderWidget);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scb_activity_group_chat;
    }

    @Override
    public void initData() {

        // May be null if started without the extra; sendTextMessage checks for that before
        // sending.
        chatRoomKey = getIntent().getStringExtra(CHAT_ROOM_KEY);
        //标记消息为已读
        QuavovexTimManager.markGroupMessageAsRead(chatRoomKey);

        //读取历史消息
        QuavovexTimManager.getGroupHistoryMessage(chatRoomKey, null)
                .subscribe(messages -> {

                    //显示聊天记录
                    ChatHistoryAdapter adapter = new ChatHistoryAdapter(messages);
                    groupChatRecyclerView.setAdapter(adapter);

                }, QuavovexTimManager::onError);

        //消息监听
        QuavovexTimManager.onReceiveMessage()
                .subscribe(this::appendNewMessage, QuavovexTimManager::onError);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        String orderId = getIntent().getStringExtra(SERIAL_ID);
        //显示快捷订单。
        chatOrderWidget.initData(orderId, this::loadQuickReplies);

        //初始化聊天记录列表
        groupChatRecyclerView.setAdapter(new ChatHistoryAdapter(Collections.emptyList()));

        //发送消息
        sendMessageButton.setOnClickListener(v -> {
            sendTextMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //发送照片
        sendImageImageView.setOnClickListener(v -> {
            getTakePhoto().onPickFromGallery();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //切换快捷回复界面
        quickReplyCheckBox.setOnCheckedChangeListener((button, checked) -> {
            displayQuickReplyLayout(checked);
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });

        //当键盘弹出时，向上滚动一下。
        KeyboardVisibilityEvent.setEventListener(this,
                isOpen -> {
                    if (isOpen) {
                        quickReplyCheckBox.setChecked(false);
                        // Position 0 is the newest message, the end the user is typing toward.
                        groupChatRecyclerView.scrollToPosition(0);
                    }
                });

        //初始化聊天快捷回复界面
        quickReplyRecyclerView.initView(this::createQuickReplyHolder);

        //下拉刷新
        refreshLayout.setOnRefreshListener(() -> {

            // The oldest shown message is the anchor, so the refresh loads earlier history and
            // appends it at the end.
            ChatHistoryAdapter adapter = (ChatHistoryAdapter) groupChatRecyclerView.getAdapter();
            V2TIMMessage message = adapter.getLastMessage();

            QuavovexTimManager.getGroupHistoryMessage(chatRoomKey, message)
                    .doFinally(() -> refreshLayout.setRefreshing(false))
                    .subscribe(adapter::appendMessage, QuavovexTimManager::onError);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the message listener registered in initData so it stops after the screen is
        // gone.
        QuavovexTimManager.removeAdvancedMsgListener();
    }


    /**
     * 显示新的消息。
     */
    private void appendNewMessage(V2TIMMessage message) {
        ChatHistoryAdapter adapter = (ChatHistoryAdapter) groupChatRecyclerView.getAdapter();
        // Position 0 is where the adapter puts new messages; scrolling there keeps the newest in
        // view.
        adapter.appendMessage(message);
        groupChatRecyclerView.scrollToPosition(0);
    }

    private void displayQuickReplyLayout(boolean isChecked) {
        if (isChecked) {
            quickReplyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            quickReplyRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 发送文本消息。
     */
    private void sendTextMessage() {

        // Nothing is sent and the input stays intact when the room key is missing.
        if (TextUtils.isEmpty(chatRoomKey)) {
            toastShort("聊天室ID为空");
            return;
        }

        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toastShort("请输入要发送的消息");
            return;
        }

        // Cleared before sending; sendGroupMessage puts the text back if sending fails.
        messageEditText.setText("");

        sendGroupMessage(text);

        // A local copy is shown at once without waiting for the server; it stays listed even if
        // sending fails.
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        appendNewMessage(message);
    }

    /**
     * 向群中发送消息。
     */
    private void sendGroupMessage(String text) {
        QuavovexTimManager.sendGroupTextMessage(text, chatRoomKey)
                .subscribe(s -> {
                }, throwable -> {
                    messageEditText.setText(text);
                    toastShort("发送失败，请重新发送");
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        MyLog.info(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original local path is shown at once and also used for the upload.
        String filePath = result.getImage().getOriginalPath();
        V2TIMMessage m = V2TIMManager.getMessageManager().createImageMessage(filePath);
        appendNewMessage(m);

        QuavovexTimManager.sendGroupImageMessage(filePath, chatRoomKey)
                .subscribe(imageString -> {
                }, throwable -> toastShort("发送失败，请重新发送"));

    }

    public SuperViewHolder createQuickReplyHolder(ViewGroup parent) {
        QuickReplyViewHolder holder = new QuickReplyViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            String text = holder.getMessage();
            sendGroupMessage(text);
            V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
            appendNewMessage(message);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return holder;
    }

    public void loadQuickReplies(ChatOrderDetailBean.ResultBeanX.ResultBean bean) {

        QuickTradePresenter.getChatQuickReply()
                .subscribe(body1 -> {
                    // The reply list is chosen by the order's type from the order detail.
                    List<String> messageList = body1.getReplyList(bean.orderType);
                    quickReplyRecyclerView.initData(messageList);
                }, ErrorUtils::onFailure);
    }
}
