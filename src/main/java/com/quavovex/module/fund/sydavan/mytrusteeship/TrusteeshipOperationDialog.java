package com.quavovex.module.fund.sydavan.mytrusteeship;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.market.InvestPresenter;
import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordBean;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.view.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrusteeshipOperationDialog extends FullWidthDialog {
    private TrusteeshipKeepAdapter.OnKeepItemClickListener listener;
    private UserKeepAssetProductBean.ItemsBean bean;
    private SuperTextView unlockButton;
    private TextView netValueRecordTextView;
    private SuperTextView renewTextView;
    private TextView titleTextView;

    /**
     * Creates and shows the dialog only; initView must be called on the returned instance before
     * its view is created, since initData reads bean and listener without null checks.
     */
    public static TrusteeshipOperationDialog show(FragmentManager manager) {
        TrusteeshipOperationDialog trusteeshipOperationDialog = new TrusteeshipOperationDialog();
        trusteeshipOperationDialog.show(manager, TrusteeshipOperationDialog.class.getName());
        return trusteeshipOperationDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_dialog_trusteeship_operation;
    }

    /**
     * Stores the item and callbacks that initData reads; both must be set before onViewCreated
     * runs or initData throws on null.
     */
    public void initView(UserKeepAssetProductBean.ItemsBean bean, TrusteeshipKeepAdapter.OnKeepItemClickListener listener) {
        this.bean = bean;
        this.listener = listener;

    }

    @Override
    public void onViewCreated(View view) {
        TextView cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        unlockButton = view.findViewById(R.id.unlock_button);
        netValueRecordTextView = view.findViewById(R.id.netValueRecordTextView);
        renewTextView = view.findViewById(R.id.renewTextView);
        titleTextView = view.findViewById(R.id.titleTextView);

        // Runs after all views are looked up, because initData writes to every one of them.
        initData();
    }

    /**
     * 根据当前语言展示对应的产品名称，没有则取英文名，再没有则取第一个
     */
    private String getLangTitle(String json) {
        // Stays null when the JSON fails to parse, which sends the method to its fallback of
        // returning the language tag.
        List<TrusteeshipRecordBean.ItemNameBean> langBeans =null;
        try {
             langBeans = new Gson().fromJson(json,  new TypeToken<List<TrusteeshipRecordBean.ItemNameBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String lang = LanguageUtils.getLanguageForTag();
        // The product name list uses "kr" for Korean while the app language tag is "ko", so the
        // tag is mapped before matching.
        if (TextUtils.equals(lang, "ko")) {
            lang = "kr";
        }
        // With no parsable names the language tag itself is shown as the title, e.g. "en".
        String result = lang;
        if (langBeans != null && !langBeans.isEmpty()) {
            String title = "";
            String enName = "";
            for (TrusteeshipRecordBean.ItemNameBean langBean : langBeans
            ) {
                // An exact language match ends the loop at once; an "en" entry seen earlier is
                // then ignored.
                if (TextUtils.equals(lang, langBean.getLang())) {
                    title = langBean.getName();
                    break;
                }
                if (TextUtils.equals("en", langBean.getLang())) {
                    enName = langBean.getName();
                }

            }
            // Fallback order is current language, then English, then the first entry; an entry
            // with an empty name counts as missing.
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(enName)) {
                    title = langBeans.get(0).getName();
                } else {
                    title = enName;
                }
            }
            result = title;
        }

        return result;
    }

    private void initData() {
        titleTextView.setText(getLangTitle(bean.getProductName()));
        unlockButton.setOnClickListener(v -> {
            listener.onUnlockClick(bean);
            dismiss();
        });
        netValueRecordTextView.setOnClickListener(v -> {
            listener.onNetWorthClick(bean);
            dismiss();
        });
        // The unlock button shows only when hesi is exactly the string "1"; null or any other
        // value hides it.
        boolean showUnlock = TextUtils.equals(bean.getHesi(), "1");
        unlockButton.goneIf(!showUnlock);
        // Only mode 1 offers the renew switch; any other mode hides it.
        if (bean.getMode() == 1) {
            renewTextView.setText(bean.switch_renew == 0 ? R.string.open_renew : R.string.close_redeposit);
            renewTextView.setOnClickListener(v -> {
                // Context is captured at click time so the success prompt can still use it after
                // dismiss detaches the dialog.
                Context context = getContext();
                // Toggles between 0 and 1; any value other than 0 is treated as on and switches to
                // 0.
                int switch_renew = bean.switch_renew == 0 ? 1 : 0;
                InvestPresenter.changeSwitchRenew(bean.getId(), switch_renew)
                        .subscribe(result -> {
                            // The local flag changes only after the server call succeeds, so a
                            // failed request leaves the item unchanged and the dialog open.
                            bean.switch_renew = switch_renew;
                            String title = switch_renew == 1 ? context.getString(R.string.open_renew_success) : context.getString(R.string.close_renew_success);
                            String content = switch_renew == 1 ? context.getString(R.string.open_renew_message) : context.getString(R.string.close_renew_message);
                            PromptDialog.show(context, R.drawable.vector_success, title, content, null);
                            dismiss();
                        }, ErrorUtils::onFailure);

            });

        } else {
            renewTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
