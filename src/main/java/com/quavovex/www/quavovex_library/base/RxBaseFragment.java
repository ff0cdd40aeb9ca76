package com.quavovex.www.quavovex_library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.frank.www.base_library.toast.ToastUtils;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, binds ButterKnife views, then runs
 * bindView, initData, initViews and initToolbar in that order (as {@link RxBaseActivity} does).
 * onVisible/onInvisible tell a subclass when it comes into or leaves sight: on resume/pause while
 * not hidden, and when it is shown or hidden.
 */
public abstract class RxBaseFragment extends RxFragment {

    public String TAG = this.getClass().getSimpleName();
    public FragmentActivity mActivity;
    /** The inflated root view; kept across view re-creations when {@link #useCacheView} is set. */
    public View parentView;
    public boolean useCacheView;
    /** In sight: set before onVisible, cleared before onInvisible. */
    protected boolean isVisible;
    private boolean mViewCreated;
    private boolean mReusedView;
    public Context mContext;
    public ShenCeUtils.TrackPage mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    public ShenCeUtils.TrackPage mTrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;

    private String mTitleName = "";
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mReusedView = useCacheView && parentView != null;
        if (mReusedView) {
            if (parentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) parentView.getParent()).removeView(parentView);
            }
            return parentView;
        }
        parentView = inflater.inflate(getLayoutId(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mReusedView) {
            mViewCreated = true;
            return;
        }
        mUnbinder = ButterKnife.bind(this, view);
        mTrackPage = getTrackPage();
        bindView();
        initData();
        initViews(savedInstanceState);
        initToolbar();
        mViewCreated = true;
    }

    public abstract int getLayoutId();

    public void bindView() {
    }

    public abstract void initData();

    public abstract void initViews(Bundle savedInstanceState);

    public void initToolbar() {
    }

    /** The fragment came into sight. */
    public void onVisible() {
    }

    /** Loads the page's data; pages that load on demand override it. */
    public void loadData() {
    }

    /** The fragment left sight. */
    public void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        isVisible = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        if (useCacheView) {
            return;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    }

    public String getTitleName() {
        return mTitleName;
    }

    public String getTitleName(Context context) {
        return getTitleName();
    }

    /** Id of the page among its siblings (pager adapters key pages by it). */
    public int getType_id() {
        return 0;
    }

    public boolean isViewCreated() {
        return mViewCreated;
    }

    public void setViewCreated(boolean viewCreated) {
        mViewCreated = viewCreated;
    }

    public ShenCeUtils.TrackPage getTrackFromPage() {
        return mTrackFromPage;
    }

    public void setTrackFromPage(ShenCeUtils.TrackPage trackFromPage) {
        mTrackFromPage = trackFromPage;
    }

    public String getSelectSymbol(TradeEnumType.AccountType accountType) {
        return TradeUtils.getSelectSymbol(mContext, accountType);
    }

    public String getSelectCurrency(TradeEnumType.AccountType accountType) {
        return TradeUtils.getSelectCurrency(mContext, accountType);
    }

    public void setTitleName(String name) {
        mTitleName = name;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T v(@IdRes int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public <T extends View> T v(@IdRes int id, View.OnClickListener listener) {
        T view = v(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public void toastShort(@StringRes int strResId) {
        ToastUtils.show(strResId);
    }

    public void toastShort(String str) {
        ToastUtils.showShort(getContext(), str);
    }

    public void toastShort(Context context, String str) {
        ToastUtils.showShort(context, str);
    }

    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    /** Sets the host activity's status bar colour, as RxBaseActivity does for itself. */
    public void setLightStutasBarStyle(@ColorRes int statusbarColor) {
        if (getActivity() instanceof RxBaseActivity) {
            ((RxBaseActivity) getActivity()).setLightStutasBarStyle(statusbarColor);
        }
    }
}
