package com.quavovex.module.fund.sydavan.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Shows a product tag with its own background and an optional text color.
 */
public class PBankProductTagItemHolder extends SuperViewHolder<PBankProductTagItemHolder.Tag> {

    @DrawableRes
    public final int resDiscountLimitId = R.drawable.shape_31ad84_radius_1;
    public final int resNotDiscountLimitId = R.drawable.shape_1affffff_radius_1;
    private final TextView mTvTagView;

    public PBankProductTagItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_p_bank_product_tag);
        mTvTagView = (TextView) itemView.findViewById(R.id.tv_tag);
    }

    @Override
    public void updateItem(Tag tag) {
        mTvTagView.setText(tag.mTagName);
        mTvTagView.setBackground(AppCompatResources.getDrawable(itemView.getContext(), tag.bgResId));
        // -1 means no color was given, so the default primary text color is used.
        if (tag.txtColorResId != -1) {
            mTvTagView.setTextColor(ContextCompat.getColor(itemView.getContext(), tag.txtColorResId));
        } else {
            mTvTagView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.tc_primary));
        }
    }


    public static class Tag {
        private final String mTagName;
        private final int bgResId;
        /**
         * -1 means unset; only the three-argument constructor sets a color.
         */
        private int txtColorResId = -1;

        public Tag(@StringRes int strRedId, @DrawableRes int bgResId) {
            // Resolved against the application context when the tag is built, so the text is fixed
            // at creation.
            this.mTagName = BaseApplication.getContext().getString(strRedId);
            this.bgResId = bgResId;
        }

        /**
         * Despite the parameter name, this takes literal tag text rather than a resource id.
         */
        public Tag(String strRedId, @DrawableRes int bgResId) {
            this.mTagName = strRedId;
            this.bgResId = bgResId;
        }

        public Tag(String strRedId, @DrawableRes int bgResId, @ColorRes int txtColorResId) {
            this.mTagName = strRedId;
            this.bgResId = bgResId;
            this.txtColorResId = txtColorResId;
        }
    }

}
