package com.quavovex.module.trade.activity.rate

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.rate.chart.CoinInsuranceLineWidget
import com.quavovex.module.trade.activity.rate.insurance.CoinInsuranceListPresenter
import com.quavovex.module.trade.activity.rate.insurance.UsdtInsuranceListPresenter
import com.quavovex.module.trade.contract.orders.bean.ContractSafeMarginBean
import com.quavovex.module.trade.contract.orders.bean.SafeMarginItemBean
import com.quavovex.module.trade.contract.orders.constract.ContractSafeMarginContract
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.bumptech.glide.Glide
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Shows the insurance record list and chart for one pair. Whether the list uses the USDT or the
 * coin presenter depends on the boolean stored under "intent_type".
 */
class InsuranceFragment : RxBaseFragment(), ContractSafeMarginContract.View {

    /**
     * The list starts empty. Each row goes to a delegate by its type: the null item goes to
     * EmptyDelegate and SafeMarginItemBean goes to ConentAdapter.
     */
    private val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context!!,ArrayList()).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(ConentAdapter())
        }
    }

    /**
     * Declared with the USDT type, but initData may assign a CoinInsuranceListPresenter. That only
     * compiles if the coin presenter is a subtype of it.
     */
    private lateinit var mPresenter: UsdtInsuranceListPresenter

    lateinit var smartRefreshLayout: SmartRefreshLayout

    lateinit var mData:List<SafeMarginItemBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_safe_margin
    }

    private val nullBan by lazy { EmptyDelegate.NullItem() }

    override fun initData() {
        // If the argument is missing, the USDT presenter is used, the same default
        // RateRcordActivity applies to its intent extra.
        val isUsdt = arguments?.getBoolean("intent_type") ?: true
        mPresenter = if(isUsdt){
            UsdtInsuranceListPresenter(context!!)
        }else{
            CoinInsuranceListPresenter(context!!)
        }
        // Changing the pair reloads the list and redraws the header for the new symbol.
        mPresenter.mPairChange = {
            smartRefreshLayout.autoRefresh()
            updateCoinView()
        }
        // Only results that are a List get through. Anything else arrives as null, and onSuc
        // ignores null apart from stopping the refresh spinners.
        mPresenter.mCallBck = {
            onSuc(it.mData as? List<SafeMarginItemBean>)
        }
        mData = ArrayList()
    }

    override fun bindView() {
        smartRefreshLayout = v(R.id.smartRefreshLayout) as SmartRefreshLayout
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun initViews(state: Bundle?) {
        updateCoinView()
        smartRefreshLayout.setOnRefreshListener {
            mPresenter.onRefresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            mPresenter.onLoadMore()
        }
        // The layout manager must be set before the adapter so the RecyclerView can lay out its
        // rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The first load starts only after the refresh and load-more listeners are attached.
        // Otherwise the presenter would never hear about that first request.
        smartRefreshLayout.autoRefresh()

        requireView().findViewById<TextView>(R.id.lab_about_).setOnClickListener {
            CommConfirmTipDialog(context!!).show(getString(R.string.contract_safe_margin_text_about), getString(R.string.contract_safe_margin_content_text))
        }

        // The dropdown arrow and pair picker only appear when the presenter has more than one pair
        // to choose from.
        if(mPresenter.hasMorePair){
            val dra = resources.getDrawable(R.drawable.ic_arrow_down_12x12)
            // setCompoundDrawables does not size the drawable itself, so its bounds must be set
            // first or it draws at zero size.
            dra.setBounds(0, 0, dra.minimumWidth, dra.minimumHeight)
            requireView().findViewById<TextView>(R.id.tv_coin_symbol).setCompoundDrawables(null,null,dra,null)
            requireView().findViewById<TextView>(R.id.tv_coin_symbol).setOnClickListener {
                mPresenter.selectPair()
            }
        }
    }

    private fun updateCoinView(){
        Glide.with(requireContext()).load(UrlUtils.getSymbolIconUrl(mPresenter.coinSymbol)).placeholder(resources.getDrawable(R.drawable.vector_token_placeholder)).into(requireView().findViewById<ImageView>(R.id.iv_coin))
        requireView().findViewById<TextView>(R.id.tv_coin_symbol).text = mPresenter.showPair()
        val aliasSymbol = AliasManager.getAliasSymbol(mPresenter.coinSymbol)
        requireView().findViewById<TextView>(R.id.lab_balance).text = getString(R.string.unit_balance_text,aliasSymbol )
        // Resets the chart, so the next non-empty result fills it again through onSuc.
        requireView().findViewById<CoinInsuranceLineWidget>(R.id.kLineWidget).initData("")
    }

    /**
     * Each call replaces the whole list instead of appending, so the presenter must pass every row
     * accumulated so far.
     */
    fun onSuc(result: List<SafeMarginItemBean>?) {
        // Both spinners are stopped on every outcome, including a null result, so the indicator
        // never hangs.
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
        if(result == null){
            return
        }
        mAdapter.datas.clear()
        if(CollectionUtils.isNotEmpty(result)){
            mAdapter.datas.addAll(result)
        }
        // When the list is empty, a single null item is added so the empty-state row shows in
        // place of a blank list.
        if (CollectionUtils.isEmpty(mAdapter.datas)) {
            mAdapter.datas.add(nullBan)
        }else{
            // The chart is only filled while it is empty. Later pages of the same pair leave it
            // unchanged until updateCoinView resets it.
            if(requireView().findViewById<CoinInsuranceLineWidget>(R.id.kLineWidget).isEmpty()) {
                requireView().findViewById<CoinInsuranceLineWidget>(R.id.kLineWidget).setmData(result)
            }
        }
        mAdapter.notifyDataSetChanged()
        // Load-more is turned on or off after every result to follow the presenter's paging state.
        if(mPresenter.haveMore()){
            smartRefreshLayout.setEnableLoadMore(true)
        }else{
            smartRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun onVisible() {
        super.onVisible()
        requireView().findViewById<CoinInsuranceLineWidget>(R.id.kLineWidget).notifyItemChanged()
    }

    override fun safeMarginFaile(error: BaseModelBean.Error) {
        toastShort(error.msg)
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    override fun safeMarginSuc(bean: ContractSafeMarginBean?) {}

    override fun initToolbar() {}

    override fun toastShort(msg: String) {
        ToastUtils.showShort(context, msg)
    }

    companion object{
        @JvmStatic
        fun newInstance(isUsdt:Boolean):InsuranceFragment{
            return InsuranceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("intent_type", isUsdt)
                }
            }
        }
    }

    class ConentAdapter : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_contract_safe_margin
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is SafeMarginItemBean
        }

        override fun convert(holder: ViewHolder, bean: Any, position: Int) {
            // The delegate's type check means only SafeMarginItemBean should reach here. This
            // guard drops anything else.
            if(bean !is SafeMarginItemBean) return
            holder.setText(R.id.tv_amount, bean.amount)
            // Split "date time" and drop trailing empty parts
            val arr = DateUtils.formatLong(bean.createdAt, "yyyy.MM.dd hh:mm:ss").split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if(arr.isEmpty()){
                return
            }
            holder.setText(R.id.tv_time_day,arr[0])
            if (arr.size > 1) {
                holder.setText(R.id.tv_time,arr[1] )
            }

        }
    }

}
