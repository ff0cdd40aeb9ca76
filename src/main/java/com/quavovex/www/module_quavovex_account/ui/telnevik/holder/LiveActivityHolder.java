package com.quavovex.www.module_quavovex_account.ui.telnevik.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityBean;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Row for an activity banner with its start and end dates; public view fields let subclasses
 * restyle the same layout.
 */
public class LiveActivityHolder extends SuperViewHolder<ActivityBean> {

    public ImageView bannerImageView;
    public DateTextView startDateTextView;
    public DateTextView endDateTextView;
    public TextView finishedFlagTextView;

    public LiveActivityHolder(ViewGroup parent) {
        super(parent, R.layout.bac_item_live_activity);
        bannerImageView = itemView.findViewById(R.id.bannerImageView);
        startDateTextView = itemView.findViewById(R.id.startDateTextView);
        endDateTextView = itemView.findViewById(R.id.endDateTextView);
        finishedFlagTextView = itemView.findViewById(R.id.finishedFlagTextView);
    }

    @Override
    public void updateItem(ActivityBean bean) {
        Context context = itemView.getContext();

        WebUrlBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(bean.url);
        // When the url does not parse, neither the banner image nor the click listener is set, so
        // a recycled row can keep the previous item's image and click target.
        if (webUrlBean != null) {

            Glide.with(context)
                    .load("https://img.cdn.example/" + webUrlBean.getImgUrl())
                    .transform(new RoundedCorners(20)).placeholder(R.drawable.banner_placeholder_home)
                    .dontAnimate()
                    .into(bannerImageView);

            // The listener captures this bean's parsed url and name, and is replaced each time the
            // row is bound to an item with a parseable url.
            itemView.setOnClickListener(v -> {
                WebActivity.startActivity(context, webUrlBean.getUrl(), bean.getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });

        }
        // Dates are bound whether or not the url parsed.
        startDateTextView.setDateText(bean.start_time);
        endDateTextView.setDateText(bean.expire_time);

    }
}
