package com.quavovex.module.fund.withdraw

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SelectAccountBean
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseCallback

import java.math.BigDecimal

class WithdrawAccountModel(private val mContext: Context) {
    companion object {
        /** 只从钱包账户划出*/
        val ADDRESS_FROM_WALLET = 1
        /** 只从币币账户划出*/
        val ADDRESS_FROM_TOKEN = 2
        /** 对用户所有账户都显示*/
        const val ADDRESS_FROM_ALL = Int.MAX_VALUE
    }
    var mCurrentAccount = ADDRESS_FROM_WALLET
    var mBalance = "0"
    val mList = mutableListOf<SelectAccountBean>()
    var mCoin = ""
    val observeWallet = BaseCallback<List<FundsCoinListBeanV2.ResultBean>> { value ->
        //删除数据
        var b: SelectAccountBean? = null
        for (it in mList) {
            if (it.type == ADDRESS_FROM_WALLET) {
                b = it
                break
            }
        }
        b?.let {
            mList.remove(it)
        }
        b = null
        //重新添加
        for (it0 in value) {
            if (TextUtils.equals(mCoin, it0.symbol)) {
                b = SelectAccountBean(ADDRESS_FROM_WALLET, it0.balance)
                // When the coin is not found the wallet entry stays removed and b stays null, so
                // no balance update is sent.
                addAccount(0, b)
                break
            }
        }
        updateBalance(b)
    }

    val observeToken = BaseCallback<List<FundsCoinListBeanV2.ResultBean>> { value ->
        //删除数据
        var b: SelectAccountBean? = null
        for (it in mList) {
            if (it.type == ADDRESS_FROM_TOKEN) {
                b = it
                break
            }
        }
        b?.let {
            mList.remove(it)
        }
        //重新添加
        val s = SelectAccountBean(ADDRESS_FROM_TOKEN, "0")
        // Unlike the wallet branch, the token entry is always re-added, with balance "0" when the
        // coin is not in the list.
        addAccount(1, s)
        for (it0 in value) {
            if (TextUtils.equals(mCoin, it0.symbol)) {
                s.balance = it0.balance
                break
            }
        }
        updateBalance(s)
    }

    var balanceListener: BaseCallback<String>? = null


    //添加账户
    private fun addAccount(index: Int, bean: SelectAccountBean): Boolean {
        for (it in mList) {
            // The list holds at most one bean per type, so a repeated add returns false and leaves
            // the list unchanged.
            if (it.type == bean.type) return false
        }
        // An index past the end appends instead, so putting the token account at index 1 still
        // works when the wallet entry is absent.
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
     * 清除数据
     */
    fun clear() {
        mBalance = "0"
    }


    fun addAccount(type: Int, currentAccount: Int): Int {
        // Accounts are bit flags, so adding one is an OR: current 1 plus type 2 gives 3. Adding a
        // flag that is already set changes nothing.
        return currentAccount or type
    }

    fun selectAccount(type: Int, curren: Int): Boolean {
        // Precedence is correct here: infix "and" binds looser than "!=", so this reads (curren
        // and type) != 0. With curren 3 (wallet and token), type 2 gives true.
        return curren and type != 0
    }

    fun removeAccount(type: Int, current: Int): Int {
        // Clears the type bit from the mask. ALL is Int.MAX_VALUE, so "ALL xor 1" keeps every bit
        // but bit 0; with current 3 the result is 2.
        return (ADDRESS_FROM_ALL xor type) and current
    }

    //获取名称
    fun getAccountName(type: Int): String {
        return when (type) {
            ADDRESS_FROM_WALLET -> mContext.getString(R.string.tv_wallet_account)
            ADDRESS_FROM_TOKEN -> mContext.getString(R.string.name_coin_coin)
            else -> ""
        }
    }

    /**
     * 获取总的余额，全显示
     */
    fun getBalance(currentAccount: Int): String {
        var balance = BigDecimal.ZERO
        mList.forEach {
            if (selectAccount(it.type, currentAccount)) {
                // Only selected accounts are summed. With balances "1.50" and "2" and mask 3 the
                // result is "3.5".
                balance = balance.add(BigDecimalUtils.getBigDecimalSafe(it.balance))
            }
        }
        return balance.stripTrailingZeros().toPlainString()
    }


    private fun updateBalance(bean: SelectAccountBean?) {
        if (bean == null){
            return
        }
        // A refresh of an account outside the current mask does not change the total, so the
        // listener is not called.
        if (!selectAccount(bean.type, mCurrentAccount)) return
        mBalance = getBalance(mCurrentAccount)
        balanceListener?.callback(mBalance)
    }

    /**
     * 更新余额
     * @param currentAccount 当前账户
     */
    fun updateBalance(currentAccount: Int) {
        mCurrentAccount = currentAccount
        mBalance = getBalance(currentAccount)
        balanceListener?.callback(mBalance)
    }

    fun updateBalance(b: String) {
        mBalance = b
        balanceListener?.callback(b)
    }

    fun setCoin(coin: String) {
    }


    fun removeObserver() {
    }
}
