package com.quavovex.module.trade.contract.widget.popwindow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.rate.RateRcordActivity
import com.quavovex.module.trade.contract.orders.CoinCalculatorActivity
import com.quavovex.module.trade.contract.orders.ContractCalculatorActivity
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow
import com.quavovex.module.trade.widget.dialog.ContractSettingDialog
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.frank.www.base_library.utils.PairUtils

class ContractMenuPopup(private val mContext: Context) : BasePopupWindow(mContext) {

  /**
   * The callbacks receive mIsUsdt so the host can tell USDT-margined from coin-margined contracts.
   */
  var goTransFund: ((Boolean) -> Unit)? = null
  var goRechargeFund: ((Boolean) -> Unit)? = null
  var showGuide: ((Boolean) -> Unit)? = null
  private var mContractSettingDialog: ContractSettingDialog? = null
  lateinit var windowView: View
  /**
   * The progress dialog is built only on first use.
   */
  val mProgressDial: ProgressDialog by lazy { ProgressDialog(mContext) }
  var mIsUsdt = true
  var mPair = ""
  var tv_deposit: TextView? = null
  var tv_transfer: TextView? = null

  init {
    initData()
  }

  private fun initData() {
    // Favorite entry whose icon and label follow the current pair's favorite state
    val fav = object : MenuMode(
        21,
        context.getString(R.string.trade_setting_collector_no),
        R.drawable.vector_favorite, click = {
      mProgressDial.show()
      FavoriteLocalUtils.getInstance().changeFav(mPair
      ) { mProgressDial.dismiss() }
      true
    }) {
      override var draId: Int = 0
        get() {
          // The getter ignores the backing field, so the icon always reflects the pair's current
          // favorite state when it is read.
          val ss = mPair.split("/".toRegex()).toTypedArray()
          return if (FavoriteLocalUtils.getInstance().isFavorite(ss[0], ss[1]))
            R.drawable.vector_favorite
          else
            R.drawable.vector_unfavorite
        }
        set(value) {
          field = value
        }

      override var name: String
        get() {
          val ss = mPair.split("/".toRegex()).toTypedArray()
          return if (FavoriteLocalUtils.getInstance().isFavorite(ss[0], ss[1])) mContext.getString(
              R.string.trade_setting_collector_yes
          ) else mContext.getString(R.string.trade_setting_collector_no)
        }
        set(value) {}
    }
  }

  override fun onCreateContentView(): View {
    windowView = createPopupById(R.layout.pop_contract_coin_option)
    tv_transfer = windowView.findViewById<TextView>(R.id.tv_transfer)
    tv_deposit = windowView.findViewById<TextView>(R.id.tv_deposit)
    windowView.findViewById<View>(R.id.closePopView).setOnClickListener { dismiss() }
    windowView.findViewById<View>(R.id.pop_trade_setting_deposit)
        .setOnClickListener {
          dismiss()
          // The popup closes first either way. The callback runs only when the contract check
          // passes, e.g. when the contract account is open.
          if (!ContractUtils.checkAndOpenContract(context)) return@setOnClickListener
          goRechargeFund?.invoke(mIsUsdt)
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_margin_transfer)
        .setOnClickListener{
          dismiss()
          if (!ContractUtils.checkAndOpenContract(context)) return@setOnClickListener
          goTransFund?.invoke(mIsUsdt)
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_favorite).setOnClickListener {
      mProgressDial.show()
      // The popup stays open until changeFav calls back, so the icon refresh and the progress
      // dismissal happen after the state change.
      FavoriteLocalUtils.getInstance().changeFav(mPair
      ) {
        resetFavoriteIcon()
        mProgressDial.dismiss()
        dismiss()
      }
    }
    windowView.findViewById<View>(R.id.pop_trade_setting_calc)
        .setOnClickListener {
          dismiss()
          if (!ContractUtils.checkAndOpenContract(context)) return@setOnClickListener
          UmengUtils.OnEvent("ymtj_contract_jsq")
          // The calculator opened depends on the margin type, USDT or coin.
          if (mIsUsdt)
            ContractCalculatorActivity.start(context)
          else
            CoinCalculatorActivity.start(context)
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_trade_rate)
        .setOnClickListener { dismiss(); RateRcordActivity.start(context!!, mIsUsdt) }
    windowView.findViewById<View>(R.id.pop_trade_setting_cvd)
        .setOnClickListener { dismiss(); QuavovexRouter.getQuavovexAccount().startColorSettingsActivity(mContext) }
    windowView.findViewById<View>(R.id.pop_trade_setting_futures)
        .setOnClickListener {
          dismiss()
          if (!ContractUtils.checkAndOpenContract(context)) return@setOnClickListener
          showSettingDialog()
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_prep)
        .setOnClickListener {
          dismiss()
          QuavovexRouter.getQuavovexAccount()
              .startWebActivity(
                  context,
                  String.format(
                      "https://support.example/hc/%s/categories/360002746594",
                      LanguageUtils.getLanguageFlag()
                  ),
                  context!!.getString(R.string.contract_about_infinite_contract),
                  true
              )
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_online)
        .setOnClickListener {
          dismiss()
          // This cast requires the popup to have been built with a FragmentActivity context,
          // otherwise it throws ClassCastException.
          QuavovexRouter.getQuavovexAccount().startCustomerService(
              mContext as FragmentActivity,
              if (mIsUsdt) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else
                ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
          )
        }
    windowView.findViewById<View>(R.id.pop_trade_setting_trade_guide)
        .setOnClickListener {
          dismiss()
          showGuide?.invoke(mIsUsdt)
        }
    return windowView
  }

  private fun showSettingDialog() {
    // One settings dialog is created lazily and reused on later clicks.
    if (mContractSettingDialog == null)
      mContractSettingDialog = ContractSettingDialog(mContext)
    mContractSettingDialog!!.show()
  }

  fun resetFavoriteIcon() {
    val iv_fav = windowView.findViewById<ImageView>(R.id.iv_collector)
    val tv_fav = windowView.findViewById<TextView>(R.id.tv_collector)
    // The favorite lookup takes the base and quote separately, e.g. "BTC/USDT" gives ss[0]="BTC"
    // and ss[1]="USDT".
    val ss = mPair.split("/".toRegex()).toTypedArray()
    // USDT-margined contracts always label deposit and transfer with "USDT". Coin-margined ones
    // use the pair's symbol from PairUtils.
    if (mIsUsdt) {
      tv_deposit?.text =
          "USDT" + mContext.getString(R.string.trade_setting_deposit_text)
      tv_transfer?.text = "USDT" + mContext.getString(R.string.transfer)
    } else {
      val trade = PairUtils.getSymbol(mPair)
      tv_deposit?.text = trade + mContext.getString(R.string.trade_setting_deposit_text)
      tv_transfer?.text = trade + mContext.getString(R.string.transfer)
    }
    if (FavoriteLocalUtils.getInstance().isFavorite(ss[0], ss[1])) {
      iv_fav.setImageResource(R.drawable.vector_favorite)
      tv_fav.setText(R.string.trade_setting_collector_yes)
    } else {
      iv_fav.setImageResource(R.drawable.vector_unfavorite)
      tv_fav.setText(R.string.trade_setting_collector_no)
    }
  }

  /**
   * anchorView is not read. The popup is placed at offset 0,0.
   */
  fun show(anchorView: View, isUsdt: Boolean, pair: String) {
    mIsUsdt = isUsdt
    // Underscores become slashes so every later split on "/" yields the base and quote parts. A
    // pair with no separator leaves ss[1] missing.
    mPair = pair.replace("_", "/")
    // The popup is shown before the labels are refreshed, because resetFavoriteIcon reads
    // windowView. That lateinit field is assigned in onCreateContentView, and reading it earlier
    // throws UninitializedPropertyAccessException.
    showPopupWindow(0, 0)
    resetFavoriteIcon()
  }

  open inner class MenuMode(
    var id: Int,
    open var name: String,
    open var draId: Int,
    var click: () -> Boolean
  ) {
  }
}
