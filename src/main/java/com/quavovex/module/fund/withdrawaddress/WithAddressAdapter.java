package com.quavovex.module.fund.withdrawaddress;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.TransferInfoBean;
import com.quavovex.module.fund.widget.SlidingMenu;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * List of withdrawal addresses with a sliding edit/delete menu per row. pos marks the checked row.
 */
public class WithAddressAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> mData;
    private SlidingMenu mOpenMenu, mScrollingMenu;
    public ItemClickListener myListener;
    private int pos;
    private OnClickListener mOnClickListener;

    public WithAddressAdapter(List<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    //设置监听
    public void setOnItemClickListener(ItemClickListener listener) {
        myListener = listener;
    }

    public interface OnClickListener {
        void onContentClick(int position);

        void onMenuClick(int position, boolean isDelete);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Closes the remembered open menu and forgets it, so that only one row's menu stays open.
     */
    public void closeOpenMenu() {
        if (mOpenMenu != null && mOpenMenu.isOpen()) {
            mOpenMenu.closeMenu();
            mOpenMenu = null;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Index of the checked row. Set it before binding, because onBindViewHolder compares it with
     * each position.
     */
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public SlidingMenu getScrollingMenu() {
        return mScrollingMenu;
    }

    public void setScrollingMenu(SlidingMenu mScrollingMenu) {
        this.mScrollingMenu = mScrollingMenu;
    }

    /**
     * Records the menu that is now open, so closeOpenMenu can close it later.
     */
    public void holdOpenMenu(SlidingMenu slidingMenu) {
        mOpenMenu = slidingMenu;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TransferInfoBean.ResultBeanX.ResultBean.AddrListBean addrListBean = mData.get( position );
        holder.setOnClickListener( R.id.item_with_address_menu_edit_tv, this );
        holder.setOnClickListener( R.id.item_with_address_menu_delete_tv, this );
        holder.setOnClickListener( R.id.content, this );
        holder.setOnClickListener( R.id.item_with_address_checked_icon, this );

        holder.itemView.setOnClickListener( this );
        // The row and each clickable child store their position as the tag. onClick casts this tag
        // to int, so every view given this listener must have one.
        holder.itemView.setTag( position );
        holder.setTag( R.id.content, position );
        holder.setTag( R.id.item_with_address_menu_edit_tv, position );
        holder.setTag( R.id.item_with_address_checked_icon, position );
        holder.setTag( R.id.item_with_address_menu_delete_tv, position );
        holder.setText( R.id.item_with_address_coin_tv, addrListBean.getAddr_remark() );
        holder.setText( R.id.item_with_address_tv, addrListBean.getAddr() );
        // Exactly one row shows as checked, the one at pos. If pos is out of range, no row is
        // checked.
        holder.setChecked( R.id.item_with_address_checked_icon, pos == position );
        // The memo line is hidden for an empty or null tag.
        if (TextUtils.isEmpty( addrListBean.getAddress_tag() )) {
            holder.setVisible( R.id.item_with_memo_tv, false );
        } else {
            holder.setVisible( R.id.item_with_memo_tv, true );
            holder.setText( R.id.item_with_memo_tv, addrListBean.getAddress_tag() );
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created on first use and reused for every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from( mContext );
        }
        return new ViewHolder( mContext, mInflater.inflate( R.layout.item_with_address, viewGroup, false ) );
    }

    /**
     * Every view click, whether content, icon, edit, delete or the whole row, goes to one
     * listener. The listener tells them apart by view id. Clicks are ignored until a listener is
     * set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (myListener != null) {
            myListener.onItemClickListener( v, (int) v.getTag() );
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ItemClickListener {
        void onItemClickListener(View v, int position);
    }

}
