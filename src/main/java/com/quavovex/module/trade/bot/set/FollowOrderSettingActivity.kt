package com.quavovex.module.trade.bot.set

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BotIsFollowAccountResult
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.btr_activity_follow_order_setting.*

import java.math.BigDecimal

@SuppressLint("CheckResult")
class FollowOrderSettingActivity : RxBaseActivity() {
    var sub: Disposable? = null
    private var confirmAutoPayDialog: TwoBtnDialog? = null
    var mLockedDays: Int = 0 // 锁仓天数
    var showTradeAll: Int = 0// 持仓人气展示
    private var mBonusRate: Float = 0f
    /**
     * Created on first use. It is used by the visibility, auto pay and bonus requests.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    private fun changeHint(show_trade_all: Int) {
        progressDialog.show()
        BotPresenter.isShowAllAccount(show_trade_all)
                .doFinally { progressDialog.dismiss() }
                .subscribe({
                    // The stored value changes only on success, so the next PositionVisibleDialog
                    // opens on the setting the server confirmed.
                    showTradeAll = show_trade_all
                    ToastUtils.show(R.string.lock_set_suc)
                    showTradeTextView.setText(getShowTradeText(show_trade_all))
                }, { error -> ErrorUtils.onFailure(error) })
    }

    /**
     * Visibility codes: 0 all users, 1 followers only, 2 hidden from all. Any other code falls
     * back to the default text.
     */
    private fun getShowTradeText(show_trade_all: Int): Int {
        return when (show_trade_all) {
            0 -> R.string.btr_all_user_visible
            1 -> R.string.btr_only_follower_visible
            2 -> R.string.btr_all_user_invisible
            else -> R.string.default_show_text
        }
    }


    @SuppressLint("CheckResult")
    fun updateAutoPay(isOpen: Boolean) {
        progressDialog.show()
        BotPresenter.updateAutoPay(isOpen)
                .doFinally { progressDialog.dismiss() }
                .subscribe( {
                        // The switch is moved only after the server accepts the change. On failure
                        // it keeps its previous state.
                        widget_auto_pay_switch.isChecked = isOpen
                }, { error -> ErrorUtils.onFailure(error) }
                )
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_follow_order_setting
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initData() {}

    override fun initViews(savedInstanceState: Bundle?) {
        visibleRangeLayout.setOnClickListener {
            val dialog = PositionVisibleDialog.show(supportFragmentManager)
            dialog.initView(showTradeAll)
            dialog.initListener { index -> changeHint(index) }
        }

        lockPeriodLayout.setOnClickListener {
            val chooseLockPeriodDialog = SetLockPeriodDialog.show(supportFragmentManager)
            // The dialog turns the stored number of days into its list index, which it needs to
            // preselect an item.
            val selectIndex = chooseLockPeriodDialog.getItemIndex(mLockedDays)
            chooseLockPeriodDialog.initView(selectIndex)
            chooseLockPeriodDialog.initListener { period ->
                mProgressDialog.show()
                BotPresenter.updateLockPeriod(period)
                        .doFinally { mProgressDialog.dismiss() }
                        .subscribe( { lockPeriod ->
                                mLockedDays = lockPeriod
                                // Displays the chosen period. mLockedDays instead takes the value
                                // the server returns.
                                lockPeriodTextView.setSuperText(period.toString())
                                toastShort(R.string.operate_suc)
                        }, { error -> ErrorUtils.onFailure(error) }
                )
            }
        }

        abonusPeriodLayout.setOnClickListener {
            val dialog = BonusScaleDialog.show(supportFragmentManager)
            dialog.initView(mBonusRate)
            dialog.initListener { rate ->
                progressDialog.show()
                BotPresenter.updateBonus(rate)
                    .doFinally { progressDialog.dismiss() }
                    .subscribe( {
                        abonusPeriodTextView.setSuperText(NumberFormatUtils.percent(rate.toString(), 2))
                    }, { error -> ErrorUtils.onFailure(error) }
                    )
            }
        }

        // Loads all current settings. Every switch and text below is filled in from this one
        // result.
        sub = BotPresenter.isFollowAccount()
            .subscribe ({
                mBotIsFollowAccountResult = it
                // The stop-order switch and the lock period row are shown only for follow
                // accounts.
                cl_stop_order.visibility = if (it.result) View.VISIBLE else View.GONE
                lockPeriodLayout.visibility = if (it.result) View.VISIBLE else View.GONE
                mLockedDays = it.lock_period
                mFollowPeriod = it.follow_period

                // A negative lock_period leaves the text as the layout set it.
                if (it.lock_period >= 0)
                    lockPeriodTextView.setSuperText(it.lock_period.toString())

                // A follow_period of zero or less is shown as having no time limit. This matches
                // the 0 option offered in the period chooser.
                if (it.follow_period > 0) {
                    followPeriodTextView.text =
                            getString(R.string.trusteeship_record_item_term, it.follow_period.toString())
                } else {
                    followPeriodTextView.text = getString(R.string.not_time_limit)
                }

                // bonus_rate arrives as a fraction and is scaled to a percentage, e.g. "0.125" x
                // 100 = 12.5, shown as "12.5%". The "0.##" pattern drops trailing zeros, so "0.1"
                // shows as "10%", not "10.00%".
                val bonus = BigDecimal(it.bonus_rate).multiply(BigDecimal("100"))
                val format = NumberFormatUtils.createDecimalFormat("0.##")
                val bonusDouble = bonus.toDouble()
                // Keeps the percentage, not the raw fraction, because this value is what
                // BonusScaleDialog opens with.
                mBonusRate = bonusDouble.toFloat()
                abonusPeriodTextView.setSuperText(format.format(bonusDouble) + "%")

                showTradeAll = it.show_trade_all
                showTradeTextView.setText(getShowTradeText(it.show_trade_all))

                // 设置跟单审核开关
                applyFollowSwitch.isChecked = (it.is_audit == 1)
                // The listener is attached only after isChecked has been set from the server
                // value. This keeps the initial assignment from sending an openAudit request.
                applyFollowSwitch.setOnCheckedChangeListener { _, isChecked ->
                    BotPresenter.openAudit(if (isChecked) 1 else 0)
                            .subscribe({
                                if (isChecked)
                                    toastShort(R.string.btr_follow_audit_open)
                                else
                                    toastShort(R.string.btr_follow_audit_closed)
                            }, { throwable ->
                                ErrorUtils.onFailure(throwable)
                            })
                }
                // 设置自动扣费开关
                widget_auto_pay_switch.isChecked = it.is_auto_pay == 1
                // Turning auto pay off is sent at once. Turning it on first asks for confirmation.
                // The confirm dialog is built on the first open and reused after that.
                autoPayCbildLayout.setOnClickListener {
                    if (widget_auto_pay_switch.isChecked) {
                        updateAutoPay(false)
                    } else {
                        if(confirmAutoPayDialog == null){
                            confirmAutoPayDialog = TwoBtnDialog(mContext)
                            confirmAutoPayDialog!!.setTitle(getString(R.string.auto_pay_hint_title))
                            confirmAutoPayDialog!!.setContentVisible(true)
                            confirmAutoPayDialog!!.setContent(getString(R.string.auto_pay_hint_content))
                            confirmAutoPayDialog!!.setConfirmText(getString(R.string.confirm_open))
                            confirmAutoPayDialog!!.setCallBack(FollowOrderSettingActivityInitViewsClosure4x2x1(this))
                        }
                        confirmAutoPayDialog!!.show()
                    }
                }

                // 设置停单开关
                widget_stop_order_switch.isChecked = it.is_suspend != 0

                // Attached after the initial isChecked assignment for the same reason: setting the
                // switch from server data must not call isStopOrder.
                widget_stop_order_switch.setOnCheckedChangeListener {
                    _, isChecked ->
                        sub = BotPresenter.isStopOrder(isChecked)
                                    .subscribe({},{
                                        ErrorUtils.onFailure(it)
                                    })

                }

            }, { throwable -> ErrorUtils.onFailure(throwable) })



        tv_auto_pay.setOnClickListener {
            val pay = getString(R.string.tip_follow_order_setting)
            val spannableString = SpannableString(pay)
            // The base colour and size cover the whole text, from 0 to length.
            spannableString.setSpan(
                    ForegroundColorSpan(getResources().getColor(R.color.tc_primary)),
                    0, pay.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13f)), 0, pay.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            PromptDialog.show(this, getString(R.string.follow_auto_pay), spannableString, Gravity.CENTER, Gravity.START)
        }

        tv_follow_period.setOnClickListener {
            val lockTip = getString(R.string.follow_period_introduce)
            val lockCancel = getString(R.string.follow_period_setting)
            val tip = getString(R.string.follow_period_tip, lockTip, lockCancel)
            val spannable = SpannableString(tip)
            // indexOf gives -1 when a translated template does not contain the substring.
            val lockTipStartIndex = tip.indexOf(lockTip)

            val lockCancelStartIndex = tip.indexOf(lockCancel)
            // The secondary colour covers the whole tip first. The two matched parts are then
            // painted over it with the primary colour.
            spannable.setSpan(
                    ForegroundColorSpan(getResources().getColor(R.color.tc_secondary)),
                    0, tip.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13f)), 0, tip.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Both parts are highlighted only when both are found, so a span is never given a
            // negative start.
            if (lockTipStartIndex != -1 && lockCancelStartIndex != -1) {
                spannable.setSpan(
                        ForegroundColorSpan(getResources().getColor(R.color.tc_primary)),
                        lockTipStartIndex, lockTipStartIndex + lockTip.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                        ForegroundColorSpan(getResources().getColor(R.color.tc_primary)),
                        lockCancelStartIndex, lockCancelStartIndex + lockCancel.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            PromptDialog.show(this, getString(R.string.follow_period), spannable, Gravity.CENTER, Gravity.START)
        }

        followPeriodLayout.setOnClickListener {
            val periodData = ArrayList<FollowPeriodBean>()
            periodData.add(FollowPeriodBean(getString(R.string.trusteeship_record_item_term, "30"), 30))
            periodData.add(FollowPeriodBean(getString(R.string.trusteeship_record_item_term, "60"), 60))
            periodData.add(FollowPeriodBean(getString(R.string.trusteeship_record_item_term, "120"), 120))
            // 0 is the value sent to the server for no time limit.
            periodData.add(FollowPeriodBean(getString(R.string.not_time_limit), 0))

            val followPeriodDataModel = BottomChooseDialog.Model(periodData)
            followPeriodDataModel.setCallback(BaseCallback<FollowPeriodBean> {
                mProgressDialog.show()
                BotPresenter.setFollowPeriod(it.type_)
                        .doFinally { mProgressDialog.dismiss() }
                        .subscribe( { followPeriod ->
                                mFollowPeriod = followPeriod
                                followPeriodTextView.text = it.name_
                                toastShort(R.string.operate_suc)
                        }, { error -> ErrorUtils.onFailure(error) }
                )
            })

            val followPeriod = BottomChooseDialog<FollowPeriodBean>(this)
            var followPeriodIndex = mFollowPeriod
            followPeriod.show(followPeriodDataModel, followPeriodIndex)
        }
    }

    var mBotIsFollowAccountResult : BotIsFollowAccountResult? = null
    var mFollowPeriod = 0
    /**
     * A second lazy dialog, used by the lock period and follow period requests.
     */
    private val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposes whichever subscription was last stored in sub.
        sub?.dispose()
    }

    companion object {
        /**
         * Takes no extras, because every setting is fetched from the server when the screen opens.
         */
        fun start(context: Context) {
            val intent = Intent(context, FollowOrderSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
