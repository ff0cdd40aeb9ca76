package com.quavovex.www.module_quavovex_account.ui.telnevik;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quavovex.www.module_quavovex_account.widget.ItemTelneVikMarketsView;

import java.util.List;

/**
 * Pages of the home favourites carousel: one ready-made ItemTelneVikMarketsView a page. The views
 * are kept so the market poller can fill each page through getList().
 */
public class TelneVikMarketsAdapter extends PagerAdapter {

    private final List<ItemTelneVikMarketsView> list;

    public TelneVikMarketsAdapter(List<ItemTelneVikMarketsView> list) {
        this.list = list;
    }

    public List<ItemTelneVikMarketsView> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
