package com.quavovex.www.module_quavovex_account.ui.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.NoteDataManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.model.NoteListBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing a user's notes, either for one trading pair or, when no pair is passed, for every
 * pair with a search box to filter them.
 */
public class NoteListActivity extends RxBaseActivity implements CommonConstract.View, View.OnClickListener {

    /**
     * Empty or null means "all pairs" mode; that choice drives the search box, the adapter type
     * and the toolbar.
     */
    private String pair;

    public CommonConstract.Presenter presenter;
    public ProgressDialog dialog;
    public TextView navTitle;
    public ImageView navBack;
    public TextView navMenuText;

    public CancelSearchView coinSearchView;
    public XRecyclerView noteRecyler;

    public NoteListAdapter adapter;

    /**
     * mDatas is the list the adapter shows and all is the full last server result; filter rebuilds
     * mDatas from all, so all must hold the complete set.
     */
    public List<NoteListBean.ResultBeanX.ResultBean> mDatas;
    public List<NoteListBean.ResultBeanX.ResultBean> all;

    public QuavovexRelativeLayout loadBgLayt;

    public ImageView coinLogo;

    public PopupWindowUtils popupWindowUtils;

    public LinearLayout editLayt;
    public LinearLayout delLayt;

    /**
     * Index into mDatas of the last long-pressed row, used by the popup's edit and delete actions.
     */
    private int mPos;

    public MarketBean.ResultBean addBean;

    /**
     * A null or empty pair is still sent as the "pair" value, which is how the all-pairs list is
     * requested.
     */
    private void loadData(String pair) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair", pair);
        presenter.request(map, "orderpending/getNotes");
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * The extras are read back in initData under the same keys, so the two must change together.
     */
    public static void start(Context context, String pair, Parcelable parcelable) {
        Intent starter = new Intent(context, NoteListActivity.class);
        starter.putExtra("intent_code", pair);
        starter.putExtra("intent_code_1", parcelable);
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        super.bindView();
        coinSearchView = (CancelSearchView) v(R.id.coin_search_view);
        noteRecyler = (XRecyclerView) v(R.id.note_recyler);
        loadBgLayt = (QuavovexRelativeLayout) v(R.id.load_bg_layt);
        navMenuText = (TextView) v(R.id.nav_menu_text);
        navTitle = (TextView) v(R.id.nav_title);
        coinLogo = (ImageView) v(R.id.coin_logo);

        v(R.id.nav_back, this);
        v(R.id.nav_menu_text, this);
    }


    @Override
    public void failed(Map<String, Object> map, String url, Exception e, String error, String... args) {
        // Only a failed list load resets the dialog, empty view and pull-to-refresh header; a
        // failed delete only shows a toast.
        if (url.equals("orderpending/getNotes")) {
            dialog.dismiss();
            toastShort(error);
            loadBgLayt.change(LayoutType.EMPTY);
            noteRecyler.refreshComplete();
        } else if (url.equals("orderpending/delNote")) {
            toastShort(this.getString(R.string.note_list_del_feild_hint));
        }
    }

    /**
     * Matches only the base asset, the part of the pair before "_", against the upper-cased query,
     * e.g. "eth" matches "ETH_USDT" but not "BTC_ETH". An empty query restores the full list.
     */
    public void filter(String s) {
        if (TextUtils.isEmpty(s)) {
            mDatas.clear();
            mDatas.addAll(all);
            adapter.notifyDataSetChanged();
            if (mDatas.size() > 0) {
                loadBgLayt.change(LayoutType.NOR);
            } else {
                loadBgLayt.change(LayoutType.EMPTY);
            }
        } else {
            List<NoteListBean.ResultBeanX.ResultBean> hasShow = new ArrayList<>();
            for (NoteListBean.ResultBeanX.ResultBean resultBean : all) {
                if (resultBean.getPair().split("_")[0].contains(s.toUpperCase())) {
                    hasShow.add(resultBean);
                }
            }
            if (hasShow.size() == 0) {
                // No match shows the ERROR layout rather than EMPTY, which keeps it apart from
                // having no notes at all.
                loadBgLayt.change(LayoutType.ERROR);
                mDatas.clear();
                adapter.notifyDataSetChanged();
            } else {
                mDatas.clear();
                loadBgLayt.change(LayoutType.NOR);
                mDatas.addAll(hasShow);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_list;
    }

    @Override
    public void initData() {
        presenter = new CommonPresenter(this);
        pair = getIntent().getStringExtra("intent_code");
        addBean = getIntent().getParcelableExtra("intent_code_1");
        dialog = new ProgressDialog(this);
        mDatas = new ArrayList<>();
        all = new ArrayList<>();
        // The popup's click handlers need mDatas, so the lists are created before it.
        initPop();
    }

    public void initPop() {
        popupWindowUtils = new PopupWindowUtils(this);
        popupWindowUtils.initPopupWindow(
                R.layout.pop_note_item,
                getResources().getDimensionPixelOffset(R.dimen.pop_note_width),
                getResources().getDimensionPixelOffset(R.dimen.pop_note_height));
        popupWindowUtils.setOutSideTouch(true);

        editLayt = popupWindowUtils.getWindowView().findViewById(R.id.pop_edit_layt);
        editLayt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPos comes from the long-press; if the list was reloaded or filtered in between,
                // it may point at a different note or beyond the end.
                NoteActivity.start(getBaseContext(), ValueConstant.NoteType.EDIT, mDatas.get(mPos));
                popupWindowUtils.dismissWindow();
            }
        });

        delLayt = popupWindowUtils.getWindowView().findViewById(R.id.pop_del_layt);
        delLayt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mDatas.get(mPos).getId();
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                presenter.request(map, "orderpending/delNote");
                popupWindowUtils.dismissWindow();
            }
        });
    }

    /**
     * Runs from initViews, after initData, so pair and mDatas are already set when the adapter is
     * created.
     */
    public void initRec() {
        adapter = new NoteListAdapter(this, R.layout.item_note_layt, mDatas);
        if (TextUtils.isEmpty(pair)) {
            // Type 1 makes each row show its own pair logo and name, which is needed when notes
            // from many pairs are mixed.
            adapter.setType(1);
            coinSearchView.setVisibility(View.VISIBLE);
        } else {
            coinSearchView.setVisibility(View.GONE);
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                int array[] = new int[2];
                view.getLocationOnScreen(array);
                // the list has a refresh header, so adapter positions start at 1
                mPos = position - 1;
                // x is where the finger went down inside the row, recorded by the adapter's touch
                // listener; y is placed from the row's screen top plus half the popup height.
                popupWindowUtils.getPopupWindow().showAtLocation(view, Gravity.NO_GRAVITY, adapter.getX(), array[1] + popupWindowUtils.getPopupWindow().getHeight() / 2);

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        noteRecyler.setAdapter(adapter);
        noteRecyler.setLayoutManager(new LinearLayoutManager(this));
        // The server returns all notes at once, so only pull-to-refresh is used and paging is off.
        noteRecyler.setLoadingMoreEnabled(false);
        noteRecyler.setRefreshProgressStyle(5);
        noteRecyler.setArrowImageView(R.drawable.vector_refresh_logo);
        noteRecyler.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        noteRecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(pair);
            }

            @Override
            public void onLoadMore() {

            }
        });

        coinSearchView.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        // The add button, title and coin icon only make sense for a single pair; the all-pairs
        // view shows a generic title instead.
        if (!TextUtils.isEmpty(pair)) {
            navMenuText.setVisibility(View.VISIBLE);
            navMenuText.setTextColor(getResources().getColor(R.color.tc_theme));
            navMenuText.setText(R.string.note_list_add);
            navMenuText.setOnClickListener(this);
            navTitle.setText(AliasManager.getAliasPair(pair, "/"));
            coinLogo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(UrlUtils.getSymbolIconUrl(pair.split("_")[0]))
                    .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(coinLogo);
        } else {
            navTitle.setText(getResources().getString(R.string.note_mark));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRec();
        if (LanguageUtils.isLangCn())
            loadBgLayt.setEmptyIvRes(R.mipmap.img);
        else
            loadBgLayt.setEmptyIvRes(R.mipmap.img_en);
        loadBgLayt.setEmptyHeaderRes(true, R.string.note_list_empty_hint);
    }

    @Override
    public void onClick(View v) {
        if (R.id.nav_back == v.getId()) {
            finish();
        } else if (R.id.nav_menu_text == v.getId()) {
            NoteActivity.start(this, ValueConstant.NoteType.ADD, addBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up notes added or edited in NoteActivity.
        loadData(pair);
    }

    @Override
    public void suc(Map<String, Object> map, String url, String result, String... args) {
        if (url.equals("orderpending/getNotes")) {
            Gson gson = new Gson();
            NoteListBean listBean = gson.fromJson(result, NoteListBean.class);
            // Only the first entry of the outer result array is read; an empty or missing outer
            // array would throw here.
            if (listBean.getResult().get(0).getResult().size() == 0) {
                loadBgLayt.change(LayoutType.EMPTY);
                mDatas.clear();
                all.clear();
                adapter.notifyDataSetChanged();
            } else {
                loadBgLayt.change(LayoutType.NOR);
                mDatas.clear();
                all.clear();
                all.addAll(listBean.getResult().get(0).getResult());
                // getEditText() is the view itself, so this tests the view's string form and not
                // the typed text.
                if (TextUtils.isEmpty(coinSearchView.getEditText().toString())) {
                    mDatas.addAll(listBean.getResult().get(0).getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    // Reapplies the current query to the fresh data so a refresh keeps the user's
                    // filter.
                    filter(coinSearchView.getEditText().toString());
                }
            }
            dialog.dismiss();
            noteRecyler.refreshComplete();
        } else if (url.equals("orderpending/delNote")) {
            toastShort(this.getString(R.string.note_list_del_suc_hint));
            loadData(pair);
            // Also refreshes the shared note data so other screens drop the deleted note.
            NoteDataManager.getInstance().updataAll();
        }
    }
}
