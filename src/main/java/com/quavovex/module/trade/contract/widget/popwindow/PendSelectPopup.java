package com.quavovex.module.trade.contract.widget.popwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.frank.www.base_library.utils.RecycleViewDivider;
import com.frank.www.base_library.utils.ui.ScreenUtils;

/**
 * Popup listing pending order types from a caller-supplied adapter; it reuses the
 * recycv_coin_option list id in its own layout.
 */
public class PendSelectPopup extends BasePopupWindow{

    private Context mContext;
    private RecyclerView.Adapter adapter;
    public RecyclerView mRecyclerView;

    public PendSelectPopup(Context context, RecyclerView.Adapter adapter) {
        super(context);
        mContext = context;
        // mRecyclerView is assigned in onCreateContentView during super construction
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int) ScreenUtils.dp2Px(context, 0.5f), context.getResources().getColor(R.color.bg_division)));
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public View windowView;

    @Override
    public View onCreateContentView() {
        // Keeps the root view so the show and dismiss animators can target it.
        windowView = createPopupById(R.layout.pop_pend_type_option);
        mRecyclerView = windowView.findViewById(R.id.recycv_coin_option);
        return  windowView;
    }

    public AnimatorSet setDis;
    public AnimatorSet setShow;
    @Override
    public Animator onCreateDismissAnimator() {
        // The set is built once and reused, so later calls return the same AnimatorSet with its
        // 150 ms duration.
        if (setDis == null){
            Animator s = ObjectAnimator.ofFloat(windowView,"scaleY",1f,0.618f);
            Animator d = ObjectAnimator.ofFloat(windowView,"alpha",1f,0f);
            setDis = new AnimatorSet();
            setDis.play(s).with(d);
            setDis.setDuration(150);
        }
        return setDis;
    }

    @Override
    public Animator onCreateShowAnimator() {
        if (setShow == null){
            // Starts at 0.38 of full height and grows to 1 while fading in, over 200 ms.
            Animator s = ObjectAnimator.ofFloat(windowView,"scaleY",0.38f,1f);
            Animator d = ObjectAnimator.ofFloat(windowView,"alpha",0f,1f);
            setShow = new AnimatorSet();
            setShow.play(s).with(d);
            setShow.setDuration(200);
        }
        return setShow;
    }

    /**
     * Swaps the list contents; callable only after construction, since mRecyclerView is set during
     * it.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }
}
