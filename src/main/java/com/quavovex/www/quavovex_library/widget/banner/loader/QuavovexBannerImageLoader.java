package com.quavovex.www.quavovex_library.widget.banner.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns a banner item into an image URL and loads it with Glide; the item is either a WebUrlBean
 * or an ItemsBean whose url field holds a JSON list of per-language entries.
 */
public class QuavovexBannerImageLoader extends ImageLoader {
    public Gson gson = new Gson();

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = "";
        if (path instanceof WebUrlBean) {
            WebUrlBean webUrlBean = (WebUrlBean) path;
            url = webUrlBean.getImgUrl();
        }

        // If path is neither type, url stays empty and only the image host is requested.
        if (path instanceof WebBannerBean.ResultBeanX.ResultBean.ItemsBean) {
            WebBannerBean.ResultBeanX.ResultBean.ItemsBean itemsBean = (WebBannerBean.ResultBeanX.ResultBean.ItemsBean) path;
            String itemUrl = itemsBean.getUrl();
            WebUrlBean webUrlBean = parseWebUrlBean(itemUrl);
            // No entry matches the current language flag, so try again with "ko-kr" mapped to
            // "en-ww"; any other flag just repeats the same lookup.
            if (webUrlBean == null) {
                String currentLang = LanguageUtils.getLanguageFlag();
                if (TextUtils.equals(currentLang, "ko-kr")) {
                    currentLang = "en-ww";
                }
                // 当前语言未匹配到时，韩语回退为英语再匹配一次
                webUrlBean = parseWebUrlBean(itemUrl, currentLang);
                if (webUrlBean != null) {
                    url = webUrlBean.getImgUrl();
                }
            } else {
                url = webUrlBean.getImgUrl();
            }
        }

        // Only Activity contexts are loaded, so a non-Activity context leaves the ImageView
        // unchanged.
        if (context instanceof Activity) {
            Glide.with(context)
                    .load(SharedStatusUtils.getImageHost("https://img.exchange.example/") + url)
                    .dontAnimate()
                    .placeholder(R.drawable.banner_placeholder_home)
                    .into(imageView);
        }
    }

    /**
     * Returns the first entry whose lang equals the current language flag, or null if none
     * matches; rsp must parse to a non-null list or size() throws.
     */
    public WebUrlBean parseWebUrlBean(String rsp) {
        List<WebUrlBean> webUrlBeanList = gson.fromJson(rsp, new TypeToken<List<WebUrlBean>>() {
        }.getType());
        WebUrlBean webUrlBean = null;
        for (int i = 0; i < webUrlBeanList.size(); i++) {
            if (!LanguageUtils.getLanguageFlag().equals(webUrlBeanList.get(i).getLang())) {
                continue;
            }
            webUrlBean = webUrlBeanList.get(i);
            break;
        }

        return webUrlBean;
    }

    /**
     * Same as the single-argument form but matches against currentLang, which must not be null.
     */
    public WebUrlBean parseWebUrlBean(String rsp, String currentLang) {
        List<WebUrlBean> webUrlBeanList = new Gson().fromJson(rsp, new TypeToken<List<WebUrlBean>>() {
        }.getType());
        WebUrlBean webUrlBean = null;
        for (int i = 0; i < webUrlBeanList.size(); i++) {
            if (!currentLang.equals(webUrlBeanList.get(i).getLang())) {
                continue;
            }
            webUrlBean = webUrlBeanList.get(i);
            break;
        }

        return webUrlBean;
    }
}
