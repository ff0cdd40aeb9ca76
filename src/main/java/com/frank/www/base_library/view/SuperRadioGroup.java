package com.frank.www.base_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.frank.www.base_library.java8.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (e.g. inside row widgets): at
 * most one is checked. A tap checks it and reports its position (in layout order) and button.
 */
public class SuperRadioGroup extends LinearLayout {

    private BiConsumer<Integer, RadioButton> mListener;

    public SuperRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SuperRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private List<RadioButton> radios() {
        List<RadioButton> list = new ArrayList<>();
        collect(this, list);
        return list;
    }

    private void collect(ViewGroup group, List<RadioButton> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radio = (RadioButton) child;
                out.add(radio);
                radio.setOnClickListener(v -> onRadioClicked(radio));
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radios();
    }

    private void onRadioClicked(RadioButton radio) {
        int index = radios().indexOf(radio);
        setChecked(index, true);
        if (mListener != null && index >= 0) mListener.accept(index, radio);
    }

    public void setOnCheckedListener(BiConsumer<Integer, RadioButton> listener) {
        mListener = listener;
        radios();
    }

    public int getRadioCount() {
        return radios().size();
    }

    public RadioButton getRadioButton(int index) {
        List<RadioButton> list = radios();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Position of the checked button, or -1. */
    public int getCheckedPosition() {
        List<RadioButton> list = radios();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) return i;
        }
        return -1;
    }

    /** Checks (unchecking the others) or unchecks the button at the position. */
    public void setChecked(int index, boolean checked) {
        List<RadioButton> list = radios();
        for (int i = 0; i < list.size(); i++) {
            if (i == index) {
                list.get(i).setChecked(checked);
            } else if (checked) {
                list.get(i).setChecked(false);
            }
        }
    }
}
