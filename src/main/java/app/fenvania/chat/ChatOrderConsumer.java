package app.fenvania.chat;

import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.ChatOrderDetailBean;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes order details to the chat screen; the argument must be the nested
 * ChatOrderDetailBean.ResultBeanX.ResultBean type or the cast fails.
 */
public final class ChatOrderConsumer implements Consumer {

    public final GroupChatActivity chatActivity;

    public ChatOrderConsumer(GroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void accept(Object data) {
        // Holds the activity strongly for as long as this consumer is referenced.
        chatActivity.loadQuickReplies((ChatOrderDetailBean.ResultBeanX.ResultBean) data);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumers.andThen(this, after);
    }
}
