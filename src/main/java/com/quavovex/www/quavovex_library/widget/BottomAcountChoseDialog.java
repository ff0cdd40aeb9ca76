/*
 * Bottom dialog that lists items and lets the user pick one. show takes a Model holding the title,
 * the items and a callback, plus the type that is currently selected. It copies the items into the
 * adapter and shows the dialog. Rows whose type equals the current type get a check mark. Tapping
 * a row dismisses the dialog and hands that item to the model's callback. show relies on the title
 * view and adapter that onCreate sets up.
 */
package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BottomAcountChoseDialog<T extends BottomAcountChoseDialog.IBean> extends BottomDialogBase {
    public RecyclerView mRecyclerView;

    public AccountAdapter mAccountAdapter;

    private TextView tv_title;

    private Model mModel;

    /**
     * Compared against each item's getType when rows are bound, to decide which rows are marked.
     */
    private int mCurrentType;

    public BottomAcountChoseDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_chose_account);

        mRecyclerView = findViewById( R.id.recycler_chose);
        tv_title = findViewById(R.id.tv_title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                false));

        List<T> mList = new ArrayList<>();
        mAccountAdapter = new AccountAdapter(getContext(),
                R.layout.item_dialog_chose_account,
                mList);

        mRecyclerView.setAdapter(mAccountAdapter);

        mAccountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The dialog is dismissed before the callback runs. If no Model was passed through
                // show, the tap only closes the dialog.
                dismiss();
                if(null != mModel)
                    mModel.callback(mAccountAdapter.getDatas().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * model must not be null, and its list must be set or addAll throws. An empty name keeps the
     * previous title.
     */
    public void show(Model<T> model,int current_type){
        mModel = model;
        mCurrentType = current_type;

        if(!TextUtils.isEmpty(mModel.name)){
            tv_title.setText(mModel.name);
        }

        show(mModel.getmList());
    }

    private void show(List<T> list){
        // Replaces the adapter's items with the model's list and redraws before showing.
        mAccountAdapter.getDatas().clear();
        mAccountAdapter.getDatas().addAll(list);
        mAccountAdapter.notifyDataSetChanged();
        super.show();
    }

    /**
     * Holds the dialog title, a type value, the items to list and the callback for the chosen
     * item.
     */
    public static class Model<T extends IBean>{
        public Model(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String name;

        public int type;
        private BaseCallback<T> mCallback;
        public List<T> mList;
        /**
         * Does nothing if no callback was set.
         */
        public void callback(T bean){
            if(null != mCallback){
                mCallback.callback(bean);
            }
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<T> getmList() {
            return mList;
        }

        public void setCallback(BaseCallback<T> callback) {
            mCallback = callback;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setmList(List<T> mList) {
            this.mList = mList;
        }
    }

    /**
     * Items must provide a name and a type. getIcon defaults to null, which hides the row icon.
     */
    public abstract static class IBean{
        public abstract String getName();
        public abstract int getType();
        public String getIcon(){return null;}
    }

    //---------------------------------------- adapter ------------------------------------

    public class AccountAdapter extends CommonAdapter<T> {

        public AccountAdapter(Context context, int layoutId, List<T> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, T bean, int position) {
            String name = bean.getName();
            // The shown name goes through AliasManager.getAliasPair before display.
            name = AliasManager.getAliasPair(name, "");
            holder.setText(R.id.tv_name, name);
            // The mark is cleared first because row views are recycled, and is set again below
            // only for the current type.
            holder.setVisible(R.id.img_mark, false);
            ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
            String icon = bean.getIcon();
            // A null or empty icon URL hides the icon view. Otherwise Glide loads it and shows a
            // placeholder until it arrives.
            if(TextUtils.isEmpty(icon)){
                img_icon.setVisibility(View.GONE);
            }else {
                img_icon.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(icon)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                        .into(img_icon);
            }

            if(mCurrentType == bean.getType()){
                holder.setVisible(R.id.img_mark, true);
            }
        }
    }
}
