package com.quavovex.www.module_kline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.module_kline.PauseableView;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.model.TokenDetailsBean;
import com.quavovex.www.module_kline.model.TokenInfoBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one token's icon, supply figures and localized description, loaded from
 * "coinType/coinDescribe" each time resume() is called.
 */
public class TokenInfoView extends LinearLayout implements CommonConstract.View, IFragmentBean, PauseableView {

    private String name;
    private CommonPresenter mPresenter;
    private String mToken = "BIX";
    private View mRootView;
    private ImageView mTokenIconImg;
    private TextView mTokenSymbolTv;
    private TextView mTokenNameTv;
    private TextView mTotalTv;
    private TextView mCirculateTv;
    private TextView mCostTv;
    private TextView mTimeTv;
    private TextView mDetailsTv;

    private Gson gson;

    public TokenInfoView(Context context) {
        this(context, null);
    }

    public TokenInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TokenInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPresenter = new CommonPresenter(this);
        initView();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return RxLifecycleAndroid.bindView(this);
    }

    @Override
    public void resume() {
        getDatas();
    }

    @Override
    public void pause() {

    }

    @Override
    public String getmTitle() {
        return name;
    }

    @Override
    public RxBaseFragment getmFragment() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    private void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", mToken);
        mPresenter.request(map, "coinType/coinDescribe");
    }

    private void initView() {
        mRootView = inflate(getContext(), R.layout.widget_token_info_view, this);

        mTokenIconImg = mRootView.findViewById(R.id.info_token_icon_img);
        mTokenSymbolTv = mRootView.findViewById(R.id.info_token_symbol_tv);
        mTokenNameTv = mRootView.findViewById(R.id.info_token_name_tv);

        mTotalTv = mRootView.findViewById(R.id.info_total_tv);
        mCirculateTv = mRootView.findViewById(R.id.info_circulate_tv);
        mCostTv = mRootView.findViewById(R.id.info_cost_tv);
        mTimeTv = mRootView.findViewById(R.id.info_time_tv);
        mDetailsTv = mRootView.findViewById(R.id.info_detail_tv);
    }

    public void setToken(@NonNull String token) {
        // gson is still null until the first response has been parsed, so the icon is loaded again
        // even for the default token.
        if (!this.mToken.equals(token) || gson == null) {
            this.mToken = token;
            setIcon();
        }
    }

    private void setIcon() {
        Glide.with(getContext())
                .load(UrlUtils.getSymbolIconUrl(mToken))
                .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(mTokenIconImg);

    }

    @Override
    public void failed(Map<String, Object> params, String path, Exception e, String msg, String... erroeCode) {

    }

    @Override
    public void suc(Map<String, Object> params, String path, String response, String... successCode) {
        if ("coinType/coinDescribe".equals(path)) {
            if (gson == null) {
                gson = new Gson();
            }
            // Only the first result entry is used; an empty list throws here.
            List<TokenDetailsBean.ResultBeanX> result = gson.fromJson(response, TokenDetailsBean.class).getResult();
            TokenDetailsBean.ResultBeanX resultBeanX = result.get(0);
            TokenDetailsBean.ResultBeanX.ResultBean resultEntity = resultBeanX.getResult();
            String name = resultEntity.getCoin_symbol();
            mTokenSymbolTv.setText(AliasManager.getAliasSymbol(name));
            mTokenNameTv.setText(resultEntity.getName());
            mTotalTv.setText(DataUtils.formatThousand(resultEntity.getTotal_amount(), 0, true));
            // A supply of 0 is shown as "--" rather than a formatted 0.
            mCirculateTv.setText(resultEntity.getSupply_amount() == 0 ? "--" : DataUtils.formatThousand(resultEntity.getSupply_amount(), 0, true));
            mCostTv.setText(resultEntity.getPrice());
            mTimeTv.setText(resultEntity.getSupply_time());
            String summary = resultEntity.getDescribe_summary();
            // With no summary, the details text keeps its previous value.
            if (summary == null) return;
            try {
                // The summary is itself a JSON list of per-language texts. Parse errors are
                // swallowed, and the details text is left unchanged.
                List<TokenInfoBean> list = gson.fromJson(summary, new TypeToken<List<TokenInfoBean>>() {
                }.getType());
                String language = LanguageUtils.getLanguageFlag();
                for (int i = 0; i < list.size(); i++) {
                    // Chinese UI uses the "zh-cn" entry; every other language falls back to
                    // "en-ww". Only the first matching entry is shown.
                    if ("zh-cn".equals(language)) {
                        if (!language.equals(list.get(i).getLang())) {
                            continue;
                        }
                    } else {
                        if (!"en-ww".equals(list.get(i).getLang())) {
                            continue;
                        }
                    }
                    String text = disposeIntro(list.get(i).getText());
                    mDetailsTv.setText(text);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Doubles each line break so that paragraphs are spaced; null or empty input is returned as
     * is.
     */
    private String disposeIntro(String intro) {
        if (!TextUtils.isEmpty(intro)) {
            intro = intro.replace("\n", "\n\n");
        }
        return intro;
    }
}
