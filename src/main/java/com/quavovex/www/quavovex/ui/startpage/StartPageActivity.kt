package com.quavovex.www.quavovex.ui.startpage

import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex.application.QuavovexApplication
import com.quavovex.www.quavovex.ui.main.MainActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils

/**
 * The launcher. On the first run it asks for consent to the privacy policy (PrivacyPolicyDialog,
 * then PrivacyPolicyDialog2 when declined); once consent is given it runs the start tasks and
 * opens the home screen of the current mode. Declining both dialogs closes the app.
 */
class StartPageActivity : RxBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_start_page
    }

    override fun initData() {
    }

    override fun initViews(saveInstanceState: Bundle?) {
        if (!SharedStatusUtils.isFirstShowGuide(KEY_PRIVACY_POLICY)) {
            openHome()
            return
        }
        val dialog = PrivacyPolicyDialog()
        dialog.setOnConfirmListener(object : PrivacyPolicyDialog.OnConfirmListener {
            override fun onConfirm(isAgree: Boolean) {
                dialog.dismiss()
                if (isAgree) {
                    SharedStatusUtils.setFirstShowGuide(KEY_PRIVACY_POLICY)
                    SharedStatusUtils.setFirstInstall(PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt())
                    openHome()
                } else {
                    finish()
                }
            }
        })
        dialog.show(supportFragmentManager)
    }

    override fun initToolBar() {
    }

    private fun openHome() {
        (application as QuavovexApplication).runStartTasks()
        MainActivity.start(this)
        finish()
    }

    companion object {
        private const val KEY_PRIVACY_POLICY = "key_privacy_policy"
    }
}
