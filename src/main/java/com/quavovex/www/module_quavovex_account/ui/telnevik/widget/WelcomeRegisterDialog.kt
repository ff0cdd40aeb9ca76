package com.quavovex.www.module_quavovex_account.ui.telnevik.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.quavovex.www.module_quavovex_account.R

class WelcomeRegisterDialog(context: Context) : BottomDialogBase(context),
    View.OnClickListener {


    /**
     * Must run after the findViewById calls in onCreate, because the lateinit views throw if read
     * earlier.
     */
    private fun initView() {
        ivClose.setOnClickListener(this)
        despositLayout.setOnClickListener(this)
        buyLayout.setOnClickListener(this)
        // The buy entry shows only for Chinese-language users. The deposit entry always shows.
        if (LanguageUtils.isLangCn()) {
            buyLayout.visibility= View.VISIBLE
        } else {
            buyLayout.visibility= View.GONE
        }
    }

    override fun onClick(v: View?) {
        // The dialog stays open after either navigation tap. Only the close icon dismisses it.
        if (v == despositLayout) {
            // 充币
            QuavovexRouter.getQuavovexFundService()
                .startRechargeDorleRioActivity(
                    context,1231,
                    ShenCeUtils.TrackPage.HOME_PAGE)
        } else if (v == buyLayout) {
            // 跳转购买页
            QuavovexRouter.getShortcutBuyService().startBuyPage(context, null)
        } else if (v == ivClose) {
                dismiss()
        }
    }

    private lateinit var ivClose :ImageView
    private lateinit var despositLayout :ViewGroup
    private lateinit var buyLayout :ViewGroup

    /**
     * The layout must supply iv_close, rl_deposit and rl_buy. Each is assigned here before
     * initView attaches the listeners.
     */
    override fun onCreate() {
        setContentView(R.layout.telnevik_dialog_welcome_register)
        ivClose = findViewById(R.id.iv_close)
        despositLayout = findViewById(R.id.rl_deposit)
        buyLayout = findViewById(R.id.rl_buy)
        initView()
    }

}
