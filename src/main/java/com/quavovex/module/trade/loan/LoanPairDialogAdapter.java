package com.quavovex.module.trade.loan;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists trading pairs like "BTC/USDT"; the pair equal to current is drawn in the theme colour.
 */
public class LoanPairDialogAdapter extends RecyclerView.Adapter<LoanPairDialogAdapter.MyViewHolder> {

    private List<String> mDataList;
    private LayoutInflater mInflater;
    private Activity mContext;
    private String current;
    private Function1<? super String, Unit> mListener;

    public LoanPairDialogAdapter(Activity context, List<String> dataList, String current, Function1<? super String, Unit> clickListener) {
        mDataList = dataList;
        mContext = context;
        this.current = current;
        this.mListener = clickListener;
    }

    private String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Callers must call notifyDataSetChanged for the new highlight to show.
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String item = getItem(position);
        holder.pairText.setText(AliasManager.getAliasPair(item, "/"));
        RequestBuilder<Drawable> load = Glide.with(mContext)
            .load(UrlUtils.getSymbolIconUrl(item.split("/")[0]))
            .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder));
        load.into(holder.pairImg);
        if (TextUtils.equals(current, item)) {
            holder.pairText.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            holder.pairText.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_loan_pair_dialog, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView pairText;
        public ImageView pairImg;

        public MyViewHolder(View view) {
            super(view);

            pairText = (TextView) view.findViewById(R.id.pair_text);
            pairImg = (ImageView) view.findViewById(R.id.pair_img);
            view.findViewById(R.id.item_loan_pair_root).setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) during a removal, which would throw here.
            mListener.invoke(mDataList.get(getAdapterPosition()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
