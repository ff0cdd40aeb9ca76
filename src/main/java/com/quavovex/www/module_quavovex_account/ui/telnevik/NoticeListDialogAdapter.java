/*
 * Binds notice items to a RecyclerView row made of a title and a time view. The title comes from
 * the WebUrlBean parsed out of the item's URL. If that parse gives null, a second parse is tried
 * with the language flag read when the adapter was built. Tapping a row parses the URL again and
 * opens it through the account router, passing the title found while binding.
 */
package com.quavovex.www.module_quavovex_account.ui.telnevik;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NoticeListDialogAdapter extends CommonAdapter<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> {
    private String lang;

    public NoticeListDialogAdapter(Context context, int layoutId, List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        // The language flag is read once per adapter, so a language change only takes effect in a
        // newly created adapter.
        lang = LanguageUtils.getLanguageFlag();
    }

    @Override
    public void convert(ViewHolder holder, WebBannerBean.ResultBeanX.ResultBean.ItemsBean itemsBean, int position) {
        TextView title = holder.getView(R.id.item_notice_list_dialog_title);
        TextView time = holder.getView(R.id.item_notice_list_dialog_time);

        // The title stays empty when both parses fail, and that empty title is then passed to the
        // web page on click.
        String titleUrl = "";
        WebUrlBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(itemsBean.getUrl());
        if (null == webUrlBean) {
            String languageFlag = lang;
            // Only "ko-kr" is swapped, for "en-ww". Any other flag is used as it is in the
            // fallback parse.
            if (TextUtils.equals(languageFlag, "ko-kr")) {
                languageFlag = "en-ww";
            }
            webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(itemsBean.getUrl(), languageFlag);
            if (null != webUrlBean) {
                titleUrl = webUrlBean.getTitle();
                title.setText(titleUrl);
                time.setText(DateUtils.formatDateAndTime(itemsBean.getCreatedAt(), "MM-dd HH:mm:ss"));
            } else {
                // Only the title is cleared here. The time view keeps whatever text the reused row
                // already had.
                title.setText("");
            }
        } else {
            titleUrl = webUrlBean.getTitle();
            title.setText(titleUrl);
            time.setText(DateUtils.formatDateAndTime(itemsBean.getCreatedAt(), "MM-dd HH:mm:ss"));
        }

        // An effectively final copy is needed so the click lambda can capture the title chosen in
        // the branches above.
        String finalTitleUrl = titleUrl;
        holder.itemView.setOnClickListener(v -> {
            // The URL is parsed when the row is tapped, not when it is bound.
            String url = WebUrlBeanParseUtils.parseUrl(itemsBean.getUrl());
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url, finalTitleUrl, true);
        });

    }
}
