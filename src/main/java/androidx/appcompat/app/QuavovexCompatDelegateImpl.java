package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.core.view.ViewCompat;

import org.xmlpull.v1.XmlPullParser;

public final class QuavovexCompatDelegateImpl extends AppCompatDelegateImpl
{
    private AppCompatViewInflater mAppCompatViewInflater;
    private LayoutIncludeDetector mLayoutIncludeDetector;
    /**
     * True before Lollipop; the inflater then has to handle android:theme and
     * the parent context itself.
     */
    private static final boolean IS_PRE_LOLLIPOP = Build.VERSION.SDK_INT < 21;
    public QuavovexCompatDelegateImpl(@NonNull Context context, Window window, @NonNull AppCompatCallback callback) {
        super(context, window, callback);
    }

    public QuavovexCompatDelegateImpl(@NonNull Activity activity, @NonNull AppCompatCallback callback) {
        super(activity, callback);
    }

    public QuavovexCompatDelegateImpl(@NonNull Dialog dialog, @NonNull AppCompatCallback callback) {
        super(dialog, callback);
    }

    public QuavovexCompatDelegateImpl(@NonNull Context context, @NonNull Activity activity, @NonNull AppCompatCallback callback) {
        super(context, activity, callback);
    }

    @Override
    public View createView(View hostView, final String name, @NonNull Context context,
                           @NonNull AttributeSet attrs) {

        if (mAppCompatViewInflater == null) {
            TypedArray a = mContext.obtainStyledAttributes(R.styleable.AppCompatTheme);
            String viewInflaterClassName =
                    a.getString(R.styleable.AppCompatTheme_viewInflaterClass);
            if (viewInflaterClassName == null) {
                // No custom inflater configured in the theme. Create the base inflater
                // (no reflection)
                mAppCompatViewInflater = new QuavovexAppCompatViewInflater();
            } else {
                try {
                    Class<?> viewInflaterClass = Class.forName(viewInflaterClassName);
                    mAppCompatViewInflater =
                            (AppCompatViewInflater) viewInflaterClass.getDeclaredConstructor()
                                    .newInstance();
                } catch (Throwable t) {
                    Log.i("AppCompatDelegate", "Failed to instantiate custom view inflater "
                            + viewInflaterClassName + ". Falling back to default.", t);
                    mAppCompatViewInflater = new AppCompatViewInflater();
                }
            }
            a.recycle();
        }

        boolean inheritContext = false;
        if (IS_PRE_LOLLIPOP) {
            if (mLayoutIncludeDetector == null) {
                mLayoutIncludeDetector = new LayoutIncludeDetector();
            }
            if (mLayoutIncludeDetector.detect(attrs)) {
                // The view being inflated is the root of an <include>d layout. We can't
                // check this view's parent, because it doesn't exist yet.
                inheritContext = true;
            } else {
                inheritContext = (attrs instanceof XmlPullParser)
                        // If we have a XmlPullParser, we can detect where we are in the layout
                        ? ((XmlPullParser) attrs).getDepth() > 1
                        // Otherwise we have to use the old heuristic
                        : shouldInheritContext((ViewParent) hostView);
            }
        }

        return mAppCompatViewInflater.createView(hostView, name, context, attrs, inheritContext,
                IS_PRE_LOLLIPOP, /* Only read android:theme pre-L (L+ handles this anyway) */
                true, /* Read app:theme as a fallback at all times */
                VectorEnabledTintResources.shouldBeUsed() /* Only tint wrap the context if enabled */
        );

    }

    /**
     * Determine if we should inherit the context to the created view
     *
     * @return true if the view should inherits the parent context
     */
    private boolean shouldInheritContext(ViewParent parent) {
        if (parent == null) {
            // The initial parent is null so just return false
            return false;
        }
        final View windowDecor = mWindow.getDecorView();
        while (true) {
            if (parent == null) {
                // Reached the top of the hierarchy without meeting the decor or an attached view
                return true;
            } else if ( // Check if we are a DecorView
                    parent == windowDecor
                            // Check if the parent is not a view at all
                            || !(parent instanceof View)
                            // Check if we are attached to a window
                            || ViewCompat.isAttachedToWindow((View) parent)) {
                // If so, we should NOT inherit the context
                return false;
            }
            // Else, we will loop and look up through the parent hierarchy
            parent = parent.getParent();
        }
    }

}
