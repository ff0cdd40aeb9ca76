package com.quavovex.module.trade.contract.open;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.FuturesExamBean;
import com.quavovex.www.quavovex_library.base.QuavovexPresenter;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseResultBean;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class FuturesExamActivity extends RxBaseActivity {

    private StatefulLayout statefulLayout;

    private TextView resultTextView;

    private SuperRecyclerView recyclerView;

    private EnableAlphaButton btn_submit;

    /**
     * Questions from the last successful load. The progress text and error count read this, so
     * both assume loading has finished.
     */
    private List<FuturesExamBean> answerRows;

    /**
     * Maps question id to the chosen answer index. Button ids equal answer indices, so a checkedId
     * can be used directly as an index into row.answer.
     */
    private Map<Integer, Integer> answerMap = new HashMap<>();

    /**
     * Starts false. Set to true on the first submit that has any wrong answer, and never reset, so
     * later picks are marked right or wrong at once.
     */
    private boolean isCheckMode = false;


    @Override
    public void bindView() {
        statefulLayout = v(R.id.statefulLayout);
        resultTextView = v(R.id.progressTextView);
        recyclerView = v(R.id.recyclerView);
        btn_submit = v(R.id.btn_submit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_futures_exam;
    }

    @Override
    public void initData() {
        // Shows the loading state until the questions arrive or the request fails.
        statefulLayout.onLoading(0);
        QuavovexPresenter
                .queryFuturesExams()
                .map(json -> GsonUtils.toBean(json, BaseResultBean.class))
                .filter(ErrorUtils::filterError)
                .map(errorResultBean -> {
                    Type type = new TypeToken<CommPageBean<FuturesExamBean>>() {
                    }.getType();
                    // Only the first entry of the result list is read; it carries the paged
                    // question list.
                    return (CommPageBean<FuturesExamBean>) GsonUtils.getGson().fromJson(errorResultBean.result.get(0).result, type);
                })
                .subscribe(commPageBean -> {
                    statefulLayout.onSuccess();
                    answerRows = commPageBean.getRows();
                    recyclerView.initData(answerRows);
                    updateExamResult();
                }, throwable -> {
                    // The failure view retries by running the whole load again.
                    statefulLayout.onFailure(this::initData);
                    ErrorUtils.onFailure(throwable);
                });
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // keep no recycled holders of view type 0
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        recyclerView.initView(this::createViewHolder);
        btn_submit.setOnClickListener(v -> {
            int error = getErrorCount();
            if (error > 0) {
                isCheckMode = true;
                // Rebinds every row so the holders draw error drawables and the right-answer
                // hints.
                recyclerView.notifyDataSetChanged();
            } else {
                // Opening is requested only when every answer is right.
                openFutures();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public SuperViewHolder createViewHolder(ViewGroup parent) {
        return new FuturesExamHolder(parent) {

            @Override
            public boolean isCheckMode() {
                return FuturesExamActivity.this.isCheckMode;
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                super.onCheckedChanged(group, checkedId);
                // Picking again for the same question replaces the earlier entry, so the map size
                // counts answered questions, not clicks.
                answerMap.put(getQuestionId(), checkedId);
                updateExamResult();
                // Submit is enabled only once every question has an answer, so getErrorCount finds
                // an entry for each row.
                btn_submit.setEnabled(answerMap.size() == answerRows.size());
            }
        };
    }

    /**
     * Counts questions whose chosen answer has right == 0. It expects every row to have an entry
     * in answerMap.
     */
    private int getErrorCount() {
        int error = 0;
        for (FuturesExamBean row : answerRows) {
            Integer checkedId = answerMap.get(row.id);
            FuturesExamBean.Answer answer = row.answer.get(checkedId);
            if (answer.right == 0) {
                error++;
            }
        }
        return error;
    }

    private void openFutures() {
        RxHttp.v1User("contract/openUserContract", new HashMap<>())
                .doOnSubscribe(disposable -> statefulLayout.onLoading(0))
                .map(json -> GsonUtils.getGson().fromJson(json, EmptyBean.class))
                .subscribe(emptyBean -> {
                    statefulLayout.onSuccess();
                    // A null error means the server accepted the request. The cached account is
                    // marked as contract-opened before the page closes.
                    if (emptyBean.getError() == null) {
                        Account account = AccountManager.getInstance().getAccount();
                        account.setOpenContract(true);
                        AccountManager.getInstance().updateAccount(account);
                        ToastUtils.show(R.string.contract_open_success);
                        updateUserInfo();
                        finish();
                    } else {
                        ToastUtils.show(R.string.operate_failed);
                    }
                    HashMap<String,Object> hashMap=new HashMap<>();
                    // is_success is "1" only on an accepted response. Both branches send is_answer
                    // as "0".
                    hashMap.put("is_success",emptyBean.getError()==null?"1":"0");
                    hashMap.put("is_answer","0");
                    ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.ACTIVATE_CONTRACT_ACCOUNT_PAGE,ShenCeUtils.TrackBtn.CONTRACT_OPEN_BTN,hashMap);
                }, throwable -> {
                    // Network or parse failure: the loading view is dismissed instead of shown as
                    // successful, because nothing was opened.
                    statefulLayout.onDismiss();
                    ToastUtils.show(R.string.toast_server_busy);
                    HashMap<String,Object> hashMap=new HashMap<>();
                    hashMap.put("is_success","0");
                    hashMap.put("is_answer","0");
                    ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.ACTIVATE_CONTRACT_ACCOUNT_PAGE,ShenCeUtils.TrackBtn.CONTRACT_OPEN_BTN,hashMap);
                });
    }

    private void updateExamResult() {
        resultTextView.setVisibility(View.VISIBLE);
        // Clears the tint the error state may have set earlier, so the all-right and progress
        // states use no background.
        resultTextView.setBackgroundColor(0);
        if (!isCheckMode) {
            // Before checking, shows answered against total, with the answered count in blue. For
            // example, 3 of 10 answered gives "3" highlighted and "10".
            CharSequence charSequence = Html.fromHtml(getString(R.string.btr_future_exam_progress,
                    "<font color=#2271E6>" + answerMap.size() + "</font>",
                    answerRows.size() + ""));
            resultTextView.setText(charSequence);
        } else {
            int errorCount = getErrorCount();
            if (errorCount > 0) {
                // Low-alpha red tint behind the error count.
                resultTextView.setBackgroundColor(0x11e0443f);
                resultTextView.setTextColor(KResManager.INSTANCE.getErrorColor());
                resultTextView.setText(getString(R.string.btr_exam_error_count, errorCount + ""));
            } else {
                resultTextView.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                resultTextView.setText(getString(R.string.btr_exam_all_right, answerRows.size() + ""));
            }
        }
    }

    /**
     * Refreshes the stored user info after opening and closes the page when the refresh succeeds.
     * A failed refresh is ignored.
     */
    private void updateUserInfo() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.getData(Collections.emptyMap(), new IModel.ModelCallBack<UserInformationBean>() {
            @Override
            public void suc(UserInformationBean data) {
                AccountManager.getInstance().saveOrUpdateAccount(data.getResult());
                finish();
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }

            @Override
            public void failed(Throwable e) {

            }
        });
    }
}
