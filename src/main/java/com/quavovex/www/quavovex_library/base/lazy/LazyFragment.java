package com.quavovex.www.quavovex_library.base.lazy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.frank.www.base_library.toast.ToastUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A page that loads its data when it comes into sight rather than when it is created: subclasses
 * build their views in {@link #initView} and fetch in {@link #onVisible}. In a
 * {@link LazyFragmentPagerAdapter} only the current page is resumed, so only it is told it is
 * visible; a page shown or hidden by a fragment transaction is told so as well.
 */
public abstract class LazyFragment extends RxFragment {

    public ShenCeUtils.TrackPage mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    public ShenCeUtils.TrackPage mTrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;

    private boolean mVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTrackPage = getTrackPage();
        initView(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    /** The page came into sight: load or refresh its data here. */
    public void onVisible() {
    }

    /** The page left sight: stop refreshing here. */
    public void onInvisible() {
    }

    private String mTitleName = "";

    public String getTitleName() {
        return mTitleName;
    }

    public void setTitleName(String name) {
        mTitleName = name;
    }

    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    }

    public void toastShort(@StringRes int strResId) {
        ToastUtils.show(strResId);
    }

    public void toastShort(String str) {
        ToastUtils.showShort(getContext(), str);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
