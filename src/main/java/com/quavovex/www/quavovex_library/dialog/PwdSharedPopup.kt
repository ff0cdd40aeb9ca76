package com.quavovex.www.quavovex_library.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.FollowAccountInfo
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.bumptech.glide.Glide
import com.frank.www.base_library.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import java.math.RoundingMode

class PwdSharedPopup(val activity: Activity, val followAccountInfo: FollowAccountInfo,val followId:String,val inviteCode:String) : CenterPopupView(activity), View.OnClickListener {
	private lateinit var tvTitle: TextView
	private lateinit var ivHead: ImageView
	private lateinit var tvNickName: TextView
	private lateinit var tvSubName: TextView
	private lateinit var tvTotalAssets: TextView
	private lateinit var tvTotalIncome: TextView
	private lateinit var tvProfitRate: TextView
	private lateinit var tvDayNums: TextView
	private lateinit var tvPeopleNums: TextView
	private lateinit var tvViewDetails: TextView

	override fun getImplLayoutId() = R.layout.quavovex_library_popup_pwd_shared

	/**
	 * The popup is 87.2% of the screen width, so a 1080px screen gives 941px.
	 */
	override fun getPopupWidth() = (ScreenUtils.getScreenWidth() * 0.872f).toInt()

	override fun onCreate() {
		super.onCreate()
		tvTitle = findViewById(R.id.tv_title)
		ivHead = findViewById(R.id.iv_head)
		tvNickName = findViewById(R.id.tv_nick_name)
		tvSubName = findViewById(R.id.tv_sub_name)
		tvTotalAssets = findViewById(R.id.tv_total_assets)
		tvTotalIncome = findViewById(R.id.tv_total_income)
		tvProfitRate = findViewById(R.id.tv_total_profit_rate)
		tvDayNums = findViewById(R.id.tv_day_nums)
		tvPeopleNums = findViewById(R.id.tv_people_nums)
		tvViewDetails = findViewById(R.id.tv_view_details)
		tvViewDetails.setOnClickListener(this)
		findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
		setData()
	}

	@SuppressLint("CheckResult")
	private fun setData() {
		// The clipboard is overwritten with an empty string each time the data is filled in, so
		// the pasted invite text is not offered again.
		clearClipboard()
		// A failure while filling any field stops the remaining fields in this block. The
		// exception is only printed, so the invite request below still runs.
		try {
			Glide.with(activity).load(followAccountInfo.avatar).placeholder(R.drawable.image_placeholder).into(ivHead)
			tvNickName.text = followAccountInfo.nick_name
			tvSubName.text = followAccountInfo.desc
			// RoundingMode.DOWN truncates toward zero rather than rounding, so 12.349 shows as
			// "12.34" and -1.239 as "-1.23".
			tvTotalAssets.text = BigDecimalUtils.getBigDecimalSafe(followAccountInfo.total).setScale(2, RoundingMode.DOWN).toPlainString()
			tvTotalIncome.text = BigDecimalUtils.getBigDecimalSafe(followAccountInfo.current_profit).setScale(2, RoundingMode.DOWN).toPlainString()
			tvProfitRate.text = BigDecimalUtils.getBigDecimalSafe(followAccountInfo.worth_rate).toDouble().fmtPercentage()
			tvDayNums.text = DateUtils.millisecondToDay(followAccountInfo.passing_time).toString()
			tvPeopleNums.text = followAccountInfo.child_num.toString()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		val body = mutableMapOf<String, Any>()
		body["invite_code"] = inviteCode
		RxHttp.v1Strategy("follow/inviter", body)
			.subscribe({
				// This assumes the reply shape result[0].result.nick_name. If any level is
				// missing, the success callback throws and the title is never set.
				val asString = it["result"].asJsonArray[0].asJsonObject["result"].asJsonObject["nick_name"].asString
				tvTitle.text = "$asString ${activity.getString(R.string.share_you_people)}"
			}, { e ->
				ErrorUtils.onFailure(e)
			})
	}

	fun clearClipboard(){
		try {
			ClipboardUtils.copyText("")
		} catch (e:Exception) {
			e.printStackTrace()
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.tv_view_details -> {
				dismiss()
				// The popup is dismissed before the check, so it closes even when only the toast
				// is shown.
				if (!SharedStatusUtils.isProfession()){
					ToastUtils.show(R.string.switch_to_pro_notify)
					return
				}
				QuavovexRouter.getQuavovexTradeService().startFollowDetailActivity(activity, followId)
			}
			R.id.iv_close -> {
				dismiss()
			}
		}

	}
}
