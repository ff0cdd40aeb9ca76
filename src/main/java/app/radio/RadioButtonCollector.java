package app.radio;

import android.widget.RadioButton;

import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Collects each accepted value into the shared list; non RadioButton values throw
 * ClassCastException.
 */
public final class RadioButtonCollector implements Consumer {

    public final List radioButtons;

    public RadioButtonCollector(List radioButtons) {
        this.radioButtons = radioButtons;
    }

    @Override
    public final void accept(Object button) {
        // Adds duplicates as given; the list must accept additions or add throws.
        radioButtons.add((RadioButton) button);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumers.andThen(this, after);
    }
}
