package com.quavovex.www.module_quavovex_account.ui.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.NoteListBean;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Binds note rows in two layouts chosen by type and records each row's touch point for popup
 * placement.
 */
public class NoteListAdapter extends CommonAdapter<NoteListBean.ResultBeanX.ResultBean> {

    /**
     * Touch coordinates relative to the touched row, set on ACTION_DOWN and read when the
     * long-press popup is placed.
     */
    private int x;
    private int y;


    private int type; // 0 币种内 1全部

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * INVISIBLE keeps the five logo slots' space so the all-pairs rows line up; GONE removes it in
     * single-pair rows.
     */
    public void setPlaceholderView(ViewHolder holder, boolean isShow) {
        if (isShow) {
            holder.getView(R.id.item_coin_logo_1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_coin_logo_2).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_coin_logo_3).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_coin_logo_4).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_coin_logo_5).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.item_coin_logo_1).setVisibility(View.GONE);
            holder.getView(R.id.item_coin_logo_2).setVisibility(View.GONE);
            holder.getView(R.id.item_coin_logo_3).setVisibility(View.GONE);
            holder.getView(R.id.item_coin_logo_4).setVisibility(View.GONE);
            holder.getView(R.id.item_coin_logo_5).setVisibility(View.GONE);
        }
    }


    public NoteListAdapter(Context context, int layoutId, List<NoteListBean.ResultBeanX.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, NoteListBean.ResultBeanX.ResultBean resultBean, int position) {
        // In single-pair mode the pair is in the toolbar, so rows hide the logo and pair name and
        // show only a buy/sell tag.
        if (type == 0) {
            holder.setVisible(R.id.item_note_logo_layt, false);
            holder.setVisible(R.id.item_note_all_type, false);
            holder.setVisible(R.id.item_note_type, true);
            setPlaceholderView(holder, false);
            // Order side 1 is labelled buy; any other value is labelled sell.
            if (resultBean.getOrder_side() == 1) {
                holder.setText(R.id.item_note_type, mContext.getResources().getString(R.string.note_tab_buy));
                KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.item_note_type));
            } else {
                holder.setText(R.id.item_note_type, mContext.getResources().getString(R.string.note_tab_sell));
                KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.item_note_type));
            }
        } else {
            setPlaceholderView(holder, true);
            holder.setVisible(R.id.item_note_logo_layt, true);
            holder.setVisible(R.id.item_note_all_type, true);
            holder.setVisible(R.id.item_note_type, false);
            ImageView logoImage = holder.getView(R.id.item_coin_logo);
            Glide.with(mContext)
                    .load(UrlUtils.getSymbolIconUrl(resultBean.getPair().split("_")[0]))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(logoImage);
            holder.setText(R.id.item_note_account_pair, AliasManager.getAliasPair(resultBean.getPair(), "/"));

            if (resultBean.getOrder_side() == 1) {
                holder.setText(R.id.item_note_all_type, this.mContext.getResources().getString(R.string.note_tab_buy));
                holder.setTextColor(R.id.item_note_all_type, KResManager.INSTANCE.getTcRiseColor());
            } else {
                holder.setText(R.id.item_note_all_type, this.mContext.getResources().getString(R.string.note_tab_sell));
                holder.setTextColor(R.id.item_note_all_type, KResManager.INSTANCE.getTcFallColor());
            }
        }

        // Every number is shown with 8 as the precision passed to getDoubleString.
        holder.setText(R.id.item_note_market_price, DataUtils.getDoubleString(resultBean.getCur_price() + "", 8));
        holder.setText(R.id.item_note_account_time, DateUtils.formatDateAndTime(resultBean.getUpdatedAt()));
        holder.setText(R.id.item_note_price, DataUtils.getDoubleString(resultBean.getPrice() + "", 8));
        holder.setText(R.id.item_note_num, DataUtils.getDoubleString(resultBean.getAmount() + "", 8));
        holder.setText(R.id.item_note_amount, DataUtils.getDoubleString(resultBean.getMoney() + "", 8)
                + " " + resultBean.getPair().split("_")[1]);
        // Blank or whitespace-only notes hide the note line and the fifth logo slot; getNote()
        // must not be null.
        if (TextUtils.isEmpty(resultBean.getNote().trim())) {
            holder.setVisible(R.id.item_note_note, false);
            // The other branch never sets this slot visible again, so a recycled row that once had
            // a blank note keeps it hidden.
            holder.setVisible(R.id.item_coin_logo_5, false);
        } else {
            holder.setVisible(R.id.item_note_note, true);
            holder.setText(R.id.item_note_note, resultBean.getNote());
        }
        holder.setOnTouchListener(R.id.root_view, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // remember the touch point so the popup can be placed next to it
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NoteListAdapter.this.x = (int) event.getX();
                    NoteListAdapter.this.y = (int) event.getY();
                }
                // Returning false lets the same touch go on to produce the click and long-click
                // events.
                return false;
            }
        });
    }
}
