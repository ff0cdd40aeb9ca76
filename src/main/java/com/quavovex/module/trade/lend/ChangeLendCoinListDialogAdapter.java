package com.quavovex.module.trade.lend;

import android.app.Activity;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** List adapter of the lend pair selection dialog
 */
public class ChangeLendCoinListDialogAdapter extends RecyclerView.Adapter<ChangeLendCoinListDialogAdapter.MyViewHolder> {

    /**
     * Inflater is created on the first onCreateViewHolder call rather than in the constructor.
     */
    private LayoutInflater mInflater;
    private List<String> mDataList;
    private Activity mContext;
    private String current;
    private Function1<? super String, Unit> mListener;


    public ChangeLendCoinListDialogAdapter(Activity context, List<String> dataList,String currentPair,Function1<? super String, Unit> listener) {
        mDataList = dataList;
        mContext = context;
        current=currentPair;
        mListener=listener;
    }

    private String getItem(int pos){
        return mDataList.get(pos);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, but getItem would throw if called with a null list.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Only stores the value; callers must refresh the list for the highlight to move.
     */
    public void setCurrent(String cur){
        this.current=cur;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        String lPair=getItem(pos);
        holder.pairText.setText(AliasManager.getAliasPair(lPair,"/"));

        // The highlight compares the raw pair string, while the row shows its alias form.
        if (TextUtils.equals(current,lPair)) {
            holder.pairText.setTextColor(ContextCompat.getColor(mContext,R.color.theme));
        }else {
            holder.pairText.setTextColor(ContextCompat.getColor(mContext,R.color.tc_primary));
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater==null)
            mInflater = LayoutInflater.from(mContext);
        return new MyViewHolder(mInflater.inflate(R.layout.item_loan_pair_dialog,parent,false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        public TextView pairText;
         public ImageView pairImg;
        public MyViewHolder(View itemView) {
            super(itemView);
            pairText = itemView.findViewById(R.id.pair_text);
            pairImg = itemView.findViewById(R.id.pair_img);
            // The image view is always hidden in this dialog.
            pairImg.setVisibility(View.GONE);
            itemView.findViewById(R.id.item_loan_pair_root).setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Passes the displayed alias text with "/" as separator, not the raw list entry, so
            // the listener receives the alias form of the pair.
            mListener.invoke(pairText.getText().toString());
            // Called after the listener so the click is recorded for analytics even when the
            // listener changes the list.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
