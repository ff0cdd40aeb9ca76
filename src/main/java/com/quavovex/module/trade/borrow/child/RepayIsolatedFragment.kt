package com.quavovex.module.trade.borrow.child

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanDepthBean
import com.quavovex.module.trade.loan.LoanPairDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.borrowRefund
import com.quavovex.www.quavovex_library.network.net.canBorrowDepthList
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.quavovex_library.widget.ObedientSwitch
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

class RepayIsolatedFragment : RxBaseFragment(), View.OnClickListener {
    /**
     * The fragment's answers to its three requests (limits, depth, refund). A callback object of
     * its own, since RxBaseFragment's typed bindLifecycle and the callback's plain one cannot
     * both be overridden by one Kotlin class.
     */
    private val netCallback = object : NetCallbackSimple<Any> {
        override fun onSuc(data: BaseModelBeanV1.ResultBeanX<Any>) = this@RepayIsolatedFragment.onSuc(data)
        override fun onFail(error: ResponseError?) = this@RepayIsolatedFragment.onFail(error)
        override fun bindLifecycle(): LifecycleTransformer<Any> = bindToLifecycle()
    }
    /**
     * Setting the coin also updates the unit label when the view exists; before the view is
     * created only the field is stored.
     */
    var coinSymbol: String? = null
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.tv_unit)?.text =
                AliasManager.getAliasSymbol(value)
        }

    lateinit var mAssetManager: BaseManager<Any>
    var mCoinBean: MarginCoinAsseteBean? = null
    var mCoinData: MarginAccountBean? = null
    lateinit var mRepayPresenter: RepayPresenter
    var mPair: String = "BTC_USDT"

    val mCurBorrowListPresenter by lazy {
        val presenter = CurBorrowListPresenter(context!!)
        presenter.mTradeSuc = RepayIsolatedFragmentMCurBorrowListPresenterClosure2x1(this)
        presenter.mCallBck = RepayIsolatedFragmentMCurBorrowListPresenterClosure2x2(this)
        return@lazy presenter
    }
    private val lendBeanList = arrayListOf<LoanDepthBean.ResultBean.LendBean>()

    val mAdapter by lazy {
        val adapter = MultiItemTypeAdapter<Any>(context, ArrayList())
        val emptyDelegate = EmptyDelegate()
        adapter.addItemViewDelegate(emptyDelegate)
        return@lazy adapter
    }

    val nullBean: EmptyDelegate.NullItem by lazy(RepayIsolatedFragmentNullBeanClosure2)
    var mIsFilter = true
    val coinsList = arrayListOf<String>()
    internal val loanPairDialog by lazy {
        val loanPairDialog = LoanPairDialog(context as Activity)
        loanPairDialog.setListener(RepayIsolatedFragmentLoanPairDialogClosure2x1(this))
        return@lazy loanPairDialog
    }

    val canBorrowDepthRequests by lazy {
        return@lazy canBorrowDepthList.build(context, LoanDepthBean.ResultBean::class.java)
    }
    val refundwRequests by lazy {
        return@lazy borrowRefund.build(context, String::class.java)
    }

    val mAssetsObserver by lazy {
        BaseCallback<Any> {
            updateAss(it)
        }
    }
    val pProgressDialog: ProgressDialog by lazy { ProgressDialog(context) }

    // Cross-margin pairs are prefixed with "*_"
    val mIsCross: Boolean
        get() = mPair.startsWith("*_")

    private fun refund() {
        if (requireView().findViewById<DigitEditText>(R.id.edit_num).text == null) return
        val s = requireView().findViewById<DigitEditText>(R.id.edit_num).text.toString().trim()
        // A string containing "~" is the limits hint text ("min ~ max") from onLimitSuc rather
        // than a typed amount, so it is rejected as empty input.
        if (TextUtils.isEmpty(s) || s.contains("~")) {
            toastShort(context, getString(R.string.note_num_hint))
            return
        }
        // Only a parsable, non-zero amount is sent; the request map rereads the field instead of
        // reusing s, which gives the same trimmed text.
        if (NumberUtils.isNumber(s) && s.toFloat() != 0f) {
            pProgressDialog.show()
            val map = HashMap<String, Any?>()
            map["amount"] = requireView().findViewById<DigitEditText>(R.id.edit_num).text.toString().trim()
            map["coin_symbol"] = coinSymbol ?: ""
            // order_id 0 is sent for a repayment that names no single order, only coin and pair.
            map["order_id"] = 0
            map["pair"] = mPair
            refundwRequests.request(map, netCallback)
        } else {
            toastShort(context, getString(R.string.toast_amount_null))
        }
    }

    private fun update() {
        val map = HashMap<String, Any?>()
        map["coin_symbol"] = coinSymbol ?: ""
        map["pair"] = mPair
        canBorrowDepthRequests.request(map, netCallback)
    }

    override fun getLayoutId(): Int {
        return R.layout.borrow_lsolated_fragment
    }

    override fun initData() {
        mRepayPresenter = RepayPresenter()
    }

    fun initViewCross() {
        // Cross pairs read assets from manager 5 and hide the base/quote toggle; the coin is
        // chosen through the dialog instead.
        mAssetManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(5)
        requireView().findViewById<TextView>(R.id.tv_account_type)
            .text = resources.getString(R.string.c_repo_type_all)
        requireView().findViewById<RadioGroup>(R.id.radio_group).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_coin_symbol).text = ""
        requireView().findViewById<TextView>(R.id.tv_currency).visibility = View.GONE
        val tvCoinSelect = requireView().findViewById<TextView>(R.id.tv_coin_select)
        tvCoinSelect.visibility = View.VISIBLE
        tvCoinSelect.text = AliasManager.getAliasSymbol(coinSymbol)
        tvCoinSelect.setOnClickListener(this)
    }

    fun initViewIsolated() {
        mAssetManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(4)
        // An isolated pair is "BASE_QUOTE"; index 0 is the base coin and index 1 the quote, and
        // coinSymbol starts as the base.
        val list = mPair.split("_")
        val aliasSymbol = AliasManager.getAliasSymbol(list[0])
        requireView().findViewById<TextView>(R.id.tv_coin_symbol).text = aliasSymbol
        requireView().findViewById<TextView>(R.id.tv_currency).text = "/" + list[1]
        requireView().findViewById<TextView>(R.id.tv_account_type)
            .text = resources.getString(R.string.c_repo_type_one)
        requireView().findViewById<RadioButton>(R.id.radio_btn_left).text = aliasSymbol
        requireView().findViewById<RadioButton>(R.id.radio_btn_right).text = list[1]
        coinSymbol = list[0]
        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                val list = mPair.split("_")
                if (R.id.radio_btn_left == checkedId) {
                    coinSymbol = list[0]
                } else if (R.id.radio_btn_right == checkedId) {
                    coinSymbol = list[1]
                }
                // mCoinData already holds the pair's account, so switching coins only redraws it
                // without a new request.
                updateAss(mCoinData)
            }
    }

    override fun initViews(state: Bundle?) {
        mCurBorrowListPresenter.initAdapter(mAdapter)

        // The filter switch state is read before the first refresh so the initial list uses it.
        mIsFilter = requireView().findViewById<ObedientSwitch?>(R.id.widget_trade_filter_switch)!!.isChecked
        requireView().findViewById<ObedientSwitch>(R.id.widget_trade_filter_switch)
            .setOnCheckedChangeListener { group, isChecked ->
                mIsFilter = isChecked
                mCurBorrowListPresenter.onRefresh(mIsCross, mIsFilter, mPair, coinSymbol)
            }
        if (mIsCross) {
            initViewCross()
        } else {
            initViewIsolated()
        }
        requireView().findViewById<EnableAlphaButton>(R.id.bt_confirm).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.bt_all).setOnClickListener(this)
        // Amounts typed in are limited to 8 decimal places.
        requireView().findViewById<DigitEditText>(R.id.edit_num).setmDigit(8)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<XRecyclerView>(R.id.rv_loan_list).layoutManager = manager
        requireView().findViewById<XRecyclerView>(R.id.rv_loan_list).setPullRefreshEnabled(false)
        requireView().findViewById<XRecyclerView>(R.id.rv_loan_list).setLoadingMoreEnabled(true)
        requireView().findViewById<XRecyclerView>(R.id.rv_loan_list).adapter = mAdapter
        requireView().findViewById<XRecyclerView>(R.id.rv_loan_list).setLoadingListener(object :
            XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mCurBorrowListPresenter.onLoadMore()
            }

            override fun onRefresh() {
            }

        })

        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            // finishRefresh(2000) closes the spinner after at most two seconds even if the list
            // load never reports back.
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh(2000)
            mCurBorrowListPresenter.onRefresh(mIsCross, mIsFilter, mPair, coinSymbol)
            mAssetManager.refresh()
        }
        mCurBorrowListPresenter.onRefresh(mIsCross, mIsFilter, mPair, coinSymbol)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bt_confirm) {
            refund()
        } else if (v.id == R.id.bt_all) {
            // "All" fills in the smaller of balance and borrow, so the amount never exceeds what
            // is owed or what can be paid. Equal values take the balance branch; a missing bean
            // counts both as 0.0.
            if ((mCoinBean?.balance?.toDouble() ?: 0.0) > (mCoinBean?.borrow?.toDouble() ?: 0.0)) {
                requireView().findViewById<EditText>(R.id.edit_num).setText(mCoinBean?.borrow)
            } else {
                requireView().findViewById<EditText>(R.id.edit_num)
                    .setText(mCoinBean?.balance)
            }
        } else if (v.id == R.id.tv_coin_select) {
            loanPairDialog.renderDialog(
                coinsList,
                coinSymbol!!
            )
            loanPairDialog.show()
        }
    }

    /**
     * A LendBean with number -1 is appended after the server's lend entries; the response list
     * itself is modified before being copied into lendBeanList.
     */
    fun onDepthSuc(r: LoanDepthBean.ResultBean?) {
        if (r == null) return
        lendBeanList.clear()
        val lend = r.lend
        val lendBean = LoanDepthBean.ResultBean.LendBean()
        lendBean.number = -1
        lend.add(lendBean)
        lendBeanList.addAll(lend)
    }

    /**
     * Returning false leaves the error for the default network handling after the progress dialog
     * is closed.
     */
    fun onFail(e: ResponseError?): Boolean {
        pProgressDialog.dismiss()
        return false
    }

    override fun initToolbar() {
    }

    fun onLimitSuc(r: LoanRatesAndLimitsBean.ResultBean?) {
        if (r == null) return
        r.items.forEach {
            if (TextUtils.equals(it.coin_symbol, coinSymbol)) {
                val minBorrowAmount =
                    NumberFormatUtils.thousandNoZero(it.min_amount, DigitUtils.digitByCoin(coinSymbol))
                val maxBorrowAmount =
                    NumberFormatUtils.thousandNoZero(it.max_borrow, DigitUtils.digitByCoin(coinSymbol))
                requireView().findViewById<DigitEditText>(R.id.edit_num).setHint("$minBorrowAmount ~ $maxBorrowAmount")
            }
        }
    }

    /**
     * The asset observer is registered only while resumed, so updates never reach a paused
     * fragment's views.
     */
    override fun onPause() {
        super.onPause()
        mAssetManager.removeObserve(mAssetsObserver)
    }

    override fun onResume() {
        super.onResume()
        // The depth request is resent on each resume using the current coin and pair.
        update()
        mAssetManager?.addObserve(mAssetsObserver)
    }

    override fun onVisible() {
        super.onVisible()
        // onVisible can run before the fragment is attached; without a context the presenter's
        // lazy init would throw on context!!.
        if (context == null) {
            return
        }
        mCurBorrowListPresenter.onRefresh(mIsCross, mIsFilter, mPair, coinSymbol)
    }

    /**
     * An empty result shows a single placeholder row instead of a blank list; setNoMore stops
     * load-more once the presenter reports no further pages.
     */
    fun setPendData() {
        mAdapter.datas.clear()
        if (CollectionUtils.isEmpty(mCurBorrowListPresenter.mData)) {
            mAdapter.datas.add(nullBean)
        } else {
            mAdapter.datas.addAll(mCurBorrowListPresenter.mData)
        }
        mAdapter.notifyDataSetChanged()
        view?.findViewById<XRecyclerView>(R.id.rv_loan_list)
            ?.setNoMore(!mCurBorrowListPresenter.haveMore())
        view?.findViewById<XRecyclerView>(R.id.rv_loan_list)?.loadMoreComplete()
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()
    }

    /**
     * The asset manager delivers one MarginAccountBean for cross (manager 5) and a list for
     * isolated (manager 4); the payload must match mIsCross or the cast yields null and the view
     * shows zeros.
     */
    fun updateAss(it: Any?) {
        if (mIsCross) {
            mCoinData = it as? MarginAccountBean
            updateAss(mCoinData)
        } else {
            val datas = it as? MutableList<MarginAccountBean>

            updateAss(datas)
        }
    }

    fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
        pProgressDialog.dismiss()
        // One callback serves all three requests; cmdX decides which result type the payload is
        // cast to.
        val equals = TextUtils.equals(r.cmdX, "coinBorrow/coinBorrowLimit")
        if (equals) {
            val resultBean = r.result as? LoanRatesAndLimitsBean.ResultBean
            onLimitSuc(resultBean)
        }
        if (TextUtils.equals(r.cmdX, "borrowDepth/get")) {
            val resultBean = r.result as? LoanDepthBean.ResultBean
            onDepthSuc(resultBean)
        }
        if (TextUtils.equals(r.cmdX, "borrowOrder/refund")) {
            requireView().findViewById<DigitEditText>(R.id.edit_num).setText("")
            toastShort(mActivity, mActivity.getString(R.string.loan_refund_suc))
            // After a successful refund the field is cleared and the pull-to-refresh is triggered,
            // which reloads both the borrow list and the assets.
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).autoRefresh()
        }
    }

    fun updateAss(bean: MarginAccountBean?) {
        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        view?.findViewById<TextView>(R.id.tv_unit)?.text = aliasSymbol
        // With no account data every amount label shows zero in the current coin's alias;
        // tv_usable_balance is left unchanged.
        if (null == bean) {
            requireView().findViewById<TextView>(R.id.already_borrow).text = "0 $aliasSymbol"
            requireView().findViewById<TextView>(R.id.tv_interest).text = "0 $aliasSymbol"
            requireView().findViewById<TextView>(R.id.tv_total_amount).text = "0 $aliasSymbol"
            return
        }
        // coinsList is rebuilt from every item of the account so the cross-margin coin dialog
        // offers exactly the coins held in it.
        coinsList.clear()
        // Only the item matching coinSymbol updates mCoinBean and the labels; if none matches, the
        // previous values stay on screen.
        bean.items!!.forEach {
            coinsList.add(it.coin_symbol)
            if (TextUtils.equals(coinSymbol, it.coin_symbol)) {
                mCoinBean = it
                val digit = DigitUtils.digitByCoin(coinSymbol) // 保留小数
                // Amount already borrowed is shown as borrow minus interest, rounded up to the
                // coin's digit count, so a partial last digit is never shown lower than it is.
                // Example with digit 4: borrow 1.00005, interest 0.00002 gives 0.99993 rounded up
                // to 0.9994.
                val alreadyBorrowAmount = (BigDecimal(it.borrow).subtract(BigDecimal(it.interest))).setScale(digit,BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
                requireView().findViewById<TextView>(R.id.already_borrow)
                    .text = DataUtils.formatThousandNoZero(alreadyBorrowAmount,digit,true) + " " + aliasSymbol

                var interId = DataUtils.formatThousandNoZero(it.interest, digit, true)
                var usableId = DataUtils.formatThousandNoZero(it.balance, digit,false)
                var borrowId = DataUtils.formatThousandNoZero(it.borrow, digit,true)
                requireView().findViewById<TextView>(R.id.tv_interest)
                    .text = (if(TextUtils.isEmpty(interId)) "0"  else  interId) + " " + aliasSymbol
                requireView().findViewById<TextView>(R.id.tv_total_amount)
                    .text = (if(TextUtils.isEmpty(borrowId)) "0"  else  borrowId) + " " + aliasSymbol
                requireView().findViewById<TextView>(R.id.tv_usable_balance)
                    .text = (if(TextUtils.isEmpty(usableId)) "0"  else  usableId) + " " + aliasSymbol
            }
        }
    }

    /**
     * The isolated list holds one account per pair; only the entry whose pair equals mPair is
     * used, and none found is treated as no data.
     */
    fun updateAss(list: MutableList<MarginAccountBean>?) {
        mCoinData = list?.firstOrNull {
            TextUtils.equals(mPair, it.pair)
        }
        updateAss(mCoinData)
    }
}
