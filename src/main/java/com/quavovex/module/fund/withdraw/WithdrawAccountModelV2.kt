package com.quavovex.module.fund.withdraw

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SelectAccountBean
import com.quavovex.module.fund.manager.TokenAssetsManager
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseCallback

import java.math.BigDecimal

/**
 * 提币，支持从钱包、币币提币
 */
class WithdrawAccountModelV2(private val mContext: Context) {
    companion object {
        const val type_wallet = "main"
        const val type_token = "spot"
        /** 只从钱包账户划出*/
        val ADDRESS_FROM_WALLET = 1
        /** 只从币币账户划出*/
        val ADDRESS_FROM_TOKEN = 2
        /** 对用户所有账户都显示*/
        const val ADDRESS_FROM_ALL = Int.MAX_VALUE
    }
    var mBalance = "0"
    val mList = mutableListOf<SelectAccountBean>()
    var mCoin = ""
    var mWalletBean = SelectAccountBean(ADDRESS_FROM_WALLET)
    var mTokenBean = SelectAccountBean(ADDRESS_FROM_TOKEN)
    var hasInitAvailable = false //是否查到可用的额度
    var hasToken = false
    var hasWallet = true //是否计入钱包账户余额
    val observeWallet = BaseCallback<List<FundsCoinListBeanV2.ResultBean>> { value ->
        for (mWallet in value) {
            if (TextUtils.equals(mCoin, mWallet.symbol)) {
                mWalletBean.balance = mWallet.balance
                break
            }
        }
        updateBalance()
    }

    val observeToken = BaseCallback<List<FundsCoinListBeanV2.ResultBean>> { value ->
        for (mToken in value) {
            if (TextUtils.equals(mCoin, mToken.symbol)) {
                mTokenBean.balance = mToken.balance
                break
            }
        }
        updateBalance()
    }
    var withdraw_available = "0"
        set(value) {
            field = value
            hasInitAvailable = true
            updateBalance()
        }
    var balanceListener: BaseCallback<String>? = null

    fun checkAccount() {
        mBalance = getAllBalance()
        balanceListener?.callback(mBalance)
    }
    //添加账户
    private fun addAccount(index: Int, bean: SelectAccountBean): Boolean {
        for (it in mList) {
            if (it.type == bean.type) return false
        }
        if (index < mList.size) {
            mList.add(index, bean)
        } else {
            mList.add(bean)
        }
        return true
    }

    //是否显示合约页面
    private fun isShowContractPage(): Boolean {
        return AccountManager.getInstance().account.isOpenContract
    }

    /**
     * 获取账户名称
     */
    fun getAccountName(type: Int): String {
        return when (type) {
            ADDRESS_FROM_WALLET -> mContext.getString(R.string.tv_wallet_account)
            ADDRESS_FROM_TOKEN -> mContext.getString(R.string.name_coin_coin)
            else -> ""
        }
    }

    /**
     * 重新计算余额并通知监听
     */
    private fun updateBalance() {
        mBalance = getAllBalance()
        balanceListener?.callback(mBalance)
    }

    /**
     * 获取总的余额，全显示
     */
    fun getAllBalance(): String {
        var balance = BigDecimal.ZERO
        // Each account counts only while its flag is set. hasToken starts false, so at first only
        // the wallet balance is summed.
        if (hasWallet) {
            balance = balance.add(BigDecimalUtils.getBigDecimalSafe(mWalletBean.balance))
        }
        if (hasToken) {
            balance = balance.add(BigDecimalUtils.getBigDecimalSafe(mTokenBean.balance))
        }
        //还没有查到可提额度
        if (!hasInitAvailable) {
            // Until withdraw_available has been set, the raw sum is shown with no cap.
            return balance.stripTrailingZeros().toPlainString()
        }
        val percentageDecimal = BigDecimalUtils.getBigDecimalSafe(withdraw_available)
        //如果计算后的数量大于可提币总量，就显示可提币总量
        if (percentageDecimal.compareTo(balance) == 1) {
            return balance.stripTrailingZeros().toPlainString()
        }
        return percentageDecimal.stripTrailingZeros().toPlainString()
    }


    fun addAccount(type: Int, currentAccount: Int): Int {
        return currentAccount or type
    }

    fun selectAccount(type: Int, curren: Int): Boolean {
        return curren and type != 0
    }

    fun removeAccount(type: Int, current: Int): Int {
        return (ADDRESS_FROM_ALL xor type) and current
    }

    fun updateBalance(type: Int) {
    }

    /**
     * 返回 main,spot、main、spot 或者空串。
     * main 是钱包账户 spot 是币币账户
     */
    fun getPayAccount(): String {
        var pay = ""
        if (hasWallet) {
            pay = type_wallet
        }
        if (hasToken) {
            if (TextUtils.isEmpty(pay)) {
                pay = type_token
            } else {
                // With both flags set the result is "main,spot", wallet first. With neither set it
                // stays empty.
                pay = "$pay,$type_token"
            }
        }
        return pay
    }

    fun clear() {
        mBalance = "0"
    }


    fun removeObserver() {
        // Both callbacks are detached here, so they must stay the same instances that setCoin
        // registered.
        WalletAssetsManager.getInstance().removeObserve(observeWallet)
        TokenAssetsManager.getInstance().removeObserve(observeToken)
    }

    fun setCoin(coin: String) {
        // Setting the same coin again is ignored, so observers are not added twice and balances
        // are not cleared.
        if (TextUtils.equals(coin, this.mCoin)) return
        clear()
        mCoin = coin
        // Old balances are cleared before the observers are added, so a total from the previous
        // coin is not shown while the new data is loading.
        mWalletBean.clear()
        mTokenBean.clear()
        TokenAssetsManager.getInstance().addObserve(null, null, observeToken)
        WalletAssetsManager.getInstance().addObserve(mContext, null, observeWallet)
    }
}
