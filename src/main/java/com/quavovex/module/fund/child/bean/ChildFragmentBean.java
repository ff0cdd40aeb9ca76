package com.quavovex.module.fund.child.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.child.FundChildFragment;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Base for one fund tab: holds the title, a type code and the fragment that renders it, and
 * defines the data hooks that each tab fills in.
 */
public abstract class ChildFragmentBean implements Parcelable, IFragmentBean {
    private String title;
    private int type;
    private boolean isLazyLoad = true;
    public RxBaseFragment mFragment;
    public Boolean mIsNestedScrollingEnabled = true;
    public RecyclerView.OnScrollListener mListener;

    public ChildFragmentBean(String title, int type) {
        // Lazy loading is on unless a subclass asks otherwise.
        this(title, type, true);
    }

    public ChildFragmentBean(String title, int type, boolean isLazyLoad) {
        this.title = title;
        this.type = type;
        this.isLazyLoad = isLazyLoad;
        // Creates the page fragment and links it back to this model, so that the fragment can call
        // the hooks.
        FundChildFragment fragment = new FundChildFragment();
        fragment.setModel(this);
        mFragment = fragment;
    }

    /**
     * Takes a ready fragment, and isLazyLoad keeps its default of true.
     */
    public ChildFragmentBean(String title, int type, RxBaseFragment fragment) {
        this.title = title;
        this.type = type;
        mFragment = fragment;
    }

    public void addListener(RecyclerView view) {
        // Does nothing until a listener has been set, so it must be set before the view is bound.
        if (mListener != null)
            view.addOnScrollListener(mListener);
    }

    public void addToList() {

    }

    public RecyclerView.OnScrollListener getListener() {
        return mListener;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public RxBaseFragment getmFragment() {
        return mFragment;
    }

    @Override
    public String getmTitle() {
        return title;
    }

    public interface DataCallback {
        void onCallback(List<Object> list);
    }

    public abstract List<Object> initData();

    public abstract void initItemView(MultiItemTypeAdapter<Object> multiItemTypeAdapter);

    public boolean isLazyLoad() {
        return isLazyLoad;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onClickItem(Object itemData) {
    }

    public void onDestroyView() {
    }

    public abstract void onRefresh();

    public void removeFromList() {
    }

    /**
     * Subclasses deliver items through the callback, which may run again later as new data
     * arrives.
     */
    public abstract void requestData(List<Object> list, LifecycleTransformer lifecycle, DataCallback callback);

    public void setListener(RecyclerView.OnScrollListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmFragment(FundChildFragment fragment) {
        mFragment = fragment;
    }

    public void updateData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeByte((byte) (this.isLazyLoad ? 1 : 0));
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the lazy flag is true only for byte
     * 1.
     */
    public ChildFragmentBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.isLazyLoad = in.readByte() == 1;
    }

}
