package com.quavovex.module.fund.sydavan.concise.fund

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundDecimalManager
import com.quavovex.module.fund.bean.FundHideManager
import com.quavovex.module.fund.child.adapter.SearchItemDelagate
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.sydavan.SydaVanActivity
import com.quavovex.module.fund.walletdetails.ConciseAssetDetailsActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ListUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.DensityUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.bmf_fragment_concise_fund.*
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class ConciseFundFragment : RxBaseFragment(), BaseCallback<List<FundsCoinListBeanV2.ResultBean>>,
    OnChartValueSelectedListener {
    var money: String? = null
    var isOnly = false
    private var no_assets_iv: ImageView? = null
    private var no_assets_view: View? = null
    private val assetsParam: MutableMap<String, Any?> =
        HashMap()
    private var tv_fund_item_decimal: TextView? = null
    private var tv_fund_item_coin: TextView? = null
    private var tv_no_assets: NumberJumpyTextViewNew? = null
    private var tv_no_assets_overview: AppCompatTextView? = null

    private val mFundHideManager: FundHideManager by lazy {
        FundHideManager(
            mActivity, "key_concise"
        )
    }

    /**
     * First use also puts select=1 into assetsParam. refresh() touches this model before every
     * request, so the parameter is always set before it is sent.
     */
    private val mRequestModel: RequestModel<JsonObject, FundsAssetsBeanV2> by lazy {
        ConciseFundFragmentMRequestModelClosure2x1(this@ConciseFundFragment, bindToLifecycle<Any>()).apply {
            assetsParam["select"] = 1
            setCmd("transfer/mainAssets")
            setmProgressDialogCancelable(false)
        }
    }

    private val mBottomChooseDialog: BottomChooseDialog<*> by lazy {
        BottomChooseDialog<BottomChooseDialog.IBean>(mActivity).apply {
            setPair(false)
        }
    }

    private val mHideDialog: SearchItemDelagate.HideDialog by lazy {
        SearchItemDelagate.HideDialog(
            mActivity,
            BaseCallback { bean: FundHideManager.HideFundChooseBean ->
                setHinde(bean)
            })
    }

    val modelHideType: BottomChooseDialog.Model<FundHideManager.HideFundChooseBean> by lazy {
        BottomChooseDialog.Model<FundHideManager.HideFundChooseBean>(
            mActivity.getString(R.string.margin_tpl_title), 2
        ).apply {
            // Choices of type 3 or above open a second dialog, and the choice is applied from that
            // dialog's callback. Lower types apply at once.
            setCallback(BaseCallback { bean ->
                if (bean.type >= 3) {
                    mHideDialog.show(bean)
                } else {
                    setHinde(bean)
                }
            })
        }
    }


    val colorArray: ArrayList<Int> = arrayListOf(
        R.color.bmf_pie_wallet_theme,
        R.color.bmf_pie_token_theme,
        R.color.bmf_pie_contract_theme,
        R.color.bmf_pie_currency_theme
    )
    val mPieList = ArrayList<ConcisePieBean>()
    val mdataList: MutableList<FundsCoinListBeanV2.ResultBean> = ArrayList()
    val showList: MutableList<FundsCoinListBeanV2.ResultBean> = ArrayList()


    private val adapterPie: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter(mActivity, ArrayList())
    }


    override fun getLayoutId(): Int = R.layout.bmf_fragment_concise_fund

    override fun initToolbar() {}

    override fun initData() {
        // Registered here and removed in onDestroyView, so callbacks stop once the view is gone.
        WalletAssetsManager.getInstance().addObserveOnly(this)
        adapterPie.addItemViewDelegate(AssetsItemDelegate(mActivity));
        id_pie_rv.adapter = adapterPie
    }

    override fun initViews(state: Bundle?) {
        initPie()
        isOnly = SharedStatusUtils.getAssetStatus(mActivity) == 1
        funds_hind_0_switch.isChecked = isOnly;

        // The switch state is saved as 1 or 0. The same mapping is read back in initViews.
        funds_hind_0_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            isOnly = isChecked
            SharedStatusUtils.setAssetStatus(mActivity, if (isOnly) 1 else 0)
            setCheckView()
            selectByStatus()
            if (isChecked) {
                mFundHideManager.showToast()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        swipe_refresh.setOnRefreshListener { refresh() }
        refresh()

        tv_no_assets = requireView().findViewById(R.id.tv_no_assets)
        tv_no_assets_overview = requireView().findViewById(R.id.tv_no_assets_overview)
        no_assets_iv = requireView().findViewById(R.id.no_assets_iv)
        ll_assets_overview.setOnClickListener { v: View ->
            changeShow()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        (v(R.id.ll_no_assets_overview) as View).setOnClickListener { v: View ->
            changeShow()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val mAdapter: CommonAdapter<FundsCoinListBeanV2.ResultBean> = object :
            CommonAdapter<FundsCoinListBeanV2.ResultBean>(
                mActivity, R.layout.item_funds_asset_concise, showList
            ) {
            override fun convert(holder: ViewHolder, bean: FundsCoinListBeanV2.ResultBean, position: Int) {
                holder.itemView.tag = bean
                holder.itemView.setOnClickListener { v: View ->
                    ConciseAssetDetailsActivity.start(mActivity, bean.symbol)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                val symbol = AliasManager.getAliasSymbol(bean.symbol)
                holder.setText(R.id.funds_item_symbol, symbol)
                Glide.with(mContext).load(String.format(
                    "https://img.example/appimg/%s_icon.png", bean.symbol
                )).placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.funds_item_icon))

                //显示隐藏处理
                val isHide = SharedStatusUtils.getMoneyHideStatus(mContext)
                val digit = FundDecimalManager.getDecimal()
                try {
                    val default = mContext.resources.getString(R.string.hide_money_default)
                    if (isHide) {
                        holder.setText(
                            R.id.tv_money, mFundHideManager.curFundCOINChooseBean!!.calValueTotal(bean, digit)
                        )
                    } else {
                        holder.setText(R.id.tv_money, default)
                    }
                    // BigDecimal throws on a non-numeric balance. The catch then leaves the rest
                    // of this row as it was before.
                    val totalBalance = BigDecimal(bean.totalBalance)
                    // A zero balance uses the secondary text color and shows a fixed "0.00".
                    if (totalBalance.toDouble() == 0.0) {
                        if (isHide) {
                            holder.setText(
                                R.id.funds_item_balance, "0.00"
                            )
                        } else {
                            holder.setText(R.id.funds_item_balance, default)
                        }
                        holder.setTextColor(
                            R.id.funds_item_balance, mContext.resources.getColor(R.color.tc_second)
                        )
                    } else {
                        if (isHide) {
                            holder.setText(
                                R.id.funds_item_balance,
                                DataUtils.formatThousand(
                                    totalBalance.toDouble(),
                                    DataUtils.getValueDigit(totalBalance.toDouble()),
                                    false
                                )
                            )
                        } else {
                            holder.setText(R.id.funds_item_balance, default)
                        }
                        holder.setTextColor(
                            R.id.funds_item_balance, mContext.resources.getColor(R.color.tc_primary)
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
        viewpager_main.adapter = mAdapter
        funds_hind_0_tv.setOnClickListener { v: View ->
            chooseHinde()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tv_money_unit.setOnClickListener { v: View ->
            DialogUtils.cDialogOne(
                requireActivity(),
                getString(R.string.setting_title),
                getString(R.string.dialog_concise_fund_all),
                getString(R.string.i_know)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * 理财
         */
        transferView.setOnClickListener { v: View ->
            SydaVanActivity.Companion.start(mActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        transferView.setText(getString(R.string.money_management))

        setCheckView()

        tv_fund_item_decimal  = requireView().findViewById(R.id.tv_fund_item_decimal)
        tv_fund_item_coin  = requireView().findViewById(R.id.tv_fund_item_coin)
        tv_fund_item_decimal!!.setOnClickListener { v ->
            chooseDecimal()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tv_fund_item_coin!!.setOnClickListener { v ->
            chooseCoin()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tv_fund_item_decimal!!.text = java.lang.String.format(txtDecimal, getDecimal())
        tv_fund_item_coin!!.text = requireActivity().getString(R.string.funds_total_asset_value) +
                mFundHideManager.curFundCOINChooseBean?.name
        no_assets_view = requireView().findViewById(R.id.no_assets_view)
        no_assets_view!!.setVisibility(View.GONE)
        swipe_refresh.setVisibility(View.VISIBLE)
    }

    override fun onDestroyView() {
        WalletAssetsManager.getInstance().removeObserve(this)
        super.onDestroyView()
    }

    /**
     * Data is reloaded each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }

    /**
     * The hide status is flipped and saved, then the header and every row are redrawn so they all
     * agree.
     */
    private fun changeShow() {
        SharedStatusUtils.setMoneyHideStatus(
            context, !SharedStatusUtils.getMoneyHideStatus(requireContext())
        )
        showAssetsHide()
        viewpager_main.adapter?.notifyDataSetChanged()
    }

    /**
     * The percent is drawn larger above the slice name, and only the percent part is recolored.
     */
    private fun generateCenterSpannableText(bean: ConcisePieBean): SpannableString {
        val centerText: String = bean.getPercent()
        val s = SpannableString("""$centerText
${bean.name}""")
        s.setSpan(RelativeSizeSpan(1.5f), 0, centerText.length, 0)
        s.setSpan(StyleSpan(Typeface.NORMAL), 0, centerText.length, 0)
        s.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.tc_primary)),
            0,
            centerText.length,
            0
        )
        return s
    }

    val txtDecimal: String by lazy { requireActivity().getString(R.string.trans_digit_option_content) }
    val modelType: BottomChooseDialog.Model<DecimalChooseBean> by lazy {
        BottomChooseDialog.Model<DecimalChooseBean>(
            requireActivity().getString(R.string.choose_precision), 1
        ).apply {
            // Saves the chosen digit count, redraws the rows with it, then updates the label.
            setCallback(BaseCallback { bean ->
                FundDecimalManager.setDecimal(bean.getType())
                onCallback?.callback(bean)
                tv_fund_item_decimal!!.text = java.lang.String.format(txtDecimal, getDecimal())
            })
        }
    }

    /**
     * The option types 2, 4 and 8 are the digit counts. The current digit count is passed as the
     * selected type when the dialog opens.
     */
    private val mDataList: List<DecimalChooseBean> by lazy {
        mutableListOf(
            DecimalChooseBean(String.format(txtDecimal, 2), 2),
            DecimalChooseBean(String.format(txtDecimal, 4), 4),
            DecimalChooseBean(String.format(txtDecimal, 8), 8)
        )
    }

    val modelCoinType: BottomChooseDialog.Model<FundHideManager.FundCoinChooseBean> by lazy {
        BottomChooseDialog.Model<FundHideManager.FundCoinChooseBean>("", 3).apply {
            // Saves the chosen coin, redraws the rows, and rewrites the total-value label with the
            // new coin name.
            setCallback(BaseCallback { bean ->
                mFundHideManager.setCoin(bean)
                onCallback?.callback(bean)
                tv_fund_item_coin!!.text =
                    requireActivity().getString(R.string.funds_total_asset_value) +
                            mFundHideManager.curFundCOINChooseBean?.name
            })
        }
    }

    /**
     * onCallback
     */
    val onCallback: BaseCallback<Any> by lazy {
        BaseCallback { o: Any ->
            val adapter = viewpager_main.adapter
            adapter?.notifyDataSetChanged()
        }
    }


    fun chooseCoin() {
        modelCoinType.setmList(mFundHideManager.mDataCoinList)
        mBottomChooseDialog?.show(modelCoinType, mFundHideManager.curFundCOINChooseBean!!.type)
    }

    fun chooseDecimal() {
        modelType.setmList(mDataList)
        mBottomChooseDialog?.show(modelType, getDecimal())
    }

    fun chooseHinde() {
        modelHideType.setmList(mFundHideManager.mDataHideList)
        mBottomChooseDialog?.show(modelHideType, mFundHideManager.curHideFundChooseBean.type)
    }

    private fun getDecimal(): Int {
        val digit: Int = FundDecimalManager.getDecimal()
        return digit
    }

    private fun initPie() {
        val view = view_pie_chart
        val legend = view.legend
        view.setUsePercentValues(false)
        view.setDescription("")
        view.setExtraOffsets(0f, 0f, 0f, 0f)
        view.setDragDecelerationFrictionCoef(0.95f)
        view.isDrawHoleEnabled = true
        view.setHoleColor(ContextCompat.getColor(mActivity, R.color.transparent))
        // Hole and transparent circle share the same 65 radius, so the ring shows no separate
        // inner band.
        view.setHoleRadius(65f)
        view.setTransparentCircleColor(Color.WHITE)
        view.setTransparentCircleAlpha(255)
        view.setTransparentCircleRadius(65f)
        view.setUsePercentValues(false)
        view.setDescription("")
        view.setDrawCenterText(true)
        view.setCenterTextColor(resources.getColor(R.color.tc_feature))
        view.setCenterTextSize(12f)
        view.isHighlightPerTapEnabled = true
        view.setRotationAngle(0f)
        legend.isEnabled = false
        view_pie_chart!!.animateY(100, Easing.EasingOption.EaseInOutQuad)
        view_pie_chart!!.setOnChartValueSelectedListener(this)
        adapterPie.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Taps on rows past the pie beans are ignored. A row only highlights a slice when
                // the chart has that x index.
                if (position >= mPieList.size) {
                    return
                }
                if (view_pie_chart!!.data != null) {
                    if (view_pie_chart!!.data.getXValCount() > position) {
                        view_pie_chart!!.highlightValue(position, 0)
                    }
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * When isOnly is set, rows come from the manager's filter. Otherwise every coin is shown. The
     * chart always uses the full list.
     */
    private fun selectByStatus() {
        showList.clear()
        val dataList = if (isOnly) mFundHideManager.getFilter(mdataList) else mdataList

        dataList?.let { showList.addAll(it as List<FundsCoinListBeanV2.ResultBean>) }
        viewpager_main.adapter?.notifyDataSetChanged()
    }

    private fun setChart() {
        val yVals1 = ArrayList<Entry>()
        mPieList.clear()
        /**
         * 设置饼图颜色
         */
        val sumAmount = ListUtils.sum(0, mdataList.size) { mdataList[it].usdValue.toFloat() }
        val all = BigDecimal(sumAmount.toString())
        val colors = ArrayList<Int>()
        val xVals: MutableList<String?> = ArrayList()
        var last1 = all
        run {
            var j = 0
            var i = 0
            // i only counts passes, while j is both the list index and the color slot. At most
            // four slices are built, and the fourth one ends the loop.
            while (i++ < mdataList.size) {
                // One color is added per slice, in the same order as yVals1, so the colors stay in
                // step with the entries.
                colors.add(ContextCompat.getColor(mActivity, colorArray[j]))
                val bean = mdataList[j]
                xVals.add("")
                // The fourth slot is "other". It takes whatever remains of the total after the
                // first three coins, so it covers index 3 and everything after it. Example: USD
                // values 50, 30, 15, 4, 1 give a total of 100 and slices 50, 30, 15 and 5.
                if (j == 3) {
                    // The remainder is clamped at 0, so a slice never goes negative when earlier
                    // values add up to more than the float-based total.
                    val value = if (last1.toFloat() > 0) last1.toFloat() else 0f
                    yVals1.add(Entry(value, j))
                    mPieList.add(
                        ConcisePieBean(
                            getString(R.string.other),
                            value,
                            all.toFloat(),
                            colorArray[j]
                        )
                    )
                    break
                }
                // A non-numeric USD value counts as zero here, so it neither shrinks the remainder
                // nor adds to the slice.
                val vailableData = getVailableData(bean.getUSDValue())
                last1 = last1.subtract(vailableData)
                // When the total is not positive, every slice value is forced to 0.
                val value = getF(all, vailableData)
                yVals1.add(Entry(value, j))
                mPieList.add(
                    ConcisePieBean(
                        AliasManager.getAliasSymbol(bean.getSymbol()),
                        value,
                        all.toFloat(),
                        colorArray[j]
                    )
                )
                j++
            }
        }

        // With no positive total, all entries are replaced by one placeholder of 1, so the ring
        // still draws as a single full circle in the first color.
        if (all.compareTo(BigDecimal.ZERO) != 1) {
            yVals1.clear()
            yVals1.add(Entry(1f, 0))
        }
        val dataSet = PieDataSet(yVals1, "")
        dataSet.colors = colors
        dataSet.sliceSpace = 0f
        dataSet.selectionShift = 5f
        val indexData = PieData(xVals)
        indexData.addDataSet(dataSet)
        indexData.setDrawValues(false)
        view_pie_chart!!.data = indexData
        // The chart starts with the first slice highlighted.
        view_pie_chart!!.highlightValue(0, 0)
        view_pie_chart!!.isRotationEnabled = false
        view_pie_chart!!.invalidate()
    }

    /**
     * Returns 0 unless all is strictly greater than zero. Otherwise it returns the coin's value as
     * a float.
     */
    private fun getF(all: BigDecimal, vailableData: BigDecimal): Float {
        val value = if (all.compareTo(BigDecimal.ZERO) != 1) 0f else vailableData.toFloat()
        return value
    }

    /**
     * Returns zero for any string NumberUtils does not accept as a number. This keeps BigDecimal
     * from throwing on bad input.
     */
    private fun getVailableData(s: String): BigDecimal {
        val last1: BigDecimal = if (!NumberUtils.isNumber(s)) {
            BigDecimal.ZERO
        } else {
            BigDecimal(s)
        }
        return last1
    }

    private fun setCheckView() {
        funds_hind_0_tv.text = mFundHideManager.curHideFundChooseBean.getShowName(isOnly)
    }

    /**
     * If the switch is off, setting it to checked fires its listener, which saves the status and
     * re-filters the rows. If it is already on, the rows are re-filtered directly.
     */
    private fun setHinde(bean: FundHideManager.HideFundChooseBean) {
        mFundHideManager.setHind(bean)
        mFundHideManager.showToast()

        if (isOnly) {
            selectByStatus()
        } else {
            funds_hind_0_switch?.isChecked = true
        }
        setCheckView()
    }

    /**
     * A true status shows the amount, or "0.00" when none is set. A false status shows "***". The
     * eye icons are selected to match.
     */
    internal fun showAssetsHide() {
        val isHide: Boolean = SharedStatusUtils.getMoneyHideStatus(requireContext())
        eye_iv.isSelected = isHide
        no_assets_iv!!.isSelected = isHide
        if (isHide) {
            if (!TextUtils.isEmpty(money)) {
                tv_btc_money!!.text = money
                tv_no_assets!!.text = money
            } else {
                tv_btc_money!!.text = "0.00"
                tv_no_assets!!.text = "0.00"
            }
        } else {
            tv_btc_money!!.text = "***"
            tv_no_assets!!.text = "***"
        }
    }

    /**
     * Tapping outside any slice clears the highlight, so the slice that was last selected is
     * highlighted again and the selection stays visible.
     */
    override fun onNothingSelected() {
        val lastIndex = mPieList.size - 1
        for (i in 0..lastIndex) {
            val bean = mPieList[i]
            if (bean.isSelect) {
                view_pie_chart.highlightValue(i, 0)
            }
        }

    }

    private fun updateList() {
        adapterPie.datas.clear()
        adapterPie.datas.addAll(mPieList)
        adapterPie.notifyDataSetChanged()
    }

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
        if (e == null) {
            return
        }
        // Only one bean stays selected. Its fill color in the legend list and the center text both
        // follow this flag.
        mPieList.forEach {
            it.isSelect = false
        }
        // e.xIndex lines up with mPieList because entries and pie beans are added together with
        // the same j.
        val bean = mPieList[e.xIndex]
        bean.isSelect = true
        updateList()
        view_pie_chart!!.setCenterText(generateCenterSpannableText(bean))
        view_pie_chart!!.invalidate()
    }

    /**
     *  刷新数据
     */
    fun refresh() {
        // Both the main-assets request and the wallet manager are refreshed. The wallet manager
        // calls back into callback() with the coin list.
        mRequestModel.request(assetsParam)
        WalletAssetsManager.getInstance().refresh()
    }

    /**
     * Re-binding here replaces the overview click set in initViews. Tapping it then only records
     * tracking.
     */
    fun showNoAssets(totalCny: String?) {
        showClickSpan()
        (v(R.id.ll_no_assets_overview) as View).setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        (v(R.id.buy_coin_tv) as View).setOnClickListener { v ->
            //OTC 买币入口
            JSBridgeWebActivity.registerHandler(
                ConciseFundFragment::class.java.name,
                "appPushPersonalPostAction"
            ) { data: String?, function: CallBackFunction? ->
                ActivityRouter.onH5JumpAppPage(
                    context, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE
                )
            }
            val url =
                DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/otc"
            JSBridgeWebActivity.startActivity(
                context, url, "", ConciseFundFragment::class.java.name, false, false
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val tv_no_assets_unit = requireView().findViewById<AppCompatTextView>(R.id.tv_no_assets_unit)
        tv_no_assets_unit.text = CurrencyUtils.getName().toString()
        tv_no_assets_unit.setOnClickListener { v: View ->
            DialogUtils.cDialogOne(
                requireActivity(),
                getString(R.string.setting_title),
                getString(R.string.dialog_concise_fund_all),
                getString(R.string.i_know)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // An empty or negative total shows the no-assets view and hides the refresh layout. Any
        // other value does the reverse.
        if (TextUtils.isEmpty(totalCny)) {
            no_assets_view!!.visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).visibility = View.GONE
        } else {
            if (BigDecimalUtils.isLessZero(totalCny)) {
                no_assets_view!!.visibility = View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).visibility = View.GONE
            } else {
                no_assets_view!!.visibility = View.GONE
                requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).visibility = View.VISIBLE
            }
        }
    }

    private fun showClickSpan() {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val quavovexFundService = QuavovexRouter.getQuavovexFundService()
                quavovexFundService.startRechargeDorleRioActivity(requireContext(),
                    1231, ShenCeUtils.TrackPage.USER_ASSETS_PAGE)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.setColor(requireActivity().getResources().getColor(R.color.bg_theme)) //设置文字颜色
            }
        }
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                JSBridgeWebActivity.registerHandler(
                    ConciseFundFragment::class.java.name,
                    "appPushPersonalPostAction"
                ) { data: String?, function: CallBackFunction? ->
                    ActivityRouter.onH5JumpAppPage(
                        context, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE
                    )
                }
                val url =
                    DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/otc"
                JSBridgeWebActivity.startActivity(
                    context, url, "", ConciseFundFragment::class.java.name, false, false
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.setColor(requireActivity().getResources().getColor(R.color.info)) //设置文字颜色
                textPaint.clearShadowLayer();
            }
        }
        val noAssetInfoString =
            requireActivity().getResources().getString(R.string.no_assets_info)
        val topUpString = requireActivity().getResources().getString(R.string.lab_top_up)
        val buyDigitalCurrencyString =
            requireActivity().getResources().getString(R.string.buy_digital_currency)
        val strMsg = java.lang.String.format(
            noAssetInfoString, topUpString, buyDigitalCurrencyString
        )
        val spannableString = SpannableStringBuilder(strMsg)
        // Case-sensitive search. Each span covers exactly the inserted link text inside the
        // formatted message.
        val index = strMsg.indexOf(topUpString, 0, false)
        val index2 = strMsg.indexOf(buyDigitalCurrencyString, 0, false)
        spannableString.setSpan(
            clickableSpan, index, index + topUpString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan1,
            index2,
            index2 + buyDigitalCurrencyString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tv_no_assets_info = requireView().findViewById<AppCompatTextView>(R.id.no_assets_info_tv)
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tv_no_assets_info.setMovementMethod(LinkMovementMethod.getInstance())
        tv_no_assets_info.setText(spannableString)
    }

    /**
     * An empty or null result returns early, so the list and chart keep their previous data.
     */
    override fun callback(data: List<FundsCoinListBeanV2.ResultBean>?) {
        if (CollectionUtils.isEmpty(data)) {
            return
        }

        mdataList.clear()
        mdataList.addAll(data!!)


        // The row list is rebuilt first, then the chart, and both are built from the same
        // mdataList.
        selectByStatus()
        setChart()
    }




    inner class DecimalChooseBean(private val name: String, private var type: Int) : BottomChooseDialog.IBean {
        private var icon: String? = null

        override fun getIcon(): String? = icon

        fun setIcon(icon: String) {
            this.icon = icon
        }

        override fun getName(): String = name

        override fun getType(): Int = type

        fun setType(type: Int) {
            this.type = type
        }
    }


    /**
     * Recyclerviewbean
     */
    inner class ConcisePieBean(var name: String, var mValue: Float, var mTotal: Float, @ColorRes var colorId: Int) {
        var isSelect = false
        /**
         * A zero total gives "0%". Otherwise value divided by total is cut down, not rounded, to 4
         * places before percent formatting. Example: 1 of 3 gives 0.3333.
         */
        fun getPercent(): String {
            return if (mTotal == 0.0f) {
                "0%"
            } else NumberFormatUtils.percent(
                BigDecimal(mValue.toString()).divide(
                    BigDecimal(mTotal.toString()), 4, BigDecimal.ROUND_DOWN
                ), 2
            )
        }
    }


    /**
     * RecyclerviewIDelegate
     */
    inner class AssetsItemDelegate(var mcontext: Context) : ItemViewDelegate<Any?> {
        var data = emptyList<ConcisePieBean>()
        /**
         * The shared background is built once per delegate. Each row recolors its own icon
         * background.
         */
        var roundRadius: Float = mcontext.resources.getDimension(R.dimen.space_5dp)
        private val progressBg: GradientDrawable = GradientDrawable().apply{
            cornerRadius = roundRadius
            setColor(ContextCompat.getColor(mcontext, R.color.bg_extra_light_gray))
        }

         override fun convert(holder: ViewHolder, item: Any?, positionInAdapter: Int){
             if (item !is ConcisePieBean) {
                return
            }
             val iconView = holder.getView<TextView>(R.id.tv_icon)
             val drawable: GradientDrawable = iconView.background as GradientDrawable
             // The stroke always uses the slice color. The fill is set only for the selected
             // slice.
             drawable.setStroke(DensityUtils.dp2px(2f),BaseApplication.getContext().resources.getColor(item.colorId))
             if (item.isSelect) drawable.setColor(BaseApplication.getContext().resources.getColor(item.colorId))
             else drawable.setColor(BaseApplication.getContext().resources.getColor(R.color.transparent))
            iconView.background = drawable
            holder.setText(R.id.tv_pie_name, item.name)
            holder.setText(R.id.percentTextView, item.getPercent())
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.bmf_item_account_pie_concise
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is ConcisePieBean
        }
    }

    companion object {

        fun instance(): RxBaseFragment {
            return ConciseFundFragment()
        }
    }
}
