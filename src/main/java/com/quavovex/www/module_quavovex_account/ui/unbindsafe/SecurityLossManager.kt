package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.annotation.SuppressLint
import android.content.Context
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.SecurityItemCheckAccountBean
import com.quavovex.www.module_quavovex_account.model.SecurityItemExamineStatusBean
import com.frank.www.base_library.toast.ToastUtils
import com.lxj.xpopup.XPopup

/**
 * The returned Disposables are not kept, so these requests are not cancelled if the context goes
 * away.
 */
@SuppressLint("CheckResult")
object SecurityLossManager {

    /**
     * 读取当前账户 是否可解绑
     */
    fun verifySecurityItems(context: Context) {
        val progressDialog = ProgressDialog(context)
        progressDialog.show()
        SecurityItemPresenter.applyList()
            .doFinally {
                progressDialog.dismiss()
            }
            .subscribe({ resp: BaseModelBeanV3<CommPageBean<SecurityItemExamineStatusBean>> ->
                if (resp.isSucc()) {
                    val pageBean = resp.result
                    // Only the first application in the list is checked. A missing or empty list,
                    // or any status other than 1 or 3, falls through to the account check.
                    if (pageBean != null && pageBean.items != null && pageBean.items.size > 0) {
                        val examineBean = pageBean.items[0]
                        when (examineBean.status) {
                            // Status 1 shows the already-submitted prompt and stops, so no second
                            // application can be started.
                            1 -> {
                                val msg = context.getString(R.string.security_item_prompt_submitted_hint)
                                val authPopup = SecurityItemPromptPopup(context, msg)
                                XPopup.Builder(context)
                                    .asCustom(authPopup)
                                    .show()
                                return@subscribe
                            }
                            // Status 3 opens the failure page with the review remark and stops, so
                            // the account check is not run.
                            3 -> {// 审核未通过
                                val remark = examineBean.content
                                SecurityItemUnbindFailActivity.start(context, remark)
                                return@subscribe
                            }
                        }
                    }

                    // Runs only when the apply list succeeded and no earlier status returned. A
                    // failed apply list shows nothing here.
                    SecurityItemPresenter.checkAccount()
                        .doFinally {
                            progressDialog.dismiss()
                        }
                        .filter {
                            // Any non-zero state is reported right here and then filtered out, so
                            // the subscriber below only sees state 0.
                            if (it.state != 0) {
                                when (it.state) {
                                    //1.未满足申请资格条件
                                    2020 -> {
                                        // 显示提示框
                                        val msg = context.getString(R.string.security_item_prompt_auth_hint)
                                        val authPopup = SecurityItemPromptPopup(context, msg)
                                        XPopup.Builder(context)
                                            .asCustom(authPopup)
                                            .show()
                                    }
                                    //2.资产无需找回
                                    2150 -> {
                                        // 显示提示框
                                        val msg = context.getString(R.string.security_item_prompt_support_hint)
                                        val authPopup = SecurityItemPromptPopup(context, msg)
                                        XPopup.Builder(context)
                                            .asCustom(authPopup)
                                            .show()
                                    }
                                    //3.子帐号无法解绑
                                    3217 -> {
                                        ToastUtils.showShort(R.string.sub_account_unbind_prompt)
                                    }
                                    else -> {
                                        //提示什么在 ErrorUtils里面已经处理了
                                        ErrorUtils.filterError(it)
                                    }
                                }
                                return@filter false
                            }
                            return@filter true
                        }
                        .subscribe({
                            if (it.isSucc()) {
                                // The check result is handed to step 1 as a
                                // SecurityItemCheckAccountBean. That cast fails if result holds
                                // any other type.
                                SecurityItemUnbindStep1Activity.start(context, it.result as SecurityItemCheckAccountBean)
                            }
                        }, ErrorUtils::onFailure)
                }
            }, ErrorUtils::onFailure)


    }

}
