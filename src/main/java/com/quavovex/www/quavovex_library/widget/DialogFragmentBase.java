package com.quavovex.www.quavovex_library.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.frank.www.base_library.dialog.FullWidthDialog;

/**
 * A full-width dialog fragment that also sets the window animation of {@link #getWindowAnimations()}.
 */
public abstract class DialogFragmentBase extends FullWidthDialog {

    /** Window animation style; 0 keeps the default. */
    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getWindowAnimations() != 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(getWindowAnimations());
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
