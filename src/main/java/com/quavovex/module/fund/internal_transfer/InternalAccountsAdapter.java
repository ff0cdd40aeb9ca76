package com.quavovex.module.fund.internal_transfer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.InternalFriendBan;
import com.quavovex.module.fund.withdrawaddress.WithAddressAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Lists saved internal-transfer recipients and marks the one matching toUID as selected.
 */
public class InternalAccountsAdapter extends WithAddressAdapter {

    private List<InternalFriendBan> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private String toUID = "";

    /**
     * The parent gets null data; every count and bind goes through mData here, so the list must be
     * non-null.
     */
    public InternalAccountsAdapter(List<InternalFriendBan> mData, Context mContext) {
        super(null, mContext);
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public String getToUID() {
        return toUID;
    }

    public void setToUID(String toUID) {
        this.toUID = toUID;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InternalFriendBan internalFriendBan = mData.get(position);
        holder.setText(R.id.tv_name, internalFriendBan.getReal_name());
        holder.setText(R.id.tv_account, internalFriendBan.getEmail());
        // The position is stored as a tag so the shared click handler can tell which row was
        // tapped.
        holder.setTag(R.id.content, position);
        holder.setTag(R.id.item_with_address_menu_delete_tv, position);
        holder.setOnClickListener(R.id.content, this);
        holder.setOnClickListener(R.id.item_with_address_menu_delete_tv, this);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) holder.getView(R.id.item_with_address_checked_icon);
        // A row counts as selected when toUID matches either its user id or its email, so either
        // value may be stored.
        if (TextUtils.equals(toUID, internalFriendBan.getUser_id_to()) || TextUtils.equals(toUID,internalFriendBan.getEmail())) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once on first use and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new ViewHolder(mContext, mInflater.inflate(R.layout.item_internal_accounts, parent, false));
    }
}
