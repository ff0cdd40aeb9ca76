package com.quavovex.www.module_quavovex_account.ui.CountryListActivity;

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
import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.quavovex_library.network.net.IPUtils;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.GsonUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker started for a result; returns the chosen code, name and the whole bean as JSON.
 */
public class CountryListActivity extends RxBaseActivity {

    public static final String KEY_CODE = "code";
    public static final String KEY_COUNTRY = "country";

    public static void startForResult(Activity activity, @Nullable String code, int requestCode){
        Intent intent = new Intent(activity, CountryListActivity.class);
        // A null code is stored as the empty string so the adapter never compares against null.
        intent.putExtra("intent_code", TextUtils.isEmpty(code) ? "" : code);
        activity.startActivityForResult(intent, requestCode);
    }

    public Toolbar countryToolbar;
    public CancelSearchView countrySearch;
    public RecyclerView countryRv;

    private ChooseCountryAdapter mAdapter;
    /**
     * Full, unfiltered list; the adapter reads it directly when filtering, so it must stay public
     * and intact.
     */
    public List<CountryBean> mCountryList;
    private String mChooseCode, mChooseName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_list;
    }

    @Override
    public void bindView() {
        super.bindView();
        countryToolbar = (Toolbar) v(R.id.country_toolbar);
        countrySearch = (CancelSearchView) v(R.id.country_search);
        countrySearch.setHint(getString(R.string.search_hint));
        countryRv = (RecyclerView) v(R.id.country_rv);
    }

    @Override
    public void initData() {
        mChooseCode = getIntent().getStringExtra("intent_code");
        // Must be loaded before the adapter is created and filled, since both the first display
        // and later filtering read it.
        mCountryList = IPUtils.getSupportCountries(this);
        // The adapter gets its own list, not mCountryList, because filtering clears the adapter's
        // data and would otherwise empty the full list.
        mAdapter = new ChooseCountryAdapter(this,R.layout.item_country_list,new ArrayList<>());
        mAdapter.setChooseCode(mChooseCode);
        mAdapter.getDatas().addAll(mCountryList);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
        countryToolbar.setNavigationIcon(R.drawable.vector_back);
        countryToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        countryRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        countryRv.setAdapter(mAdapter);
        // Listeners go on after the adapter is attached, since they read mAdapter and
        // mCountryList.
        initListener();
    }

    public void initListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes the currently filtered rows, not the full list, so the pick
                // matches what the user tapped.
                CountryBean entity = mAdapter.getDatas().get(position);
                String countryStr = GsonUtils.toJson(entity);
                mChooseCode = entity.getCode();
                mChooseName = entity.getName();
                Intent mIntent = new Intent();
                mIntent.putExtra(KEY_CODE, mChooseCode);
                mIntent.putExtra(KEY_COUNTRY, mChooseName);
                // The whole bean is also returned as JSON for callers that need more than code and
                // name.
                mIntent.putExtra("country_json", countryStr);
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        countrySearch.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // An empty or blank key restores every country here, because filterList returns
                // early on empty keys.
                if(TextUtils.isEmpty(key)){
                    // 关键字为空时还原完整列表
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mCountryList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter.filterList(key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }
}
