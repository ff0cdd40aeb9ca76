package app.login.callbacks;

import android.text.Editable;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * 输入框内容变化回调
 */
public final class LoginEditableCallback implements Function1 {

    /**
     * Bound activity whose login button state follows the input field contents.
     */
    public final LoginActivity activity;

    public LoginEditableCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object editable) {
        // Receives the Editable itself, so the activity sees the live field contents rather than a
        // copy.
        this.activity.updateLoginButtonState( (Editable) editable );
        return null;
    }
}
