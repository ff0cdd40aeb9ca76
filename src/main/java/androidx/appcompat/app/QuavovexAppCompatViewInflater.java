package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectButton;
import androidx.appcompat.wdiget.AppCompatEffectImageView;
import androidx.appcompat.wdiget.AppCompatEffectLinearlayout;
import androidx.appcompat.wdiget.AppCompatEffectTextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

public final class QuavovexAppCompatViewInflater extends AppCompatViewInflater
{
    private static final String sAppCompatTextViewName = AppCompatTextView.class.getCanonicalName();
    private static final String sAppCompatImageViewName = AppCompatImageView.class.getCanonicalName();
    private static final String sLinearLayoutName = LinearLayout.class.getSimpleName();

    @NonNull
    @Override
    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return super.createAutoCompleteTextView(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatEffectButton(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return super.createCheckBox(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatCheckedTextView createCheckedTextView(Context context, AttributeSet attrs) {
        return super.createCheckedTextView(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatEditText createEditText(Context context, AttributeSet attrs) {
        return super.createEditText(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatImageButton createImageButton(Context context, AttributeSet attrs) {
        return super.createImageButton(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatImageView createImageView(Context context, AttributeSet attrs) {
        return new AppCompatEffectImageView(context, attrs);
    }

    @NonNull
    public LinearLayout createLinearLayout(Context context, AttributeSet attrs) {
        return new AppCompatEffectLinearlayout(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatMultiAutoCompleteTextView createMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        return super.createMultiAutoCompleteTextView(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return super.createRadioButton(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatRatingBar createRatingBar(Context context, AttributeSet attrs) {
        return super.createRatingBar(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatSeekBar createSeekBar(Context context, AttributeSet attrs) {
        return super.createSeekBar(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatSpinner createSpinner(Context context, AttributeSet attrs) {
        return super.createSpinner(context, attrs);
    }

    @NonNull
    @Override
    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatEffectTextView(context, attrs);
    }

    @Nullable
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if(sAppCompatTextViewName.equals(name)){
            return createTextView(context , attrs);
        }else if(sLinearLayoutName.equals(name)){
            return createLinearLayout(context , attrs);
        }else if(sAppCompatImageViewName.equals(name)){
            return createImageView(context,attrs);
        }
        return super.createView(context, name, attrs);
    }
}
