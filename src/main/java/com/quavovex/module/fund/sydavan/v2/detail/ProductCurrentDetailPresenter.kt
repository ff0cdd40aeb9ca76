package com.quavovex.module.fund.sydavan.v2.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.BankFinancialCardBean
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder
import com.quavovex.module.fund.sydavan.concise.ConciseDetailModel
import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.module.fund.sydavan.v2.bean.ProductCurrentDetailBean
import com.quavovex.module.fund.sydavan.v2.bean.ProductMainEvent
import com.quavovex.module.fund.sydavan.widget.ProductTagGridWidget
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.queryFinancialProduct
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class ProductCurrentDetailPresenter(val view: ProductCurrentDetailActivity, val productId: String, val mConciseDetailModel: ConciseDetailModel) :IProductDetailPresenter {

    var mAssetsBean: FundsCoinListBeanV2.ResultBean? = null
    val mAssetsList = mutableListOf<FundsCoinListBeanV2.ResultBean>()
    var mDetailBean: ProductCurrentDetailBean? = null
    private var infoList = arrayListOf<Pair<String, String>>()
    var mFinanInfoList: List<FinancialProductBean.FinancialProductItemBean>? = null
    var mBcardInfoList: List<BankFinancialCardBean>? = null
    var canApplied:String = "0"

    fun getCoinSymbol():String = mDetailBean?.coin_symbol ?:""

    fun isSoldOut():Boolean = mDetailBean?.isSoldOut ?:false

    val reqeustCurr by lazy {
        queryV1Bettor.build(view, "finacial/currentDetail", ProductCurrentDetailPresenterReqeustCurrClosure2x1().type)
    }

    private val requestApply by lazy {
        queryV1Bettor.build(view, "finacial/buy", String::class.java)
    }

    val summaryInfo by lazy {
        queryV1Bettor.build(view, "finacial/summaryInfo", FinancialProductBean::class.java)
    }

    val bcardInfo by lazy {
        queryFinancialProduct.build(view, ProductCurrentDetailPresenterBcardInfoClosure2x1().type)
    }





    fun requestApply(amount: String){
        val map = mutableMapOf<String, Any>()
        // The coin symbol comes from the loaded detail. Calling this before requestData succeeds
        // throws.
        map.put("coin_symbol", mDetailBean!!.coin_symbol)
        map.put("amount", amount)
        requestApply.request(map,object:NetCallbackSimple<String?>{
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return view.bindToLifecycle<Any>()
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<String?>) {
                view.tackPurchase(true)
                // When the concise model handles the success itself, the screen closes. Otherwise
                // the detail is reloaded to refresh the quotas, and the amount field is emptied.
                if (!mConciseDetailModel.applySuc()) {
                    ToastUtils.show(R.string.private_bank_send_success)
                    requestData()
                    view.findViewById<DigitEditText>(R.id.edit_num).setText("")
                } else {
                    view.finish()
                }
            }

            override fun onFail(err: ResponseError?): Boolean {
                view.tackPurchase(false)
                // Error 13802 is handled with a dialog that offers the bank-card page. Returning
                // true marks the error as handled. Any other code returns false and is left to the
                // default handling.
                if (TextUtils.equals(err?.code, "13802")) {
                    DialogUtils.cDialogTwo(
                            view,
                            view.getString(R.string.err_title_product_current_13802),
                            view.getString(R.string.err_tip_product_current_13802),
                            view.getString(R.string.lab_check_bcard)
                    ) {
                        // Navigation is only allowed in professional mode. Otherwise the user is
                        // told to switch and the dialog action stops here.
                        if (!SharedStatusUtils.isProfession()) {
                            ToastUtils.show(R.string.switch_to_pro_notify)
                            return@cDialogTwo
                        }
                        val cloneEvent = ProductMainEvent(
                                1,
                                1,
                                3
                        )
                        // The event is posted sticky so that a subscriber registering after this
                        // screen finishes still receives it.
                        EventBus.getDefault().postSticky(cloneEvent)
                        view.finish()
                    }
                    return true
                }
                return false
            }
        })
    }



    fun requestAssetsData() {
        // Three independent requests run in parallel. Each one refreshes the available-amount view
        // whenever it arrives, in any order.
        WalletAssetsManager.getInstance().requestAssets(view, view.bindToLifecycle<Any>(), BaseCallback<List<FundsCoinListBeanV2.ResultBean>> {
            setAssetsList(it)
        })
        // The same empty map is shared by both the summary and bank-card requests, neither of
        // which sends parameters.
        val map = mutableMapOf<String, Any>()
        summaryInfo.request(map,object:NetCallbackSimple<FinancialProductBean>{
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return view.bindToLifecycle<Any>()
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<FinancialProductBean>) {
                setLockList(r.result.lockList)
            }

            override fun onFail(err: ResponseError?): Boolean {
                return false
            }

        })
        bcardInfo.request(map,object:NetCallbackSimple<MutableList<BankFinancialCardBean>?>{
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return view.bindToLifecycle<Any>()
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<MutableList<BankFinancialCardBean>?>) {
                // The card list result is asserted non-null. A null result throws inside the
                // callback.
                setBcardList(r.result!!)
            }

            override fun onFail(err: ResponseError?): Boolean {
                return false
            }

        })
    }

    override fun requestData(){
        val map = mutableMapOf<String, Any>()
        map.put("id", productId)
        reqeustCurr.request(map,object: NetCallbackSimple<ProductCurrentDetailBean?>{
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return view.bindToLifecycle<Any>()
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<ProductCurrentDetailBean?>) {
                // A successful response with a null result throws here, before any view is
                // touched.
                updateView(r.result!!)
            }

            override fun onFail(err: ResponseError?): Boolean {
                return false
            }

        })
    }

    fun setAssetsList(data: List<FundsCoinListBeanV2.ResultBean>) {
        // The list is appended to, never cleared, so each call to requestAssetsData adds another
        // copy of the wallet entries.
        mAssetsList.addAll(data)
        updateAssetsView()
    }

    fun setBcardList(data: List<BankFinancialCardBean>) {
        mBcardInfoList = data
        updateAssetsView()
    }

    fun setLockList(data: List<FinancialProductBean.FinancialProductItemBean>) {
        mFinanInfoList = data
        updateAssetsView()
    }


    fun updateAssetsView(){
        // The shown available amount comes from mDetailBean.available_amount, not from the asset,
        // lock or card lists that trigger this refresh.
        canApplied = NumberFormatUtils.clearNumberZero(mDetailBean?.available_amount)
        // mDetailBean is asserted non-null here. This method is also reached from the asset,
        // lock-list and bank-card callbacks, which can return before the detail request has set
        // mDetailBean.
        view.findViewById<TextView>(R.id.tv_available).setText(canApplied+" "+ mDetailBean!!.coinShow)
    }

    fun updateDetailView(bean: ProductCurrentDetailBean){
        // infoList is reused, so it is cleared first to keep repeated detail requests from
        // stacking rows.
        infoList.clear()
        val calendarInstance = Calendar.getInstance()
        // interest starts at 08:00 on the next day
        calendarInstance.add(Calendar.DAY_OF_MONTH, 1)
        calendarInstance.set(Calendar.HOUR_OF_DAY, 8)
        calendarInstance.set(Calendar.MINUTE, 0)
        calendarInstance.set(Calendar.SECOND, 0)
        val date=DateUtils.formatYmdHms(calendarInstance.getTimeInMillis())
        infoList.add(Pair(view.getString(R.string.lab_start_time_of_interest),date))
        // Weekly earnings shown for a fixed 7000 units: the yearly rate divided by 365, times
        // 7000. With a yield_rate of 0.0365, this gives 0.0001 × 7000 = 0.7.
        val showWeek = BigDecimalUtils.divBigDecimalSafe(bean.yield_rate, "365").multiply(BigDecimalUtils.getBigDecimalSafe("7000"))
        infoList.add(Pair(view.getString(R.string.lab_earnings_per_week),showWeek.toPlainString()+" "+bean.coinShow))
        infoList.add(Pair(view.getString(R.string.lab_minimum_subscription_amount), bean.min_access+" "+bean.coinShow))
        infoList.add(Pair(view.getString(R.string.lab_max_amount_subscription), bean.max_balance+" "+bean.coinShow))
        infoList.add(Pair(view.getString(R.string.service_cost), "0%"))
        infoList.add(Pair(view.getString(R.string.lab_seven_day_annualized_return), NumberFormatUtils.percent(bean.yield_rate,2)))
        infoList.add(Pair(view.getString(R.string.lab_Issue_cycle), "${bean.period}" + view.getString(R.string.cbb_details_day)))
        infoList.add(Pair(view.getString(R.string.lab_maturity_date), view.getString(R.string.lab_bank_current)))
        infoList.add(Pair(view.getString(R.string.lab_plan_breath_way), view.getString(R.string.lab_everyday_draw)))
        infoList.add(Pair(view.getString(R.string.lab_profit_rule), view.getString(R.string.lab_round_down_eight)))

        view.mProductDetailView.setData(infoList)
        view.mProductDetailView.setDesc(bean.product_desc)

        if(!TextUtils.isEmpty(bean.activity_desc)){
            view.mProductActiveView.setDesc(bean.activity_desc)
            view.addActiveView()
        }
    }

    fun updateTagView(bean: ProductCurrentDetailBean){
        var data = arrayListOf<PBankProductTagItemHolder.Tag>()
        // The tag texts and styles are fixed here and do not depend on the bean.
        data.add(PBankProductTagItemHolder.Tag("111", R.drawable.bmf_shape_bg_tag_new_user, R.color.product_tag_txt_1))
        data.add(PBankProductTagItemHolder.Tag("111", R.drawable.bmf_shape_bg_tag_rate_coupon, R.color.product_tag_txt_1))
        data.add(PBankProductTagItemHolder.Tag("111", R.drawable.bmf_shape_bg_tag_vouchers, R.color.product_tag_txt_1))
        view.findViewById<ProductTagGridWidget>(R.id.tag_rv_product_tags).setVisibility(View.VISIBLE)
        view.findViewById<ProductTagGridWidget>(R.id.tag_rv_product_tags).initData(data)
    }


    fun updateView(bean: ProductCurrentDetailBean){
        mDetailBean=bean
        updateAssetsView()

        view.findViewById<TextView>(R.id.item_tv_title).setText(bean.name)
        Glide.with(view).load(UrlUtils.getSymbolIconUrl(bean.coin_symbol)).placeholder(R.drawable.vector_token_placeholder).into(view.findViewById<ImageView>(R.id.funds_item_icon))
        val coinSymbolAlias = AliasManager.getAliasSymbol(bean.coin_symbol)
        view.findViewById<AppCompatTextView>(R.id.funds_item_symbol).setText(coinSymbolAlias)
        view.findViewById<AppCompatTextView>(R.id.funds_item_symbol_name).setText(bean.coin_name)
        view.findViewById<AppCompatTextView>(R.id.funds_item_balance).setText(NumberFormatUtils.percent(bean.yield_rate,2))
        view.findViewById<AppCompatTextView>(R.id.tv_item_day).setText(view.getString(R.string.lab_bank_current))

        var utils = BigDecimalUtils
        // Fill ratio of the quota. With occupy_balance 250 and max_balance_real 1000, div is 0.25,
        // percent is 25 and the bar shows "25%". toInt() truncates, so 99.9% shows as 99.
        val div = utils.divBigDecimalSafe(bean.occupy_balance, bean.max_balance_real)
        val percent = div.multiply(BigDecimal(100)).toInt()
        view.findViewById<ProgressBar>(R.id.progress_amount).setProgress(percent)
        view.findViewById<TextView>(R.id.tv_progress_txt).setText(percent.toString() + "%")
        view.findViewById<TextView>(R.id.tv_amount_completed).setText(bean.occupy_balance + " " + coinSymbolAlias + " / " + percent + "%")
        view.findViewById<TextView>(R.id.tv_amount_all).setText(bean.max_balance_real + " " + coinSymbolAlias)
        // Remaining quota is max_balance_real minus occupy_balance at scale 8, then stripped of
        // trailing zeros, so 1000 - 250.5 shows as "749.5". setScale(8) with no rounding mode
        // throws if the difference carries more than 8 decimals.
        view.findViewById<TextView>(R.id.tv_amount_all_remaining).setText(utils.subBigDecimalSafe(bean.max_balance_real, bean.occupy_balance).setScale(8).stripTrailingZeros().toPlainString() + " " + coinSymbolAlias)
        val progressViewWidth = view.findViewById<ProgressBar>(R.id.progress_amount).getMeasuredWidth()
        val progressTxtWidth = view.findViewById<TextView>(R.id.tv_progress_txt).getMeasuredWidth()
        // The label position is derived from the measured bar width. Before the first layout pass
        // both widths are 0, so the label stays at the left edge.
        val progress = div.toDouble() * progressViewWidth
        view.findViewById<View>(R.id.view_padding).setVisibility(View.GONE)
        var left = 0
        // Near the start, centring the label on the fill point would push it past the left edge,
        // so it is pinned at zero padding.
        if (progress <= progressTxtWidth / 2.0) {
            left = 0
        } else if ((progressViewWidth - progress) <= progressTxtWidth) {
            left = 0
            view.findViewById<View>(R.id.view_padding).setVisibility(View.VISIBLE)
        } else {
            // Otherwise the label is centred on the fill point. Using the same 300px bar and 60px
            // label with a 0.5 ratio, progress is 150, so left = 150 - 30 = 120.
            val move = progress - progressTxtWidth / 2.0
            left = move.toInt()
        }

        view.findViewById<LinearLayout>(R.id.ll_progress_txt).setPadding(left, 0, 0, 0)

        // A sold-out product hides the item header block. The confirm button below switches to the
        // no-quota text for the same state.
        if(isSoldOut()){
            view.findViewById<ConstraintLayout>(R.id.item_funds_layout).visibility=View.GONE
        }


        view.findViewById<TextView>(R.id.tv_unit).setText(coinSymbolAlias)
        if(bean.isSoldOut){
            view.findViewById<EnableAlphaButton>(R.id.btn_ok).setText(view.getString(R.string.private_bank_no_limit))
        }else{
            view.findViewById<EnableAlphaButton>(R.id.btn_ok).setText(view.getString(R.string.lab_confirm_purchase))
        }

        updateDetailView(bean)
    }
}
