package com.quavovex.www.quavovex_library.dialog.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DialogCoinOptionDelegate implements ItemViewDelegate<Object> {

    private Context mContext;
    public String chooseSymbol = "";

    public DialogCoinOptionDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dialog_row_coin_option;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return items instanceof FundsCoinListBeanV2.ResultBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        FundsCoinListBeanV2.ResultBean bean = (FundsCoinListBeanV2.ResultBean) t;
        String symbol = AliasManager.getAliasSymbol(bean.getSymbol());
        holder.setText(R.id.row_coin_symbol, symbol);

        ImageView ivLogo = holder.getView(R.id.coin_logo);
        TextView tvName = holder.getView(R.id.row_coin_name);
        ImageView ivChosed = holder.getView(R.id.iv_chosed);


        if (BaseApplication.getContext().getString(R.string.periodic_storage_all_coin).equals(bean.getSymbol())) {
            ivLogo.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(bean.getName());
            Glide.with(QuavovexBaseApplication.getInstance())
                    .load(UrlUtils.getSymbolIconUrl(bean.getSymbol()))
                    .placeholder(QuavovexBaseApplication.getInstance().getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(ivLogo);
        }


        if ((bean.getId() == 0 && TextUtils.isEmpty(chooseSymbol)) || chooseSymbol.equals(bean.getSymbol())) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_e_quaternary));
            ivChosed.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            ivChosed.setVisibility(View.GONE);
        }

        holder.itemView.setTag(bean);
    }
}
