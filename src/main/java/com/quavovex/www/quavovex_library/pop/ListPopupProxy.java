package com.quavovex.www.quavovex_library.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * Wraps a PopupWindow that holds a list; the abstract methods are called from the constructor.
 */
public abstract class ListPopupProxy<T> {

    private final PopupWindow popupWindow;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract SuperRecyclerView getRecyclerView();

    public abstract List<T> getAdapterList();

    public abstract void initView(View contentView);

    public abstract SuperViewHolder<T> createHolder(ViewGroup parent);

    /**
     * Subclass methods run here before the subclass's own fields are set, so getLayoutId,
     * initView, getRecyclerView and getAdapterList must not rely on them.
     */
    public ListPopupProxy(Context context) {
        this.popupWindow = new PopupWindow(context);
        // An empty ColorDrawable background lets outside touches close the popup.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        View contentView = View.inflate(context, getLayoutId(), null);
        this.popupWindow.setContentView(contentView);
        // initView must set the view that getRecyclerView then returns, because it is called right
        // after.
        initView(contentView);
        getRecyclerView().initView(this::createHolder);
        getRecyclerView().initData(getAdapterList());
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public void show(View parent) {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(parent);
        }
    }

    public void show(View parent, int xoff, int yoff) {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(parent, xoff, yoff);
        }
    }

}
