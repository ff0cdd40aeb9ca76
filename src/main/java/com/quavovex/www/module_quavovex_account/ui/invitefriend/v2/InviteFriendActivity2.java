package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bean.ShareImageBean;
import com.quavovex.www.quavovex_library.bean.SharePictureBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop;
import com.quavovex.www.quavovex_library.widget.share.SharePresenter;
import com.quavovex.www.quavovex_library.widget.share.ShareUtils;
import com.quavovex.www.quavovex_library.widget.share.SharedGalleryAdapter;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CommissionLinkBean;
import com.quavovex.www.module_quavovex_account.model.CommissionRateBean;
import com.quavovex.www.module_quavovex_account.model.TodayInvitationBean;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.network.urls.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class InviteFriendActivity2 extends RxBaseActivity {
    // views
    private View bannerLayout;
    private ImageView helpImageView; // 帮助图标
    private ImageView inviteQRImageView; // 二维码
    private TextView inviteLinkTextViewN; // 邀请链接
    private TextView inviteCodeTextViewN; // 邀请码

    private SuperTextView myCommissionTextView; // 我的返佣
    private SuperTextView inviteCountTextView; // 累计邀请
    private SuperTextView todayCommissionTextView; // 今日已返
    private SuperTextView tradeUserTodayCountTextView; // 今日交易用户
    private SuperTextView tradeAmountTodayTextView; // 今日交易额
    private SuperTextView todayInviteCountTextView; // 今日邀请

    private TextView posterInviteTextView; // 海报邀请
    private TextView inviteFriendTextView; // 邀请好友

    private View gotoCoreView; // 点击跳转核心规则
    private SuperTextView levelTextView; // 等级、规则
    private SuperTextView levelTextViewUp; // 下一等级
    private SuperTextView rate1TextView;
    private SuperTextView rate1TextViewUp;
    private SuperTextView rate2TextView;
    private SuperTextView rate2TextViewUp;

    // data
    private List<ShareImageBean.ResultBeanX.ResultBean.ImageBean> posterImageList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView tv_bean_title;
    private TextView tv_my_back_rate;
    private TextView tv_fre_back_rate;
    private TextView rightTitleTextView;
    private String mBackRate = "";
    private CommissionLinkBean mCommissionLinkBean;
    private boolean isDefault = true;

    /**
     * Before any link is loaded, the code falls back to the logged-in account's invite code; when
     * logged out it returns null, so callers must accept null.
     */
    private String getInviteCode() {
        if (mCommissionLinkBean == null) {
            if (AccountManager.getInstance().isLogin()) {
                return AccountManager.getInstance().getAccount().getInvite_code();
            } else {
                return null;
            }
        }
        return mCommissionLinkBean.getCode();
    }

    /**
     * Without a selected link this uses the no-argument QuavovexUrl form; after a link is selected,
     * the link's own code is put into the URL.
     */
    private String getInviteLink() {
        if (mCommissionLinkBean == null) {
            return QuavovexUrl.getInviteLink();
        }
        return QuavovexUrl.getInviteLink(mCommissionLinkBean.getCode());
    }

    /**
     * Shows the current level and both rates, then the next level (level + 1). With level 2, the
     * "up" views show level 3's name and rates.
     */
    private void onCommissionRate(CommissionRateBean.ResultBeanX.ResultBean resultBean) {
        // 我的等级
        levelTextView.setSuperText(resultBean.getLevelName(resultBean.level));
        rate1TextView.setSuperText(resultBean.back1);
        rate2TextView.setSuperText(resultBean.back2);

        // back1 is kept because the add-link screen is opened with it as the rate limit it offers.
        mBackRate = resultBean.back1;

        // 下一级
        int nextLevel = resultBean.level + 1;
        levelTextViewUp.setSuperText(resultBean.getLevelName(nextLevel));
        rate1TextViewUp.setSuperText(resultBean.getRate1(nextLevel));
        rate2TextViewUp.setSuperText(resultBean.getRate2(nextLevel));

        // The listener captures this resultBean, so each refresh replaces it with the newest
        // level.
        levelTextView.setOnClickListener(v->{
            CommissionLevelDialog.show(this, resultBean.level);
        });
    }

    /**
     * Picks the link to show: the first row marked default wins and replaces any current
     * selection. Only when there is none and nothing is selected yet does the first row become the
     * selection.
     */
    private void onInviteRecord(CommPageBean<CommissionLinkBean> rs) {
        // A null page or empty rows leaves the current selection untouched.
        if (rs==null) return;
        List<CommissionLinkBean> rows = rs.getRows();
        if(CollectionUtils.isEmpty(rows)) return;
        // 优先设置默认
        for (CommissionLinkBean defLink : rows) {
            if (defLink.mIsDefault()) {
                setmCommissionLinkBean(defLink);
                return;
            }
        }
        if(this.mCommissionLinkBean==null) {
            setmCommissionLinkBean(rows.get(0));
        }
    }

    /**
     * Commission amounts go through format8dotNoZero; the counts and trade amount are shown
     * exactly as the server sends them.
     */
    private void onTodayInvitation(TodayInvitationBean.ResultBeanX.ResultBean resultBean) {
        myCommissionTextView.setSuperText(NumberFormatUtils.format8dotNoZero(resultBean.total_back)); // 我的返佣
        todayCommissionTextView.setText(NumberFormatUtils.format8dotNoZero(resultBean.today_back)); // 今日已返佣
        todayInviteCountTextView.setText(resultBean.today_inv); // 今日邀请
        inviteCountTextView.setText(resultBean.total_inv); // 累计邀请
        tradeUserTodayCountTextView.setText(resultBean.today_trade_user); // 今日交易用户
        tradeAmountTodayTextView.setText(resultBean.today_trade_usdt);// 今日成交额
    }

    /**
     * Single place that stores the selected link and refreshes every view tied to it; the link
     * must not be null, because its getters are called here.
     */
    private void setmCommissionLinkBean(CommissionLinkBean mCommissionLinkBean) {
        this.mCommissionLinkBean = mCommissionLinkBean;
        tv_bean_title.setText(mCommissionLinkBean.getDesc());
        inviteCodeTextViewN.setText(mCommissionLinkBean.getCode());
        inviteLinkTextViewN.setText(getInviteLink());
        // The self and friend parts are shown as percentages with 0 decimal places.
        tv_my_back_rate.setText(NumberFormatUtils.percent(mCommissionLinkBean.getLv1_self_part(), 0));
        tv_fre_back_rate.setText(NumberFormatUtils.percent(mCommissionLinkBean.getLv1_other_part(), 0));
    }

    /**
     * Does nothing until a link is selected, so the poster always carries a real code.
     */
    private void showPosterShareDialog() {
        if(mCommissionLinkBean==null) return;
        String inviteLink = getInviteLink();
        String inviteCode = mCommissionLinkBean.getCode();

        ArrayList<SharePictureBean> pbList = new ArrayList<>();
        String img1Url = "";
        String img2Url = "";
        // Always builds two posters; a missing server URL stays empty and the card falls back to
        // its bundled drawable.
        if (posterImageList.size() > 0) {
            img1Url = posterImageList.get(0).url;
        }
        if (posterImageList.size() > 1) {
            img2Url = posterImageList.get(1).url;
        }
        pbList.add(
                new SharePictureBean(img1Url, R.drawable.invite_friend_poster_show_01, inviteLink, inviteCode));
        pbList.add(
                new SharePictureBean(img2Url, R.drawable.invite_friend_poster_show_02, inviteLink, inviteCode));
        SharedGalleryAdapter sharedGalleryAdapter = new SharedGalleryAdapter();
        sharedGalleryAdapter.setInviteCode(inviteCode);
        sharedGalleryAdapter.refresh(pbList);
        new ShareGalleryPop(sharedGalleryAdapter, this, "邀请返佣_海报邀请").showAtBottom(getWindow().getDecorView());
        trackInvite(true, inviteCode);
    }


    /**
     * Logged-out callers are sent to login instead. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String param) {
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(context, InviteFriendActivity2.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("param", param);
            context.startActivity(intent);
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * Tracking failures are caught so the share action still goes on.
     */
    private void trackInvite(boolean poster, String inviteCode) {
        try {
            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("invite_code", inviteCode);
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage,
                    poster ? ShenCeUtils.TrackBtn.POSTER_INVITATION : ShenCeUtils.TrackBtn.INVITE_FRIENDS, objectObjectHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView() {
        bannerLayout = findViewById(R.id.bannerLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; this page has no paging.
        refreshLayout.setEnableLoadMore(false);
        helpImageView = findViewById(R.id.helpImageView);
        inviteQRImageView = findViewById(R.id.inviteQRImageView);
        inviteLinkTextViewN = findViewById(R.id.inviteLinkTextView);
        inviteCodeTextViewN = findViewById(R.id.inviteCodeTextView);

        myCommissionTextView = findViewById(R.id.myCommissionTextView);
        inviteCountTextView = findViewById(R.id.inviteCountTextView);
        todayCommissionTextView = findViewById(R.id.todayCommissionTextView);
        tradeUserTodayCountTextView = findViewById(R.id.tradeUserTodayCountTextView);
        tradeAmountTodayTextView = findViewById(R.id.tradeAmountTodayTextView);
        todayInviteCountTextView = findViewById(R.id.todayInviteCountTextView);

        posterInviteTextView = findViewById(R.id.posterInviteTextView);
        inviteFriendTextView = findViewById(R.id.inviteFriendTextView);
        posterInviteTextView.setVisibility(View.VISIBLE);
        inviteFriendTextView.setVisibility(View.VISIBLE);

        gotoCoreView = findViewById(R.id.gotoCoreView);
        levelTextView = findViewById(R.id.levelTextView);
        levelTextViewUp = findViewById(R.id.levelTextView_up);
        rate1TextView = findViewById(R.id.rate1TextView);
        rate1TextViewUp = findViewById(R.id.rate1TextView_up);
        rate2TextView = findViewById(R.id.rate2TextView);
        rate2TextViewUp = findViewById(R.id.rate2TextView_up);

        tv_bean_title = findViewById(R.id.tv_bean_title);
        tv_my_back_rate = findViewById(R.id.tv_my_back_rate);
        tv_fre_back_rate = findViewById(R.id.tv_fre_back_rate);
        rightTitleTextView = findViewById(R.id.rightTitleTextView);

        findViewById(R.id.cl_my_invite).setOnClickListener(v -> {
            CommissionRecordActivity.Companion.start(mContext);
        });

        findViewById(R.id.ll_add_invite).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mBackRate)) {

            }
            AddInviteLinkActivity.Companion.start(InviteFriendActivity2.this, mBackRate);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_invite_friend2;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.INVITE_EBATE_PAGE;
    }

    /**
     * Runs again on every pull-to-refresh. Only the today request ends the refresh spinner,
     * whether it succeeds or fails.
     */
    @Override
    public void initData() {
        InviteFriendPresenter.todayInvitation()
                .doFinally(()->refreshLayout.finishRefresh())
                .subscribe(this::onTodayInvitation, ErrorUtils::onFailure);

        InviteFriendPresenter.getRate()
                .subscribe(this::onCommissionRate, ErrorUtils::onFailure);

        // 获取海报邀请图片地址
        SharePresenter.getShareUrl("4001", LanguageUtils.getLangForJson())
                .subscribe(imageList -> {
                    // Poster URLs are appended on each refresh, so showPosterShareDialog reads
                    // only the first two entries.
                    posterImageList.addAll(imageList);
                });
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.info);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Listeners are set here because initViews runs after bindView has found the views.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        helpImageView.setOnClickListener(v -> InviteFriendFaqDialog.show(this));
        inviteQRImageView.setOnClickListener(v -> {
            // The dialog uses getInviteCode, so it can get the account code or null before a link
            // has loaded.
            new InviteQrCodeDialog(this, getInviteLink(), getInviteCode()).show();
        });
        inviteLinkTextViewN.setOnClickListener(v -> CopyUtils.copy(mContext, getInviteLink()));
        inviteCodeTextViewN.setOnClickListener(v -> {
            if(mCommissionLinkBean != null) {
                CopyUtils.copy(mContext, mCommissionLinkBean.getCode());
            }
        });
        posterInviteTextView.setOnClickListener(v -> {
            showPosterShareDialog();
        });
        gotoCoreView.setOnClickListener(v -> { // 核心规则
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, ApiUrls.vipRateUrl() + LanguageUtils.getLangForJson(), "VIP", true);
        });
        inviteFriendTextView.setOnClickListener(v -> { //邀请好友
            ShareUtils.getInstance().shareUrl(getString(R.string.quan_qiu_shou_ge_ping_tai), getString(R.string.invite_friend_share_content2), getInviteLink());
            ShenCeUtils.trackInvite(this, false, "邀请返佣_邀请好友");
            trackInvite(false, getInviteCode());
        });
    }

    /**
     * Any RESULT_OK is read as a link picked elsewhere. It is shown directly, and isDefault is
     * cleared so onStart stops replacing it with the default link.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            isDefault = false;
            CommissionLinkBean obj = data.getParcelableExtra("intent_code");
            setmCommissionLinkBean(obj);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null);
    }

    /**
     * Link list reload happens on every start until the user picks a link, which keeps the default
     * selection current.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isDefault) {
            InviteFriendPresenter.getCommissionLinkList()
                    .subscribe(this::onInviteRecord, ErrorUtils::onFailure);
        }
    }

}
