package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

/**
 * Adapter delegate for the empty-favorites card: shows up to six recommended pairs and adds the
 * checked ones to favorites. Each card view reports check changes back through callback().
 */
class ConciseMarketFavNullDelegate(val mContext: Context) : ItemViewDelegate<Any>, BaseCallback<Boolean> {

    lateinit var eab_rec_pair: View

    lateinit var gl_container: GridLayout

    lateinit var rpv_rec_pair1: RecPairView

    lateinit var rpv_rec_pair2: RecPairView

    lateinit var rpv_rec_pair3: RecPairView

    lateinit var rpv_rec_pair4: RecPairView

    lateinit var rpv_rec_pair5: RecPairView

    lateinit var rpv_rec_pair6: RecPairView

    /**
     * 最后一次收藏的 pairs
     */
    private val mLastPairs = HashMap<String?, String>()

    private val mProDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_concise_home_nofav
    }

    /**
     * Only String items get this card; the string's content is never read.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is String
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        when (data) {
            is String -> {
                // The views are rebound on every convert, so the fields always point at the most
                // recently bound holder.
                eab_rec_pair = holder.getView<View>(R.id.eab_rec_pair)
                gl_container = holder.getView<GridLayout>(R.id.gl_container)
                rpv_rec_pair1 = holder.getView<RecPairView>(R.id.rpv_rec_pair1)
                rpv_rec_pair2 = holder.getView<RecPairView>(R.id.rpv_rec_pair2)
                rpv_rec_pair3 = holder.getView<RecPairView>(R.id.rpv_rec_pair3)
                rpv_rec_pair4 = holder.getView<RecPairView>(R.id.rpv_rec_pair4)
                rpv_rec_pair5 = holder.getView<RecPairView>(R.id.rpv_rec_pair5)
                rpv_rec_pair6 = holder.getView<RecPairView>(R.id.rpv_rec_pair6)

                eab_rec_pair.setOnClickListener {
                    if (isLogin()) {
                        addFavs()
                    } else {
                        addLocalFavorite()
                    }
                }

                // The grid is cleared first because updateRecPairView re-adds each card. Without
                // this, a rebind would add the same views again.
                gl_container.removeAllViews()

                //------------------重置子卡片 RecPairView 的数据
                updateRecPairView(rpv_rec_pair1, gl_container)
                updateRecPairView(rpv_rec_pair2, gl_container)
                updateRecPairView(rpv_rec_pair3, gl_container)
                updateRecPairView(rpv_rec_pair4, gl_container)
                updateRecPairView(rpv_rec_pair5, gl_container)
                updateRecPairView(rpv_rec_pair6, gl_container)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun addFavs() {
        mProDialog.show()
        //将数据添加到服务器
        mLastPairs[rpv_rec_pair1.getPairId()] = rpv_rec_pair1.getFavStatus()
        mLastPairs[rpv_rec_pair2.getPairId()] = rpv_rec_pair2.getFavStatus()
        mLastPairs[rpv_rec_pair3.getPairId()] = rpv_rec_pair3.getFavStatus()
        mLastPairs[rpv_rec_pair4.getPairId()] = rpv_rec_pair4.getFavStatus()
        mLastPairs[rpv_rec_pair5.getPairId()] = rpv_rec_pair5.getFavStatus()
        mLastPairs[rpv_rec_pair6.getPairId()] = rpv_rec_pair6.getFavStatus()

        val hashMap = HashMap<String, Any>()
        hashMap["addFavsList"] = mLastPairs

        // The local copy is written only after the server response passes ErrorUtils.filterError.
        // On an error response, local favorites stay unchanged, and the dialog is dismissed either
        // way.
        RxHttpV3.bettorPostV3("favorite/updateFavoriteBatch", hashMap)
            .map { GsonUtils.getGson().fromJson(it, BaseErrorBeanV3::class.java) }
            .filter { ErrorUtils.filterError(it) }
            .doFinally { mProDialog.dismiss() }
            .subscribe {
                addLocalFavorite()
            }
    }

    /**
     * 保存数据到本地
     */
    private fun addLocalFavorite() {
        addLocalFavorite(rpv_rec_pair1)
        addLocalFavorite(rpv_rec_pair2)
        addLocalFavorite(rpv_rec_pair3)
        addLocalFavorite(rpv_rec_pair4)
        addLocalFavorite(rpv_rec_pair5)
        addLocalFavorite(rpv_rec_pair6)
    }

    /**
     * A coin is added only when it is checked and not already a local USDT favorite. Unchecking a
     * card never removes an existing favorite.
     */
    private fun addLocalFavorite(v: RecPairView) {
        val coinSymbol = v.getCoinSymbol()
        val localFavoirate = FavoriteLocalUtils.getInstance().getFavoriteCoin(coinSymbol, "USDT")
        if (localFavoirate == null && v.isCheck()) {
            FavoriteLocalUtils.getInstance().addFavorite(coinSymbol, "USDT")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateRecPairView(recPairView: RecPairView, glContainer: GridLayout) {
        // Pairs not supported in lite mode are left out of the grid and get no check listener.
        // coinSymbol must be non-null here.
        if (!SampleMarketCoinsManager.isPairSupportLiteMode(recPairView.getCoinSymbol()!!, "USDT")) {
            return
        }

        glContainer.addView(recPairView)
        recPairView.setOnCheckedChangeListener(this)

        val tv_rec_price_currency: TextView = recPairView.getTvRecPriceCurrency()
        val tv_rec_price_limit: TextView = recPairView.getTvRecPriceLimit()

        // If no market detail exists yet, the card is still shown but its price and percent text
        // are not updated.
        val marketDetail = MarketDataManager.getInstance().getMarketDetail(recPairView.getCoinSymbol(), "USDT") ?: return
        // CNY and JPY both map to "¥". Any other unlisted currency keeps its code as the prefix.
        var simpleName = CurrencyUtils.getName()
        if (!TextUtils.equals("CNY", simpleName)) {
            if (TextUtils.equals("USD", simpleName)) {
                simpleName = "$"
            } else if (TextUtils.equals("KRW", simpleName)) {
                simpleName = "₩"
            } else if (TextUtils.equals("IDR", simpleName)) {
                simpleName = "Rp"
            } else if (TextUtils.equals("EUR", simpleName)) {
                simpleName = "€"
            } else if (TextUtils.equals("AED", simpleName)) {
                simpleName = "د.إ"
            } else if (TextUtils.equals("JPY", simpleName)) {
                simpleName = "¥"
            }
        } else {
            simpleName = "¥"
        }

        // 闪动间隔为3秒
        if (System.currentTimeMillis() - marketDetail.upTime > 3000) {
            marketDetail.colorStatus = 0
            marketDetail.upTime = System.currentTimeMillis()
        }

        // 状态显示
        if (marketDetail.colorStatus == 1) {
            tv_rec_price_currency.setTextColor(KResManager.tcRiseColor)
        } else if (marketDetail.colorStatus == 0) {
            tv_rec_price_currency.setTextColor(mContext.resources.getColor(R.color.tc_primary))
        } else {
            tv_rec_price_currency.setTextColor(KResManager.tcFallColor)
        }

        val lastRote = marketDetail.lastRote
        // A non-numeric lastRote leaves the previous price text in place.
        if (NumberUtils.isNumber(lastRote)) {
            val priceBI = BigDecimal(lastRote)
            var keep = 2
            // Prices below 1 keep 4 decimals and all others keep 2. For example, 0.05321 shows as
            // 0.0532 and 1234.5 shows as 1,234.5.
            if (priceBI.compareTo(BigDecimal.ONE) == -1) {
                keep = 4
            }
            tv_rec_price_currency.text = simpleName + NumberFormatUtils.thousandNoZero(priceBI, keep)
        }

        tv_rec_price_limit.text = marketDetail.percent

        val percent: String = marketDetail.percent
        // Any "-" in the percent text counts as a fall. Everything else, including zero, is
        // colored as a rise.
        if (percent.contains("-")) {
            tv_rec_price_limit.setTextColor(KResManager.tcFallColor)
        } else {
            tv_rec_price_limit.setTextColor(KResManager.tcRiseColor)
        }
    }

    /**
     * 是否是登录状态
     */
    fun isLogin(): Boolean {
        return AccountManager.getInstance().account != null
    }

    override fun callback(data: Boolean) {
        // The add button is enabled only while at least one of the six cards is checked. The
        // Boolean passed in is ignored.
        eab_rec_pair.isEnabled = rpv_rec_pair1.isCheck() || rpv_rec_pair2.isCheck() || rpv_rec_pair3.isCheck() || rpv_rec_pair4.isCheck() || rpv_rec_pair5.isCheck() || rpv_rec_pair6.isCheck()
    }
}
