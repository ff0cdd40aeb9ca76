package app.fenvania.chat;

import android.view.ViewGroup;

import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Maps a parent ViewGroup to a quick reply holder built by the activity; any other argument type
 * makes the cast throw.
 */
public final class ChatViewGroupFunction implements Function {

    public final GroupChatActivity chatActivity;

    public ChatViewGroupFunction(GroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object viewGroup) {
        // The result is returned as Object, so callers must cast it back.
        return chatActivity.createQuickReplyHolder((ViewGroup) viewGroup);
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
