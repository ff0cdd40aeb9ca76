package com.quavovex.module.fund.assettransfer

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge
import com.quavovex.module.fund.assettransfer.child.ContractAcountTypeBridge
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.widget.OnSingleChoiceItemClickListener
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_activity_asset_transfer_new.*
import java.math.BigDecimal
import java.util.ArrayList

class AssetTransferActivityNew : RxBaseActivity(), View.OnClickListener, AssetTransferView {

  var initView = false

  private val fundsCoinMap = mutableMapOf<String, FundsCoinListBeanV2.ResultBean>()

  val inforDrawable: Drawable? by lazy { getDrawable(R.drawable.vector_infor_circle) }

  val mCommConfirmTipDialog: CommConfirmTipDialog by lazy { CommConfirmTipDialog(mContext!!) }

  private lateinit var mPresenter: AssetTransferPresenter

  var mBalance = "0"

  var coinSymbol: String? = ""

  override fun getLayoutId(): Int {
    return R.layout.bmf_activity_asset_transfer_new
  }

  override fun getTrackPage(): ShenCeUtils.TrackPage {
    return ShenCeUtils.TrackPage.TRANSFER_ASSETS_PAGE
  }

  override fun initData() {
    // Extras default to from = 1 and to = 2 when absent, and the margin side defaults to left
    // (true). The coin extra is null for the start overloads that do not pass a symbol.
    mPresenter = AssetTransferPresenter(this, this, intent.getIntExtra(
            TRANSFER_STATUS_FROM, 1),
            intent.getIntExtra(KEY_TRANSFER_STATUS, 2),
            intent.getStringExtra(KEY_TRANSFER_COIN),
            intent.getBooleanExtra(MARGIN_IS_LEFT, true),
            true, mTrackFromPage, mTrackPage)
    // Gates updateInfor, which reads mPresenter.mModel; calls that arrive before this point are
    // ignored instead of touching the lateinit presenter.
    initView = true
    // The assets callback may arrive after the presenter has already called setCoinSymbol, so the
    // min~max hint is applied here too, once the map is filled; setCoinSymbol applies it when the
    // map is already loaded.
    WalletAssetsManager.getInstance().requestAssets(mContext, null) { list: List<FundsCoinListBeanV2.ResultBean> ->
      for (coinDetailBean in list) {
        // Keyed by symbol; if the list repeats a symbol, the later entry wins.
        fundsCoinMap[coinDetailBean.getSymbol()] = coinDetailBean
      }
      val coinDetailBean = fundsCoinMap[coinSymbol]
      // The hint is only shown when a minimum exists; a null maximum would still be concatenated
      // as the text "null".
      if (coinDetailBean != null&&coinDetailBean.min_transfer_amount != null) {
        edit_num.setHint(coinDetailBean.min_transfer_amount + "~" + coinDetailBean.max_transfer_amount)
      }
    }
  }

  override fun initToolBar() {
    setLightStutasBarStyle(R.color.bg_secondary)
  }

  override fun initViews(savedInstanceState: Bundle?) {
    img_swich!!.setOnClickListener(this)
    tv_account_other!!.setOnClickListener(this)
    tv_account_wallet!!.setOnClickListener(this)
    bt_confirm!!.setOnClickListener(this)
    bt_all.setOnClickListener(this)
    tv_available.setOnClickListener(this)
  }

  override fun onClick(v: View) {
    if (v.id == R.id.img_swich) {
      mPresenter.exchangeAccount()
    } else if (v.id == R.id.tv_account_other) {
      mPresenter.showChoseDialog()
    } else if (v.id == R.id.tv_account_wallet) {
      mPresenter.showFirstChoseDialog()
    } else if (v.id == R.id.bt_confirm) {
      val amount = edit_num.getText().toString()
      if (TextUtils.isEmpty(amount)) {
        val emptyTip = getString(R.string.contract_calculator_empty_msg)
        val errMsg = String.format(emptyTip, getString(R.string.amount))
        showToast(errMsg)
        return
      } else if (amount == "." || 0f == amount.toFloat()) {
        showToast(R.string.toast_amount_null)
        return
      }
      mPresenter.transfer(amount)
    } else if (v.id == R.id.bt_all) {
      edit_num!!.setText(mBalance)
    } else if (v.id == R.id.tv_available) {
      clickAvailable()
    }
  }

  private fun clickAvailable() {
    // Account types 4 and 128 are the only source accounts for which tapping the available balance
    // shows the transfer-out tip.
    if (mPresenter.mModel.getFromAccount().getAccountType() == 4 || mPresenter.mModel.getFromAccount().getAccountType() == 128) {
      val sb = getString(R.string.tip_margin_transf_out)
      mCommConfirmTipDialog.show(sb, "")
    }
  }

  private fun showMenu(list: List<AcountTypeBridge<Any>>, type: Int, onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener) {
    val coinName = ArrayList<String>()
    // Stays -1 when no entry matches type, so the dialog opens with nothing preselected; if
    // several entries share the type, the last one is selected.
    var mCurrentIndex = -1
    for (i in list.indices) {
      val acountTypeBridge = list[i]
      coinName.add(acountTypeBridge.name)
      if (acountTypeBridge.accountType == type) {
        mCurrentIndex = i
      }
    }
    val dialog = SingleChoiceDialog(mContext)
    dialog.setSingleChoiceDialogBean(SingleChoiceDialogBean(-1, coinName, mCurrentIndex))
    dialog.setOnSingleChoiceItemClickListener(AssetTransferActivityNewShowMenuClosure2(onSingleChoiceItemClickListener, dialog))
    dialog.show()
  }

  private fun updateInfor() {

    if (!initView) {
      return
    }
    // Same 4/128 rule as clickAvailable: the info icon marks the balance as tappable only when the
    // tip dialog will actually show.
    if (mPresenter.mModel.getFromAccount().getAccountType() == 4 || mPresenter.mModel.getFromAccount().getAccountType() == 128) {
      if (inforDrawable != null) {
        // setCompoundDrawables does not size the drawable, so bounds must be set or the icon is
        // drawn with empty bounds.
        inforDrawable!!.setBounds(0, 0, inforDrawable!!.getMinimumWidth(), inforDrawable!!.getMinimumHeight())
      }
      tv_available.setCompoundDrawables(null, null, inforDrawable, null)
    } else {
      tv_available.setCompoundDrawables(null, null, null, null)
    }
  }

  override fun <T> bindLifecycle(): LifecycleTransformer<T> {
    return bindToLifecycle()
  }

  override fun isAnim(): Boolean {
    return true
  }

  override fun onPause() {
    super.onPause()
    ShenCeUtils.trackPageClose(mTrackPage)
  }

  override fun onResume() {
    super.onResume()
    ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage)
  }

  /**
   * Presenter is released before the base teardown so its pending work cannot call back into a
   * destroyed view.
   */
  override fun onDestroy() {
    mPresenter.onDestroy()
    super.onDestroy()
  }

  override fun exchangeAccount(isFromWallet: Boolean) {
    var height = 0f
    if (!isFromWallet) {
      // Offset between the two rows; moving the wallet row down by it and the other row up by it
      // swaps them visually. Both animations reset to 0 to restore the original order.
      height = ll_account_other.getTop() - ll_account_wallet.getTop().toFloat()
      ObjectAnimator.ofFloat(ll_account_wallet, "TranslationY", height).setDuration(300).start()
      ObjectAnimator.ofFloat(ll_account_other, "TranslationY", -height).setDuration(300).start()
    } else {
      ObjectAnimator.ofFloat(ll_account_other, "TranslationY", 0f).setDuration(300).start()
      ObjectAnimator.ofFloat(ll_account_wallet, "TranslationY", 0f).setDuration(300).start()
    }
  }

  override fun setAccount(firstAccount: AcountTypeBridge<Any>, otherAccount: AcountTypeBridge<Any>, fragment: Fragment) {
    if (firstAccount is ContractAcountTypeBridge || otherAccount is ContractAcountTypeBridge) {
    }
    tv_account_other!!.setText(otherAccount.name)
    tv_account_wallet!!.setText(firstAccount.name)
    FragmentHelper.replaceFragment(supportFragmentManager, fragment, R.id.ll_coin_chose_parent)
  }

  override fun setExperienceView(coinSymbol: String?, experience: String?) {
    if (experience == null) {
      tv_tip_experience.setVisibility(View.GONE)
      return
    }
    val decimal = BigDecimalUtils.getBigDecimalSafe(experience)
    // compareTo is used rather than equals because BigDecimal.equals treats "0" and "0.00" as
    // different.
    if (decimal.compareTo(BigDecimal.ZERO) == 0) {
      tv_tip_experience.setVisibility(View.GONE)
      return
    }
    val subSymbol = AliasManager.getAliasSymbol(coinSymbol)
    tv_tip_experience.setVisibility(View.VISIBLE)
    // stripTrailingZeros avoids showing values like "5.000"; toPlainString keeps large or small
    // amounts out of scientific notation (e.g. 1E+3 becomes "1000").
    tv_tip_experience.setText(mContext.getString(R.string.tip_experience_cant_trans, decimal.stripTrailingZeros().toPlainString(), subSymbol))
  }

  override fun showChoseDialog(list: List<AcountTypeBridge<Any>>, type: Int) {
    showMenu(list, type, object : OnSingleChoiceItemClickListener { override fun OnSingleChoiceItemClick(tag: Int?, position: Int) { mPresenter.setAccountOther(list[position]) } })
  }

  override fun showFirstChoseDialog(list: List<AcountTypeBridge<Any>>, type: Int) {
    showMenu(list, type, object : OnSingleChoiceItemClickListener { override fun OnSingleChoiceItemClick(tag: Int?, position: Int) { mPresenter.setAccountFirst(list[position]) } })
  }

  override fun showToast(msg: String?) {
    ToastUtils.showShort(mContext, msg)
  }

  override fun showToast(stringId: Int) {
    showToast(getString(stringId))
  }

  override fun transSucc() {
    edit_num!!.setText("")
  }

  override fun setCoinSymbol(coinSymbol: String?, balance: String) {
    // The typed amount belongs to the previous coin, so it is cleared only when the symbol
    // actually changes; TextUtils.equals treats two nulls as equal.
    if (!TextUtils.equals(this.coinSymbol, coinSymbol)) {
      edit_num!!.setText("")
    }
    this.coinSymbol = coinSymbol
    mBalance = balance
    val subSymbol = AliasManager.getAliasSymbol(coinSymbol)
    tv_unit.setText(subSymbol)
    // Shows up to 8 decimals with thousands separators; mBalance keeps the raw string so "all"
    // fills the exact value.
    tv_available!!.setText(DataUtils.formatThousandNoZero(balance, 8, true) + " " + subSymbol)
    updateInfor()
    val bean = fundsCoinMap[coinSymbol]
    if (bean != null&&bean.min_transfer_amount != null) {
      edit_num.setHint(bean.min_transfer_amount + "~" + bean.max_transfer_amount)
    }
  }

  companion object {

    private const val KEY_TRANSFER_COIN = "TRANSFER_COIN"

    private const val KEY_TRANSFER_STATUS = "TRANSFER_STATUS"

    private const val TRANSFER_STATUS_FROM = "TRANSFER_STATUS_FROM"

    private const val MARGIN_IS_LEFT = "MARGIN_IS_LEFT"

    @JvmOverloads
    fun start(context: Fragment, type: Int, fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE) {
      if (!UsesPermissionUtils.checkLogin(context.getContext())) {
        return
      }
      val intent = Intent(context.getContext(), AssetTransferActivityNew::class.java)
      intent.putExtra(KEY_TRANSFER_STATUS, type)
      // The track-page extra key is a literal here; it must match what the base activity reads
      // into mTrackFromPage.
      intent.putExtra("intent_track_from_page", fromPage)
      ActivityRouter.routerForResult(context, intent, 0)
    }

    @JvmOverloads
    fun start(context: Context, type: Int, fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE) {
      if (!UsesPermissionUtils.checkLogin(context)) {
        return
      }
      val intent = Intent(context, AssetTransferActivityNew::class.java)
      intent.putExtra(KEY_TRANSFER_STATUS, type)
      intent.putExtra("intent_track_from_page", fromPage)
      ActivityRouter.router(context, intent)
    }

    fun start(context: Context, type: Int,coinSymbol:String, fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE) {
      // Coin-specific start without an explicit source uses 1 as the from account.
      start(context, 1, type,coinSymbol, fromPage)
    }

    fun start(context: Context, type: Int,coinSymbol:String) {
      start(context, 1, type,coinSymbol)
    }

    @JvmOverloads
    fun start(context: Context, typeFrom: Int, typeTo: Int,coinSymbol:String, fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE) {
      if (!UsesPermissionUtils.checkLogin(context)) {
        return
      }
      val intent = Intent(context, AssetTransferActivityNew::class.java)
      intent.putExtra(TRANSFER_STATUS_FROM, typeFrom)
      intent.putExtra(KEY_TRANSFER_STATUS, typeTo)
      intent.putExtra(KEY_TRANSFER_COIN, coinSymbol)
      intent.putExtra("intent_track_from_page", fromPage)
      ActivityRouter.router(context, intent)
    }

    fun start(context: Context, typeFrom: Int, typeTo: Int,coinSymbol:String,isLeft:Boolean, fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE) {
      if (!UsesPermissionUtils.checkLogin(context)) {
        return
      }
      val intent = Intent(context, AssetTransferActivityNew::class.java)
      intent.putExtra(TRANSFER_STATUS_FROM, typeFrom)
      intent.putExtra(KEY_TRANSFER_STATUS, typeTo)
      intent.putExtra(KEY_TRANSFER_COIN, coinSymbol)
      intent.putExtra(MARGIN_IS_LEFT, isLeft)
      intent.putExtra("intent_track_from_page", fromPage)
      ActivityRouter.router(context, intent)
    }

  }
}
