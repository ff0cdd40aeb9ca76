package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.PassPortInfoBean;
import com.quavovex.www.module_quavovex_account.ui.verify.VerifyUtils;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.two.TaldaTixTwoActivity;
import com.frank.www.base_library.utils.GsonUtils;

import kotlin.Unit;

public class TaldaTixOneActivity extends RxBaseActivity implements View.OnClickListener{

    public EditText et_passport_num;
    public EditText et_first_name;
    public EditText et_sencond_name;
    public TextView secondNameTextView;
    public TextView tv_go_on;
    public RelativeLayout rl_back;
    public LinearLayout ll_select_country;
    public TextView tv_chosed_country;
    public View passport_type_container;
    public View firstNameLayout;
    public TextView passport_type;
    private String mCountryCode = "-1";
    private String mCountryName;
    private boolean oneFlag = false;
    private boolean twoFlag = false;
    private boolean threeFlag = false;
    private boolean fourFlag = false;
    private boolean isCn = true;


    private String countryJson;
    private CountryBean countryBean;
    @Override
    public void bindView() {
        super.bindView();
        rl_back = v(R.id.rl_back);
        tv_go_on = v(R.id.tv_go_on);
        ll_select_country = v(R.id.ll_select_country);
        tv_chosed_country = v(R.id.tv_chosed_country);
        et_first_name = v(R.id.et_first_name);
        et_sencond_name = v(R.id.et_sencond_name);
        secondNameTextView = v(R.id.secondNameTextView);
        et_passport_num = v(R.id.et_passport_num);
        passport_type_container = v(R.id.passport_type_container,this);
        passport_type = v(R.id.passport_type);
        firstNameLayout = v(R.id.firstNameLayout);
        VerifyUtils.showStep(this, R.drawable.ic_steps1);
        ((TextView)v(R.id.head_title_tv)).setText(getResources().getString(R.string.account_identity_authentication));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_passport_one;
    }

    @Override
    public void initData() {
        isCn = getIntent().getBooleanExtra("is_cn",true);
        String countryCode = getIntent().getStringExtra("countryCode");
        if (!TextUtils.isEmpty(countryCode)){
            mCountryCode = countryCode;
            mCountryName = getIntent().getStringExtra("countryName");
            countryJson = getIntent().getStringExtra("countryJson");
        }
        
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
        rl_back.setOnClickListener(this);
        tv_go_on.setOnClickListener(this);
        et_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // oneFlag tracks the first name; the continue button needs all four flags set.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==0||et_first_name.getText().toString().isEmpty()){
                    oneFlag = false;
                }else {
                    oneFlag = true;
                }
                tv_go_on.setEnabled(oneFlag&twoFlag&threeFlag&fourFlag);
            }
        });

        et_sencond_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length()==0||et_sencond_name.getText().toString().isEmpty()){
                    twoFlag = false;
                }else {
                    twoFlag = true;
                }

                // the first name is hidden for CN, so it counts as filled
                oneFlag = isCn || oneFlag;
                tv_go_on.setEnabled(oneFlag&twoFlag&threeFlag&fourFlag);
            }
        });

        et_passport_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // threeFlag tracks the document number.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==0||et_passport_num.getText().toString().isEmpty()){
                    threeFlag = false;
                }else {
                    threeFlag = true;
                }
                tv_go_on.setEnabled(oneFlag&twoFlag&threeFlag&fourFlag);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View view1 = v(R.id.country_line_line);
        View view2= v(R.id.firstName_line);

        // CN hides the country and document-type rows, so the country check (fourFlag) is
        // satisfied up front and the country code is fixed to "CN", overriding any code from the
        // intent.
        if (isCn){
            fourFlag = true;
            mCountryCode = "CN";
            passport_type_container.setVisibility(View.GONE);
            ll_select_country.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }else {
            ll_select_country.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        // countryJson is only set when the intent carried a non-empty countryCode; otherwise the
        // bean may be null, which setDefaultType and the type picker both treat as "no country
        // chosen".
        countryBean = GsonUtils.toBean(countryJson,CountryBean.class);
        setDefaultType(countryBean);
        firstNameLayout.setVisibility(isCn ? View.GONE : View.VISIBLE);
        secondNameTextView.setText(isCn ? R.string.user_name:R.string.verify_given_name);
        et_sencond_name.setHint(isCn ? R.string.enter_idcard_name: R.string.input_passport_given_name );

        // A preselected country name marks the country step done; the button is refreshed here
        // because no text watcher has run yet.
        if (!TextUtils.isEmpty(mCountryName)){
            tv_chosed_country.setText(mCountryName);
            fourFlag =true;
            tv_go_on.setEnabled(oneFlag&twoFlag&threeFlag&fourFlag);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_back == v.getId()){
            this.finish();
        } else if (R.id.tv_go_on == v.getId()){
            // For CN only, the trimmed number must match a mainland ID pattern: either 15 digits
            // (6-digit area, 2-digit year, month 01-12, day 00-31, 3 digits) or 18 digits (6-digit
            // area, 4-digit year, month, day, then 4 digits or 3 digits plus X/x). Non-CN numbers
            // are passed on unchecked.
            if(isCn && !et_passport_num.getText().toString().trim().
                    matches("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^" +
                            "[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d" +
                            "{4})|\\d{3}[Xx])$)$")){
                toastShort(getString(R.string.input_availd_identity));
                return;
            }
            // Fields are trimmed before sending, so surrounding spaces never reach the next step,
            // though the enable flags count untrimmed text.
            Intent intent = new Intent(mContext,TaldaTixTwoActivity.class);
            PassPortInfoBean passPortInfoBean = new PassPortInfoBean();
            passPortInfoBean.setCountry(mCountryCode);
            passPortInfoBean.setFirstName(et_first_name.getText().toString().trim());
            passPortInfoBean.setSecondName(et_sencond_name.getText().toString().trim());
            passPortInfoBean.setIdentity(et_passport_num.getText().toString().trim());
            passPortInfoBean.setIdentity(et_passport_num.getText().toString().trim());
            passPortInfoBean.setCardType(String.valueOf(type));
            intent.putExtra("param",passPortInfoBean);
            intent.putExtra("is_cn",isCn);
            startActivity(intent);
        }else if (R.id.passport_type_container == v.getId()){
            if (null == countryBean){
                toastShort(R.string.please_choose_country);
                return;
            }
            // Requires a country, since the popup lists the kinds that country supports; the
            // current type is passed so it can be shown as selected.
            TaldaTixTypePop taldaTixTypePop = new TaldaTixTypePop(this,countryBean);
            taldaTixTypePop.setTypeCheckListener(checkedType -> selectPassportType(taldaTixTypePop, checkedType));
            taldaTixTypePop.show(type,getWindow().getDecorView());
        }


    }

    // 1 = id card, 2 = passport, 3 = driver license
    private int type = 1;

    /**
     * Returns Unit (null) to fit the Kotlin listener type; values outside 1-3 are still stored in
     * type but leave the label unchanged.
     */
    public Unit selectPassportType(TaldaTixTypePop pop, Integer type){
        this.type = type;
        switch (type) {
            case 1:
                passport_type.setText(R.string.id_card);
                break;
            case 2:
                passport_type.setText(R.string.passport_card);
                break;
            case 3:
                passport_type.setText(R.string.driver_license);
                break;
        }
        pop.dismmis();
        return null;
    }

    /**
     * Picks the first document kind the country supports, in the order id card, passport, driver
     * license; if none is flagged 1, type keeps its previous value (initially 1) and the label is
     * left unchanged.
     */
    private void setDefaultType(CountryBean bean){
        if (null == bean)
            return;
        if (bean.getId_card()==1){
            type = 1;
            passport_type.setText(R.string.id_card);
        }else if (bean.getPassport() == 1){
            type = 2;
            passport_type.setText(R.string.passport_card);
        }else if (bean.getDriver_license() == 1){
            type = 3;
            passport_type.setText(R.string.driver_license);
        }
    }
}
