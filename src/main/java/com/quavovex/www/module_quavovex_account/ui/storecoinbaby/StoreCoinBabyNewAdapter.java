package com.quavovex.www.module_quavovex_account.ui.storecoinbaby;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CBBNoticeContentBean;
import com.quavovex.www.module_quavovex_account.model.StoreCoinBean;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Adapter for the lock entries. Each row's look depends on type (tag), status (layout and
 * colours), and whether BIX interest is enabled.
 */
public class StoreCoinBabyNewAdapter extends BaseHeaderRecyclerAdapter<StoreCoinBean.ResultBeanX.ResultBean> {
    private int showDigit = 4;
    private OneBtnDialog oneBtnDialog;
    private Gson gson;

    public StoreCoinBabyNewAdapter(Context context, List<StoreCoinBean.ResultBeanX.ResultBean> mDatas) {
        super(context, mDatas);
        oneBtnDialog = new OneBtnDialog(context);
        gson = new Gson();
    }

    /**
     * Strips every "%" for display. For example, "12.5%" gives "12.5". Null or empty input gives
     * "".
     */
    private String getNumber(String number){
        if (!TextUtils.isEmpty(number)) {
            return number.replace("%", "");
        } else {
            return "";
        }
    }

    /**
     * Binds one row. Recycled holders keep earlier visibility and text, so each branch sets every
     * view it controls.
     */
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder view, int position) {
        ShowOpenViewHolder viewHolder = (ShowOpenViewHolder) view;
        // onClick reads this tag as the row position for the click listener.
        view.itemView.setTag(position);

        StoreCoinBean.ResultBeanX.ResultBean resultBean = mDatas.get(position);

        // Type selects the tag text. Types 1–4 show a tag, and type 0 hides it. Any other type
        // leaves the tag as the recycled view had it.
        if (resultBean.getType() == 0){
            viewHolder.tv_new_user_tag.setVisibility(View.GONE);
        } else if (resultBean.getType() == 1){
            viewHolder.tv_new_user_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_new_user_tag.setText(mContext.getString(R.string.cun_new_user_text));
            // Status 0 or 1 uses the active tag background. Any other status uses the muted "old"
            // background.
            if (resultBean.getStatus()==0||resultBean.getStatus()==1){
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_new_user_tag_bg);
            }else{
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_new_user_old_tag_bg);
            }
        } else if (resultBean.getType() == 2){
            viewHolder.tv_new_user_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_new_user_tag.setText(mContext.getString(R.string.cun_contract_user_text));
            if (resultBean.getStatus()==0||resultBean.getStatus()==1){
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
            }else{
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_old_tag_bg);
            }
        } else if (resultBean.getType() == 3){
            viewHolder.tv_new_user_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_new_user_tag.setText("BTC "+ mContext.getString(R.string.cun_contract_user_text));
            if (resultBean.getStatus()==0||resultBean.getStatus()==1){
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
            }else{
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_old_tag_bg);
            }
        } else if (resultBean.getType() == 4){
            viewHolder.tv_new_user_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_new_user_tag.setText("ETH "+mContext.getString(R.string.cun_contract_user_text));
            if (resultBean.getStatus()==0||resultBean.getStatus()==1){
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
            }else{
                viewHolder.tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_old_tag_bg);
            }
        }

        // With BIX interest on, the row shows two rates, or only the BIX rate when the base rate
        // is empty or zero.
        if (resultBean.isEnable_bix_interest()){
            String pRate = getNumber(resultBean.getInterest_rate());
            String mainCoin = AliasManager.getAliasSymbol(resultBean.getInterest_symbol());
            // Zero is matched as text, so only "", "0", "0.0" and "0.00" count. A value like
            // "0.000" still takes the two-rate branch.
            if ( TextUtils.isEmpty(pRate) || TextUtils.equals(pRate,"0.00") ||TextUtils.equals(pRate,"0.0") ||TextUtils.equals(pRate,"0")) {
                viewHolder.line_mid.setVisibility(View.GONE);
                viewHolder.ll_new_user.setVisibility(View.GONE);
                viewHolder.tv_other_coin_two.setVisibility(View.VISIBLE);
                viewHolder.tv_other_coin_two.setText(String.format(mContext.getString(R.string.cun_select_bix_profit),mainCoin));
                // With no base rate, the main rate field shows the BIX rate instead.
                viewHolder.tv_rate.setText(getNumber(resultBean.getBix_interest_rate()));
            }else{
                viewHolder.line_mid.setVisibility(View.VISIBLE);
                viewHolder.ll_new_user.setVisibility(View.VISIBLE);
                viewHolder.tv_bix_rate.setText(getNumber(resultBean.getBix_interest_rate()));
                viewHolder.tv_other_coin.setText(String.format(mContext.getString(R.string.cun_select_bix_profit),mainCoin));
                viewHolder.tv_other_coin_two.setVisibility(View.GONE);
                viewHolder.tv_rate.setText(getNumber(resultBean.getInterest_rate()));
            }
        }else{
            viewHolder.line_mid.setVisibility(View.GONE);
            viewHolder.ll_new_user.setVisibility(View.GONE);
            viewHolder.tv_other_coin_two.setVisibility(View.GONE);
            viewHolder.tv_rate.setText(getNumber(resultBean.getInterest_rate()));
        }
        // Sets colours before the status-specific views below, so one status value drives both.
        viewHolder.setStatusColor(resultBean.getStatus());
        String coin = resultBean.getCoin_symbol();
        String showCoin = AliasManager.getAliasSymbol(coin);
        // Status 0 shows the start time. Status 1 shows progress, and 2–4 show a time line. Other
        // values leave these views as recycled.
        if (resultBean.getStatus() == 0) {
            viewHolder.ll_start.setVisibility(View.GONE);
            viewHolder.tv_start_time.setVisibility(View.VISIBLE);
            viewHolder.ll_close.setVisibility(View.GONE);
            viewHolder.tv_start_time.setText(DateUtils.formatDateAndTime(resultBean.getStart_time(), "yyyy-MM-dd HH:mm"));
        } else if (resultBean.getStatus() == 1) {
            viewHolder.ll_start.setVisibility(View.VISIBLE);
            viewHolder.tv_start_time.setVisibility(View.GONE);
            viewHolder.ll_close.setVisibility(View.GONE);

            // Drawable levels run from 0 to 10000. For example, finish 25 and target 100 gives
            // 2500, a quarter-filled bar.
            int progress = (int) (mDatas.get(position).getFinish() * 10000.0 / mDatas.get(position).getTarget());
            // Values under 100 are raised to 100, so an open entry always shows at least 1% fill.
            // For example, finish 1 and target 1000 gives 10, which becomes 100.
            if (progress < 100) {
                progress = 100;
            }
            viewHolder.iv_progress.getDrawable().setLevel(progress);

            viewHolder.tv_locked.setText(mContext.getString(R.string.cbb_details_locked) + " " + DataUtils.formatThousandNoZero(resultBean.getFinish() + "", showDigit, true) + " " + showCoin);
        } else if (resultBean.getStatus() == 2){
            viewHolder.ll_start.setVisibility(View.GONE);
            viewHolder.tv_start_time.setVisibility(View.GONE);
            viewHolder.ll_close.setVisibility(View.VISIBLE);
            // Status 2 shows the interest time. Statuses 3 and 4 show the start~end range with the
            // same label.
            viewHolder.tv_time_name.setText(mContext.getString(R.string.item_cbb_interest_date));
            viewHolder.tv_time.setText(DateUtils.formatDateAndTime(resultBean.getInterest_time(), "MM-dd HH:mm"));
        } else if (resultBean.getStatus() == 3){
            viewHolder.ll_start.setVisibility(View.GONE);
            viewHolder.tv_start_time.setVisibility(View.GONE);
            viewHolder.ll_close.setVisibility(View.VISIBLE);
            viewHolder.tv_time_name.setText(mContext.getString(R.string.cun_rob_time_text));
            viewHolder.tv_time.setText(DateUtils.formatDateAndTime(resultBean.getStart_time(), "MM/dd HH:mm") + "~" + DateUtils.formatDateAndTime(resultBean.getEnd_time(), "MM/dd HH:mm"));
        } else if (resultBean.getStatus() == 4){
            viewHolder.ll_start.setVisibility(View.GONE);
            viewHolder.tv_start_time.setVisibility(View.GONE);
            viewHolder.ll_close.setVisibility(View.VISIBLE);
            viewHolder.tv_time_name.setText(mContext.getString(R.string.cun_rob_time_text));
            viewHolder.tv_time.setText(DateUtils.formatDateAndTime(resultBean.getStart_time(), "MM/dd HH:mm") + "~" + DateUtils.formatDateAndTime(resultBean.getEnd_time(), "MM/dd HH:mm"));
        }
        // Loads the coin icon by the raw symbol. The alias is used only for the displayed text.
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(coin)).placeholder(R.drawable.vector_token_placeholder).into(viewHolder.iv_coin);
        viewHolder.tv_coin.setText(showCoin);
        viewHolder.tv_days.setText(resultBean.getLock_period() + mContext.getString(R.string.luck_play));
        // Set from show_status, which the fragment marks true only on the first is_old entry.
        if (resultBean.isShow_status()){
            viewHolder.tv_lab_title.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_lab_title.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_store_coin_open, parent, false);
        return new ShowOpenViewHolder(view);
    }

    /**
     * Holds the row views. The whole row is clickable and reports its position through the tag set
     * in onMyBindViewHolder.
     */
    public class ShowOpenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public  View root;
        public  TextView tv_new_user_tag;
        public  ImageView iv_coin;
        public  TextView tv_coin;
        public  TextView tv_days;
        public  TextView tv_rate;
        public  TextView tv_rate_unit;
        public  View line_mid;
        public  View ll_new_user;
        public  TextView tv_bix_rate;
        public  TextView tv_year_rate_text;
        public  View ll_start;
        public  ImageView iv_progress;
        public  TextView tv_locked;
        public  TextView btn_save_coin;
        public  TextView tv_start_time;
        public  View ll_close;
        public  TextView tv_time_name;
        public  TextView tv_time;
        public  TextView tv_status;
        public  TextView tv_lab_title;
        public  TextView tv_other_coin;
        public  TextView tv_other_coin_two;

        public ShowOpenViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tv_new_user_tag = (TextView) itemView.findViewById(R.id.tv_new_user_tag);
            iv_coin = (ImageView) itemView.findViewById(R.id.iv_coin);
            tv_coin = (TextView) itemView.findViewById(R.id.tv_coin);
            tv_days = (TextView) itemView.findViewById(R.id.tv_days);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_rate_unit = (TextView) itemView.findViewById(R.id.tv_rate_unit);
            line_mid = itemView.findViewById(R.id.line_mid);
            ll_new_user = itemView.findViewById(R.id.ll_new_user);
            tv_bix_rate = (TextView) itemView.findViewById(R.id.tv_bix_rate);
            tv_year_rate_text = (TextView) itemView.findViewById(R.id.tv_year_rate_text);
            ll_start = itemView.findViewById(R.id.ll_start);
            iv_progress = (ImageView) itemView.findViewById(R.id.iv_progress);
            tv_locked = (TextView) itemView.findViewById(R.id.tv_locked);
            btn_save_coin = (TextView) itemView.findViewById(R.id.btn_save_coin);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            ll_close = itemView.findViewById(R.id.ll_close);
            tv_time_name = (TextView) itemView.findViewById(R.id.tv_time_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_lab_title = (TextView) itemView.findViewById(R.id.tv_lab_title);
            tv_other_coin = (TextView) itemView.findViewById(R.id.tv_other_coin);
            tv_other_coin_two = (TextView) itemView.findViewById(R.id.tv_other_coin_two);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The tag is the bound position, so the click reaches the listener with the row index.
            mHeaderClickListener.onHeaderClickListener(view, (int) view.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Status 0–1 use focus colours and the open background, and 2–4 use muted colours. Other
         * values keep the recycled colours.
         */
        public void setStatusColor(int status){

            switch (status){
                case 0:
                case 1:
                    tv_rate.setTextColor(mContext.getResources().getColor(R.color.treasure_focus_tc));
                    tv_rate_unit.setTextColor(mContext.getResources().getColor(R.color.treasure_focus_tc));
                    line_mid.setBackgroundColor(mContext.getResources().getColor(R.color.line_treasure_second));
                    tv_year_rate_text.setTextColor(mContext.getResources().getColor(R.color.treasure_focus_tc));
                    root.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cun_open_bg));
                    break;
                case 2:
                case 3:
                case 4:
                    tv_rate.setTextColor(mContext.getResources().getColor(R.color.tc_orange));
                    tv_rate_unit.setTextColor(mContext.getResources().getColor(R.color.tc_orange));
                    line_mid.setBackgroundColor(mContext.getResources().getColor(R.color.bg_division));
                    tv_year_rate_text.setTextColor(mContext.getResources().getColor(R.color.tc_second));
                    root.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cun_close_bg));
                    break;
            }
        }
    }

    /**
     * Shows the entry's describe text in a dialog. The square brackets are stripped so a
     * one-element JSON array parses as a single object.
     */
    private void showTagToast(StoreCoinBean.ResultBeanX.ResultBean bean){
        // An empty or null describe shows nothing.
        if (TextUtils.isEmpty(bean.getDescribe()))return;
        String describe = bean.getDescribe().replace("[", "").replace("]","");
        Type msgType = new TypeToken<CBBNoticeContentBean>() {}.getType();
        CBBNoticeContentBean contentBean = gson.fromJson(describe, msgType);
        // language_type 0 selects the zh text, and any other value selects en.
        if (BaseApplication.language_type == 0){
            oneBtnDialog.setContent(contentBean.getZh());
        }else{
            oneBtnDialog.setContent(contentBean.getEn());
        }

        oneBtnDialog.show();
    }
}
