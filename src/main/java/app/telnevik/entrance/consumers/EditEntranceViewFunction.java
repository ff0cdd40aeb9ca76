package app.telnevik.entrance.consumers;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.EditEntranceActivity;
import com.frank.www.base_library.java8.Function;

/**
 * Factory that lets list code create holders through the activity; each call builds a new holder.
 */
public final class EditEntranceViewFunction implements Function{
    public final EditEntranceActivity activity;

    public EditEntranceViewFunction(EditEntranceActivity activity){
        this.activity=activity;
    }

    @Override
    public Object apply(Object parent) {
        // The parent must be a ViewGroup, or the cast throws ClassCastException.
        return activity.createUserServiceHolder((ViewGroup)parent);
    }
}
