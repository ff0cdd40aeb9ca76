package com.quavovex.www.quavovex_library.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavovex.www.quavovex_library.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.frank.www.base_library.utils.SimpleTextWatcher;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TextInputView extends RelativeLayout {

    private static final int TYPE_ALL = -1;

    private static final int TYPE_NUMBER = 1;

    private static final int TYPE_PASSWORD = 2;

    private static final int TYPE_EMAIL = 3;

    private static final int TYPE_ENGLISH = 4;

    private static final int TYPE_LOGIN=5;

    private AppCompatEditText edit;

    private TextInputLayout textInputLayout;

    private boolean showPassword = false;

    private boolean isPassword = false;

    private ImageView operationIcon;

    private int inputType = TYPE_ENGLISH;

    private String hint;

    private SimpleTextWatcher simpleTextWatcher;

    private ImageView operationIconLogin;

    public TextInputView(Context context) {
        super(context);
        init(null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextInputView);
            // Without the attribute, inputType is -1 (TYPE_ALL), which hits the default branch and
            // keeps the layout's own input type.
            int mLayout = typedArray.getInt(R.styleable.TextInputView_TextInputViewInputType, -1);
            inputType = mLayout;
            hint = typedArray.getString(R.styleable.TextInputView_TextInputViewHint);
            typedArray.recycle();
        }
        inflate(getContext(), R.layout.view_text_input, this);
        edit = (AppCompatEditText) findViewById(R.id.text_input_edit);
        textInputLayout = (TextInputLayout) findViewById(R.id.text_input_layout);
        operationIcon = (ImageView) findViewById(R.id.operation_icon);
        operationIconLogin = (ImageView) findViewById(R.id.operation_icon_login);

        // Resetting first hides the action icon, so only TYPE_PASSWORD shows it.
        isPassword(false);
        switch (inputType) {
            case TYPE_NUMBER:
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_PASSWORD:
                isPassword(true);
                break;
            case TYPE_EMAIL:
                // Without TYPE_CLASS_TEXT this variation sets the class to none, which differs
                // from the password variants below.
                edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case TYPE_ENGLISH:
                break;
            case TYPE_LOGIN:
                edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                operationIconLogin.setVisibility(View.VISIBLE);
                break;
            default: {
            }
        }

        textInputLayout.setHint(hint);
        edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The outer watcher is forwarded first, before the icon or error state changes.
                if(simpleTextWatcher!=null)simpleTextWatcher.onTextChanged(s, start, before, count);
                // In non-password mode the icon acts as a clear button, visible only while there
                // is text.
                if (!isPassword) {
                    if (TextUtils.isEmpty(s)) {
                        operationIcon.setVisibility(View.GONE);
                    } else
                        operationIcon.setVisibility(View.VISIBLE);
                }
                // Any edit clears a shown error; setError("") is used to reset it.
                if (!TextUtils.isEmpty(textInputLayout.getError()))
                    setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if(simpleTextWatcher!=null)simpleTextWatcher.afterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                if(simpleTextWatcher!=null)simpleTextWatcher.beforeTextChanged(s, start, count, after);
            }
        });
        operationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                operation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void operation() {
        // The same icon toggles visibility for passwords and clears the text otherwise.
        if (isPassword) {
            showPassword = !showPassword;
            if (showPassword) {
                operationIcon.setImageResource(R.drawable.vector_eye);
                showPW();
            } else {
                operationIcon.setImageResource(R.drawable.vector_eye_close);
                hidePW();
            }
        } else {
            edit.setText("");
        }
    }

    private void hidePW() {
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can reset the typeface, so it is set again each time.
        edit.setTypeface(Typeface.DEFAULT);
        // Changing the input type moves the cursor, so it is put back at the end of the text.
        edit.setSelection(edit.getText().length());
    }

    private void showPW() {
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edit.setTypeface(Typeface.DEFAULT);
        edit.setSelection(edit.getText().length());
    }


    public void isPassword(boolean isPassword) {
        this.isPassword = isPassword;
        if (isPassword) {
            operationIcon.setVisibility(View.VISIBLE);
            operationIcon.setImageResource(R.drawable.vector_eye_close);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            operationIcon.setVisibility(View.GONE);
        }
    }

    public void setText(String s) {
        edit.setText(s);
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public CharSequence getError() {
        return textInputLayout.getError();
    }

    public void setHelperText(String str){
        textInputLayout.setHelperText(str);
    }

    public void setErrorNotice(@StyleRes int resId, String msg){
        textInputLayout.setErrorTextAppearance(resId);
        setError(msg);
    }

    /**
     * Only one outer watcher is kept; a new call replaces the previous one.
     */
    public void setOnTextChangedListener(SimpleTextWatcher simpleTextWatcher){
        this.simpleTextWatcher=simpleTextWatcher;
    }

    /**
     * edit准备弹出键盘
     */
    public void popSoftInput(Activity activity){
        edit.requestFocus();
        KeyboardUtils.showSoftInput(activity);
    }

    /**
     * edit取消键盘
     */
    public void hideSoftInput(Activity activity){
        KeyboardUtils.hideSoftInput(activity);
    }

    @Deprecated
    public AppCompatEditText getAppCompatEditText() {
        return edit;
    }
}
