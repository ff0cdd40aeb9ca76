package com.quavovex.www.module_quavovex_account.ui.logindetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.AuthDeviceDetailBean;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;

import java.util.List;

public class LoginDetailAdapter extends BaseRecyclerViewAdapter<AuthDeviceDetailBean.ResultBean> {


    public LoginDetailAdapter(Context mContext, List<AuthDeviceDetailBean.ResultBean> totalList) {
        super(mContext, totalList);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceManageHolder deviceHolder = (DeviceManageHolder) holder;
        holder.itemView.setTag(position);

        AuthDeviceDetailBean.ResultBean bean = totalList.get(position);
        String time = DateUtils.formatDayMinSec(bean.getCreatedAt());
        deviceHolder.time.setText(time);
        deviceHolder.ip.setText(bean.getUserIp());

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceManageHolder(inflater.inflate(R.layout.item_login_detail, parent, false));
    }

    public class DeviceManageHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView ip;
        public TextView place;

        public DeviceManageHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time_content);
            ip = view.findViewById(R.id.ip_content);
            place = view.findViewById(R.id.place_content);

        }
    }
}
