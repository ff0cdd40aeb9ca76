package app.dialog.content;

import android.view.View;

import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.frank.www.base_library.java8.Consumer;

/**
 * Hands each consumer on to the prompt dialog's content step, together with the view captured at
 * construction.
 */
public final class DialogContentConsumer implements Consumer<Consumer> {

    private final View view;

    public DialogContentConsumer(View view) {
        this.view = view;
    }

    @Override
    public void accept(final Consumer consumer) {
        // The view is fixed per instance, so a different view needs a new consumer.
        PromptDialog._lambda$setContent$0(view, consumer);
    }
}
