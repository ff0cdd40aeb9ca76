package com.quavovex.module.fund.walletdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.frank.www.base_library.component.bibox_trade.mve.NetCallback
import com.frank.www.base_library.toast.ToastUtils

/**
 * Callback for a symbol list request. It always dismisses the progress dialog, then opens the
 * wallet asset details screen on success.
 */
class WalletAssetDetailsActivityCompanionStartClosure(private val progressDialog: ProgressDialog?,
                                 private val coinSymbol: String?,
                                 private val context: Context)
    : NetCallback<List<String>> {
    /**
     * On failure only the message is shown and no screen is opened.
     */
    override fun onFailed(errorCode: String?, msg: String?) {
        progressDialog?.dismiss()
        ToastUtils.showShort(context, msg)
    }

    override fun onSuc(symbols: List<String>) {
        progressDialog?.dismiss()
        // the coin can be lent when it is among the returned symbols
        val canLend = symbols.firstOrNull {
            TextUtils.equals(coinSymbol, it)
        } != null

        val toDetailIntent = Intent(context, WalletAssetDetailsActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("key_canlend", canLend)
        bundle.putString("key_symbol", coinSymbol)
        toDetailIntent.putExtras(bundle)
        context.startActivity(toDetailIntent)
    }
}
