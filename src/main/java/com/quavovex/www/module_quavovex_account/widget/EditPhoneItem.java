package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.network.net.IPUtils;
import com.quavovex.www.module_quavovex_account.R;

/**
 * Phone-number field with a dial-code selector, a title and an error line. The bottom line turns
 * to the error color whenever an error message is set, whatever the focus.
 */
public class EditPhoneItem extends RelativeLayout {

    private View root;
    private TextView tvTitle;

    private TextView tv_number_code;
    private LinearLayout llSelectCity;
    private EditText et_phone_num;
    private View v_line_bottom;
    private TextView msgTv;
    private String phoneCode;
    /**
     * Holds "CN" until setCityCode runs, which happens in the constructor only when IPUtils
     * returns a country bean.
     */
    private String countryCode = "CN";
    private String title;
    private boolean isOptiobn;
    private int titleColor;
    private String errMsg;

    public EditPhoneItem(Context context) {
        this(context, null);
    }

    public EditPhoneItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditPhoneItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are read only when inflated from XML. From code, isOptiobn stays false
            // (the selector arrow is hidden) and titleColor stays 0, which is fully transparent.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.editInputItem);
            title = ta.getString(R.styleable.editInputItem_title);
            isOptiobn = ta.getBoolean(R.styleable.editInputItem_isOpen, true);
            titleColor = ta.getColor(R.styleable.editInputItem_title_color, getResources().getColor(R.color.tc_feature));
            ta.recycle();
        }

        root = LayoutInflater.from(context).inflate(R.layout.item_input_phone, this, true);
        tvTitle = root.findViewById(R.id.tv_lab_phone);
        tv_number_code = root.findViewById(R.id.tv_number_code);
        llSelectCity = root.findViewById(R.id.ll_select_city);
        et_phone_num = root.findViewById(R.id.et_phone_num);
        v_line_bottom = root.findViewById(R.id.v_line_bottom);
        msgTv = root.findViewById(R.id.tv_err_msg);
        ImageView ivSelectNum = root.findViewById(R.id.iv_select_num);
        tvTitle.setTextColor(titleColor);
        if (isOptiobn) {
            ivSelectNum.setVisibility(View.VISIBLE);
        } else {
            ivSelectNum.setVisibility(View.GONE);
        }

        // Focus changes only restyle the view. The error text is not cleared, so a shown error
        // stays until setErrMsg is called again.
        et_phone_num.setOnFocusChangeListener((v, hasFocus) -> {
            setErrView();
        });

        AppInfoBean.CityBean cityBean = IPUtils.getsCountryBean();
        if (cityBean != null)
            setCityCode("+" + cityBean.getPhoneCode(), cityBean.getCode());
    }

    /**
     * Order matters: the focus colors are applied first, so the error color set after them wins.
     */
    private void setErrView() {
        msgTv.setText(errMsg);

        if (et_phone_num.hasFocus()) {
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            v_line_bottom.setBackgroundColor(getContext().getResources().getColor(R.color.tc_theme));
        } else {
            tvTitle.setTextColor(titleColor);
            v_line_bottom.setBackgroundColor(getContext().getResources().getColor(R.color.bg_gray));
        }

        if (!TextUtils.isEmpty(errMsg)) {
            v_line_bottom.setBackgroundColor(KResManager.INSTANCE.getErrorColor());
        }

    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public EditText getPhoneEdit() {
        return et_phone_num;
    }


    public String getPhoneNum() {
        return et_phone_num.getText().toString();
    }


    /**
     * code is shown as given, so callers must add the "+" themselves. The text is not validated.
     */
    public void setCityCode(String code, String countryCode) {
        phoneCode = code;
        tv_number_code.setText(code);
        this.countryCode = countryCode;
    }

    public void setClickChoseCity(OnClickListener listener) {
        llSelectCity.setOnClickListener(listener);
    }

    public void setErrMsg(CharSequence msg) {
        // Empty or null input becomes null, which clears the message and removes the error color.
        errMsg = (TextUtils.isEmpty(msg) ? null : String.valueOf(msg));
        setErrView();
    }
}
