package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing T items; tapping a row dismisses the sheet, then passes that item to the
 * Model callback given to show.
 */
public class BottomChooseDialog<T extends BottomChooseDialog.IBean> extends BottomDialogBase {

    public RecyclerView mRecyclerView;
    public TextView cancelTextView, tv_title;
    public View rootView, v_divider1;
    private boolean isPair = true;

    private int mCurrentType;

    public BottomChooseDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_bottom_choose);
        mRecyclerView = findViewById(R.id.recycler_chose);
        tv_title = findViewById(R.id.tv_title);
        v_divider1 = findViewById(R.id.v_divider1);
        cancelTextView = findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView = findViewById(R.id.rl_root_choose);
        rootView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // The adapter starts empty; show(List) replaces its contents each time the sheet is
        // displayed.
        mAccountAdapter = new AccountAdapter(getContext(), R.layout.item_dialog_bottom_choose, new ArrayList<T>());
        mRecyclerView.setAdapter(mAccountAdapter);
        mAccountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                // The sheet is dismissed before the callback runs, so the callback may open
                // another dialog.
                if (mModel != null) {
                    mModel.callback((IBean) mAccountAdapter.getDatas().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public class AccountAdapter extends CommonAdapter<T> {

        public AccountAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            String name;
            // Names containing "_" or "/" are looked up as pairs and the others as single symbols.
            // With isPair false, the raw name is used and the alias lookup result is thrown away.
            if (t.getName().contains("_") || t.getName().contains("/")) {
                name = AliasManager.getAliasPair(t.getName(), "");
            } else {
                name = AliasManager.getAliasSymbol(t.getName());
            }
            if (!isPair) {
                name = t.getName();
            }
            holder.setText(R.id.tv_name, name);
            // The top divider is hidden only on the first row.
            holder.setVisible(R.id.line_top, position != 0);
            TextView textView = holder.getView(R.id.tv_name);
            // Selection is reset first because holders are recycled, so a reused row would
            // otherwise stay highlighted.
            textView.setSelected(false);

            ImageView imgView = holder.getView(R.id.img_icon);
            String iconUrl = t.getIcon();
            if (TextUtils.isEmpty(iconUrl)) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(iconUrl)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                        .into(imgView);
            }
            // The row is highlighted when its type matches the type given to show; several rows
            // sharing that type are all highlighted.
            if (mCurrentType == t.getType()) {
                textView.setSelected(true);
            }
        }
    }

    @Override
    public void setCancel(boolean isCancel) {
        super.setCancel(isCancel);
        // Turning cancel off only removes the outside-tap dismissal on the root view, while the
        // cancel button still dismisses.
        if (!isCancel) {
            rootView.setOnClickListener(null);
        }
    }

    public boolean isPair() {
        return isPair;
    }

    public void setPair(boolean pair) {
        isPair = pair;
    }

    public interface IBean {
        String getName();

        int getType();

        String getIcon();

    }

    public class BaseIBean implements IBean {

        private String title;

        private int type;

        public BaseIBean(String title, int type) {
            this.title = title;
            this.type = type;
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getIcon() {
            return null;
        }
    }

    public static class Model<T extends IBean> {

        public String name;
        public int type;
        public List<T> mList;
        private BaseCallback<T> mCallback;

        public Model(List<T> list) {
            this.mList = list;
        }

        public void callback(IBean bean) {
            if (mCallback != null) {
                // This cast is unchecked; a bean of another IBean type only fails where the
                // callback uses it as T.
                mCallback.callback((T) bean);
            }
        }

        public Model(String name, List<T> list) {
            this.name = name;
            this.mList = list;
        }

        public Model(String name, int type) {
            this.name = name;
            this.type = type;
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

        public void setCallback(BaseCallback<T> mCallback) {
            this.mCallback = mCallback;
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

    public AccountAdapter mAccountAdapter;
    private Model mModel;

    /**
     * Must run after onCreate, since it uses the views set up there. The model's list must be
     * non-null, because addAll throws on null; the Model(String, int) constructor leaves it null.
     */
    public void show(Model model, int type) {
        this.mModel = model;
        this.mCurrentType = type;
        if (!TextUtils.isEmpty(model.name)) {
            tv_title.setText(model.name);
            tv_title.setVisibility(View.VISIBLE);
            v_divider1.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
            v_divider1.setVisibility(View.GONE);
        }
        show(model.getmList());
    }

    private void show(List<T> list) {
        // Clearing and refilling the adapter's own list keeps the same list instance the adapter
        // holds.
        mAccountAdapter.getDatas().clear();
        mAccountAdapter.getDatas().addAll(list);
        mAccountAdapter.notifyDataSetChanged();
        super.show();
    }
}
