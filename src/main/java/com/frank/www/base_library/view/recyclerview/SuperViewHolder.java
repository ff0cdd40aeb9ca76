package com.frank.www.base_library.view.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.widget.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Base row holder: the viewType passed in is used directly as the layout resource id to inflate.
 */
public abstract class SuperViewHolder<T> extends ViewHolder {

    public SuperViewHolder(ViewGroup parent, int onCreateViewHolder) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(onCreateViewHolder, parent, false));
        // Called from the constructor, so subclass overrides run before the subclass's own fields
        // are initialised.
        initView(itemView);
    }

    public void initView(View view) {

    }

    public void setOnItemClickListener(Consumer<Integer> consumer) {
        itemView.setOnClickListener(view -> {
            // getAdapterPosition() can be NO_POSITION (-1) if the row is clicked while being
            // removed or re-laid out.
            consumer.accept(getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public abstract void updateItem(T t);

}
