package com.quavovex.www.module_quavovex_account.ui.sms.chosecity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CityBean;
import com.frank.www.base_library.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker. It returns the chosen code under KEY_CODE and the dial code under "phoneCode"
 * with RESULT_OK; backing out returns no result.
 */
public class ChoseCityActivity extends RxBaseActivity {
    public Toolbar countryToolbar;
    public CancelSearchView countrySearch;
    public RecyclerView countryRv;

    private ChooseCityAdapter mAdapter;
    public List<CityBean> mCityList;
    private String mChooseCode;
    public static final String KEY_CODE = "code";
    public static final String KEY_COUNTRY = "country";

    public static void startForResult(Activity activity, @Nullable String chooseCode, int requestCode) {
        Intent intent = new Intent(activity, ChoseCityActivity.class);
        // A null chooseCode is stored as "", so the "intent_code" extra is never null.
        intent.putExtra("intent_code", TextUtils.isEmpty(chooseCode) ? "" : chooseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void bindView() {
        super.bindView();
        countryToolbar = (Toolbar) v(R.id.country_toolbar);
        countrySearch = (CancelSearchView) v(R.id.country_search);
        countryRv = (RecyclerView) v(R.id.country_rv);
    }

    /**
     * Rebuilds the visible list from the full mCityList. A city matches by Chinese or English name
     * ignoring case, or by its dial code containing the keyword; each city is added at most once.
     */
    public void filterList(String keyword) {
        mAdapter.getDatas().clear();
        for (int i = 0; i < mCityList.size(); i++) {
            CityBean cityBean = this.mCityList.get(i);
            if (isContainsByLanguage(keyword, cityBean)) {
                mAdapter.getDatas().add(cityBean);
            } else if (cityBean.getPhoneCode().contains(keyword)) {
                mAdapter.getDatas().add(cityBean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_list;
    }

    @Override
    public void initData() {
        mChooseCode = getIntent().getStringExtra("intent_code");
        String json = FileUtils.readString(this, "city.json");
        Gson gson = new Gson();
        // The full list parsed from the bundled city.json. The adapter works on its own copy, so
        // filtering never changes mCityList.
        mCityList = gson.fromJson(json, new TypeToken<List<CityBean>>() {
        }.getType());
        mAdapter = new ChooseCityAdapter(this, R.layout.item_country_list, new ArrayList<>());
        mAdapter.setChooseCode(mChooseCode);
        mAdapter.getDatas().addAll(mCityList);
    }

    public void initListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the filtered list currently shown, not mCityList.
                CityBean cityBean = mAdapter.getDatas().get(position);
                mChooseCode = cityBean.getCode();
                String phoneCode = cityBean.getPhoneCode();
                Intent intent = new Intent();
                intent.putExtra(KEY_CODE, mChooseCode);
                intent.putExtra("phoneCode", phoneCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        countrySearch.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // A blank or whitespace-only query restores the full list instead of filtering.
                if (TextUtils.isEmpty(keyword)) {
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mCityList);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                filterList(keyword);
            }
        });
    }

    @Override
    public void initToolBar() {
        countryToolbar.setNavigationIcon(R.drawable.vector_back);
        countryToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        countryRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        countryRv.setAdapter(mAdapter);
        initListener();
    }

    /**
     * Searches both names regardless of the app language, unlike the adapter's language-specific
     * check. getZh and getEn must not be null.
     */
    public boolean isContainsByLanguage(String timeZone, CityBean cacheName) {
        return cacheName.getZh().toUpperCase().contains(timeZone.toUpperCase()) ||
                cacheName.getEn().toUpperCase().contains(timeZone.toUpperCase());
    }
}
