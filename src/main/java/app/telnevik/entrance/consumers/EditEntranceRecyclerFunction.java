package app.telnevik.entrance.consumers;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.EditEntranceActivity;
import com.frank.www.base_library.java8.Function;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;

import app.util.defaults.Functions;

/**
 * Binds an activity and a recycler view so holder creation can be passed where a one-argument
 * Function is expected; the recycler stays fixed while the parent varies per call.
 */
public final class EditEntranceRecyclerFunction implements Function {
    public final EditEntranceActivity activity;
    public final SuperRecyclerView recyclerView;

    public EditEntranceRecyclerFunction(EditEntranceActivity editEntranceActivity, SuperRecyclerView superRecyclerView) {
        this.activity = editEntranceActivity;
        this.recyclerView = superRecyclerView;
    }

    @Override
    public final Object apply(Object obj) {
        // The result is whatever the activity builds; the argument must be a ViewGroup or the cast
        // throws.
        return this.activity.createAllFeatureHolder(this.recyclerView, (ViewGroup) obj);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
