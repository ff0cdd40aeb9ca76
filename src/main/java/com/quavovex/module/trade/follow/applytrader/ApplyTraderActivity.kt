package com.quavovex.module.trade.follow.applytrader

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.ApplyTraderBean
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.utils.SimpleTextWatcher
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_apply_trader.*
import java.util.regex.Pattern

class ApplyTraderActivity : RxBaseActivity(), ApplyTraderConstract.View {

    val presenter: ApplyTraderPresenter by lazy { ApplyTraderPresenter(this) }


    companion object {
        /**
         * Callers pass the nickname to lock in; when it is empty, initViews falls back to the
         * account's own nickname and leaves the field editable.
         */
        fun start(context: Context, nickName: String) {
            val intent = Intent(context, ApplyTraderActivity::class.java)
            intent.putExtra("NICK_NAME", nickName)
            context.startActivity(intent)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_trader
    }

    override fun initData() {
        edit_desc.setText(account.user_desc)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        nick_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkSubmitEnable()
            }
        })
        nick_wechat.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkSubmitEnable()
            }
        })
        nick_email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkSubmitEnable()
            }
        })
        edit_desc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing restores the neutral helper color, clearing the red shown after a
                // too-short description.
                inputlayout_desc.setHelperTextColor(helperTerti)
            }
        })

        bt_confirm.setOnClickListener {
            val desc = edit_desc.text.toString()
            if (TextUtils.isEmpty(desc)) {
                toastShort(getString(R.string.account_user_desc_hint))
                return@setOnClickListener
            } else if (desc.length < 4) {
                inputlayout_desc.setHelperTextColor(helperRedColor)
                return@setOnClickListener
            }

            // Email is checked only when non-empty, so a blank email still passes in Chinese
            // locales where it is not required.
            val pattern = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
            if (!TextUtils.isEmpty(nick_email.text) && !pattern.matcher(nick_email.text.toString()).matches()) {
                toastShort(R.string.login_regex_email_hint_1)
                return@setOnClickListener
            }

            presenter.traderApply(nick_name.text.toString(), desc, nick_wechat.text.toString(), nick_email.text.toString())

        }
        nav_back.setOnClickListener { onBackPressed() }

        // This must match the extra key written in start(), or the nickname is never prefilled.
        val nickName = intent.getStringExtra("NICK_NAME")

        // A passed nickname is fixed and the field is disabled; the account nickname is only a
        // default the user may change.
        if(! TextUtils.isEmpty(nickName)) {
            nick_name.setText(nickName)
            nick_name.isEnabled = false
        } else if(! TextUtils.isEmpty(account.nick_name_Origin)) {
            nick_name.setText(account.nick_name_Origin)
        }
    }

    /**
     * 检查输入框
     */
    private fun checkSubmitEnable() {
        // The submit button needs the nickname plus WeChat in Chinese locales, or the nickname
        // plus email otherwise; the other contact field stays optional.
        if(LanguageUtils.isLangCn()) {
            bt_confirm.isEnabled = !(TextUtils.isEmpty(nick_name.text) || TextUtils.isEmpty(nick_wechat.text))
        } else {
            bt_confirm.isEnabled = !(TextUtils.isEmpty(nick_name.text) || TextUtils.isEmpty(nick_email.text))
        }
    }

    /**
     * Both the pressed and default states get the same color, so the helper text does not change
     * on press.
     */
    private fun createColorStateList(normal: Int): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
        val colors = intArrayOf(normal, normal)
        return ColorStateList(states, colors)
    }

    /**
     * 跳转实名认证
     */
    override fun realName() {
        val realNameDialog = ApplyTraderToRealNameDialog(this)
        // Confirming leaves this screen for real-name verification, so the form is closed rather
        // than kept.
        realNameDialog.confirmListener = {
            QuavovexRouter.getQuavovexAccount().startVerifyStepOneActivity(mContext)
            realNameDialog.dismiss()
            finish()
        }
        realNameDialog.show()
    }

    /**
     * 申请成功
     */
    override fun traderApplySuccess(bean: ApplyTraderBean) {
        val successDialog = ApplyTraderSuccessDialog(this)
        successDialog.confirmListener = {
            successDialog.dismiss()
            finish()
        }
        successDialog.show()
    }

    /**
     * 申请失败
     */
    override fun traderApplyError() {

    }


    /**
     * Created on first use because mContext and resources are not ready when the property is
     * declared.
     */
    val helperRedColor: ColorStateList by lazy {
        createColorStateList(KResManager.errorColor)
    }

    val helperTerti: ColorStateList by lazy {
        createColorStateList(ContextCompat.getColor(mContext, R.color.tc_tertiary))
    }
}
