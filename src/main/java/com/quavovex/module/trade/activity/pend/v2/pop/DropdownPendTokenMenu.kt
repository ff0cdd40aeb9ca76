package com.quavovex.module.trade.activity.pend.v2.pop

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.BasePendPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ChooseTokenDialog
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.view.GridDividerItemDecoration
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.ArrayList
import java.util.Calendar

open class DropdownPendTokenMenu(context: Context) : DatePicker.OnDateChangedListener {

    var mPopWindow: PopupWindow
    lateinit var datePickerStar: DatePicker
    lateinit var datePickerEnd: DatePicker
    var mContext: Context
    var tvCurrency: TextView
    var tvCoin: TextView
    var tv_reset: TextView
    var ll_hide_switch: View? = null
    var tv_time_lab: View? = null
    var ll_time_txt: View? = null
    var ll_rv_time: View? = null
    var ll_pend_type: View? = null
    var tvTimeStar: TextView
    var tvTimeEnd: TextView
    var mHindSwitch: CheckBox? = null
    lateinit var mPendParamBean: PendParamBean
    private var mPendTimeAdapter: PendAdapter
    var mPendSideAdapter: PendAdapter
    private var mPendTypeAdapter: PendAdapter
    val contentView: View
    var starAlertDialog: AlertDialog? = null
    var endAlertDialog: AlertDialog? = null
    var tokenDialog: ChooseTokenDialog? = null
    var mCallback: BaseCallback<PendParamBean>? = null
    var coinClick: BaseCallback<String>? = null
    private var mBottomChooseDialog: BottomChooseDialog<BasePendPresenter.OptionBean>? = null
    private var rvTime: RecyclerView
    private var rvTradeOrientation: RecyclerView
    private var rvPendType: RecyclerView
    var coinList: MutableList<BasePendPresenter.OptionBean> = ArrayList()
    var modelCoinType: BottomChooseDialog.Model<BasePendPresenter.OptionBean>? = null
    var maskView: View? = null
    var amination: Animation? = null


    companion object {
        const val REQUEST_CODE = 234
    }

    init {
        mContext = context
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_dropdown_menu_pend_token, null)
        // Passing true makes the window focusable, so it takes key events and closes on an outside
        // touch.
        mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopWindow.contentView = contentView
        rvTime = contentView.findViewById(R.id.rv_pend_time)
        rvTradeOrientation = contentView.findViewById(R.id.rv_order_side)
        tvCurrency = contentView.findViewById(R.id.tv_currency_name)
        tvCoin = contentView.findViewById(R.id.tv_coin_name)
        tv_reset = contentView.findViewById(R.id.tv_reset)
        ll_hide_switch = contentView.findViewById(R.id.ll_hide_switch)
        tv_time_lab = contentView.findViewById(R.id.tv_time_lab)
        ll_time_txt = contentView.findViewById(R.id.ll_time_txt)
        ll_rv_time = contentView.findViewById(R.id.ll_rv_time)
        ll_pend_type = contentView.findViewById(R.id.ll_pend_type)
        tvTimeStar = contentView.findViewById(R.id.tv_time_star)
        tvTimeEnd = contentView.findViewById(R.id.tv_time_end)
        mHindSwitch = contentView.findViewById(R.id.funds_hind_0_switch)
        tvTimeStar.setOnClickListener(View.OnClickListener { selectStarTime() })
        tvTimeEnd.setOnClickListener(View.OnClickListener { selectEndTime() })
        tv_reset.setOnClickListener(View.OnClickListener { reset() })
        tvCoin.setOnClickListener(View.OnClickListener { chooseCoin() })
        tvCurrency.setOnClickListener(View.OnClickListener { chooseCurrency() })
        rvPendType = contentView.findViewById(R.id.rv_pend_type)
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener {
            // The caller receives the same PendParamBean passed to showPopupWindow, changed in
            // place; there is no copy to roll back.
            mCallback?.callback(mPendParamBean)
            mPopWindow.dismiss()
        })
        rvTime.layoutManager = GridLayoutManager(mContext, 3)
        rvTradeOrientation.layoutManager = GridLayoutManager(mContext, 3)
        val space = mContext.resources.getDimensionPixelOffset(R.dimen.space_20dp)
        val spaceFilter = mContext.resources.getDimensionPixelOffset(R.dimen.space_18dp)
        rvTime.addItemDecoration(GridDividerItemDecoration(spaceFilter))
        rvTradeOrientation.addItemDecoration(GridDividerItemDecoration(space))
        rvPendType.layoutManager = GridLayoutManager(mContext, 3)
        rvPendType.addItemDecoration(GridDividerItemDecoration(space))
        mPendTimeAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendSideAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendTypeAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendTimeAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The tapped cell's tag holds its bean, put there by PendAdapter.convert; both
                // date labels are redrawn because a preset range changes start and end.
                mPendParamBean.setTime(view.tag as BasePendModel.FilterBean)
                mPendTimeAdapter.setCurBean(mPendParamBean.getmCurrentTimeBean())
                updateStarTimeView()
                updateEndTimeView()
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        mPendSideAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                mPendParamBean.sideBean = view.tag as BasePendModel.FilterBean?
                mPendSideAdapter.setCurBean(mPendParamBean.sideBean!!)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })

        mPendTypeAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Subclasses get pendModelChange before the bean is stored, so they can still read
                // the previous mCurPendModel.
                val bean = view.tag as BasePendModel
                pendModelChange(bean)
                mPendParamBean.mCurPendModel = bean
                mPendTypeAdapter.setCurBean(mPendParamBean.mCurPendModel!!)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

        })
        rvTime.adapter = mPendTimeAdapter
        rvTradeOrientation.adapter = mPendSideAdapter
        rvPendType.adapter = mPendTypeAdapter
        mPopWindow.setAnimationStyle(R.style.pop_pend_anim)
        // The mask shown in showPopupWindow is hidden again however the window closes, including
        // touches outside it.
        mPopWindow.setOnDismissListener { maskView?.setVisibility(View.GONE) }
    }

    // True when the picked date lies more than two years back
    private fun isDateAfter(tempView: DatePicker): Boolean {
        val old = Calendar.getInstance()
        old.add(Calendar.YEAR, -2)
        val select = Calendar.getInstance()
        // Picked dates are rebuilt at midnight so that only the day is compared, not the current
        // time of day.
        select[tempView.year, tempView.month, tempView.dayOfMonth, 0, 0] = 0
        // Days on or after the two-year mark pass, so a date exactly two years back is still
        // allowed.
        return select.before(old)
    }


    fun createStar(title: String, type: Int, callback: BaseCallback<DialogInterface>): AlertDialog {
        val builder = AlertDialog.Builder(mContext)
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.pickdate_dialog, null)
        val datePicker = dialogView.findViewById<DatePicker>(R.id.date_picker)
        // Type 1 binds the start picker and any other value the end picker; the lateinit field
        // read later depends on this choice.
        if (type == 1) {
            datePickerStar = datePicker
        } else {
            datePickerEnd = datePicker
        }
        val sb = Calendar.getInstance()
        // The range is today back to exactly two years ago, matching the clamp in onDateChanged.
        datePicker.maxDate = sb.timeInMillis
        sb.add(Calendar.YEAR, -2)
        datePicker.minDate = sb.timeInMillis
        builder.setView(dialogView)
        builder.setTitle(title)
        builder.setPositiveButton(mContext.getString(R.string.withdraw_dialog_ok)) { dialog, which ->
            callback.callback(dialog)
            dialog.cancel()
        }
        builder.setNegativeButton(mContext.getString(R.string.cancel)) { dialog, which -> dialog.cancel() }
        return builder.create()
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Both the extras and the symbol must be present or this throws; the coin id is read but
        // not used for the filter.
        val symbol = data.extras!!.getString("symbol")!!
        val type = "" + data.getIntExtra("coin_id", 0)

        var coinName = ""
        coinName = AliasManager.getAliasSymbol(symbol)
        updateCoinShowView(coinName)
    }

    // Clamps the picker back to two years ago when an older date is picked
    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (isDateAfter(view)) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.YEAR, -2)
            // Re-init resets the picker to the day two years ago and keeps this class as the
            // listener, so later changes are still checked.
            view.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), this)
        }
    }

    fun reset() {
        mPendParamBean.reset()
        updateView(mPendParamBean)
    }

    fun selectEndTime() {
        // The dialog is built once and kept; datePickerEnd is only set inside createStar, so it
        // must run before the init below touches it.
        if (endAlertDialog == null) {
            val title = mContext.getString(R.string.txt_choose_end_time)
            endAlertDialog = createStar(title, 2, object : BaseCallback<DialogInterface> {
                override fun callback(callbackParam: DialogInterface) {
                    // Picker months are 0-based, so one is added before storing; e.g. picker month
                    // 0 is saved as 1.
                    mPendParamBean.setmEndTime(PendParamBean.DateBean(datePickerEnd.dayOfMonth, datePickerEnd.month + 1, datePickerEnd.year))
                    updateEndTimeView()
                    // A hand-picked date may no longer match a preset range, so the time grid
                    // reselects whatever the bean now reports as current.
                    mPendTimeAdapter.setCurBean(mPendParamBean.getmCurrentTimeBean())
                }

            })
        }
        // The picker only moves to the stored end date when one is set; otherwise it keeps
        // whatever was last shown, since the dialog and picker are reused.
        mPendParamBean.endTime?.apply {
            // DateBean stores a 1-based month while DatePicker wants a 0-based one, so one is
            // taken off here; e.g. a stored month of 3 is shown as March (index 2).
            datePickerEnd.init(year, month - 1, day, this@DropdownPendTokenMenu)
        }
        endAlertDialog?.show()
    }


    private fun updateEndTimeView() {
        if (mPendParamBean.endTime == null) {
            tvTimeEnd.textSize = 12f
            tvTimeEnd.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            tvTimeEnd.text = mContext.getString(R.string.lab_the_end_time)
        } else {
            tvTimeEnd.textSize = 14f
            tvTimeEnd.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            tvTimeEnd.text = "${mPendParamBean.endTime?.year}-${mPendParamBean.endTime?.month}-${mPendParamBean.endTime?.day}"
        }

    }

    fun selectStarTime() {
        if (starAlertDialog == null) {
            val title = mContext.getString(R.string.txt_choose_start_time)
            starAlertDialog = createStar(title, 1, object : BaseCallback<DialogInterface> {
                override fun callback(callbackParam: DialogInterface) {
                    mPendParamBean.setStartTime(PendParamBean.DateBean(datePickerStar.dayOfMonth, datePickerStar.month + 1, datePickerStar.year))
                    updateStarTimeView()
                    mPendTimeAdapter.setCurBean(mPendParamBean.getmCurrentTimeBean())
                }

            })
        }
        // Same 1-based to 0-based month shift as for the end date.
        mPendParamBean.starTime?.apply {
            datePickerStar.init(year, month - 1, day, this@DropdownPendTokenMenu)
        }
        starAlertDialog?.show()
    }

    fun showChose(model: BottomChooseDialog.Model<BasePendPresenter.OptionBean>?, current: Int) {
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = BottomChooseDialog(mContext)
        }
        mBottomChooseDialog!!.show(model, current)
    }

    private fun updateStarTimeView() {
        if (mPendParamBean.starTime == null) {
            tvTimeStar.textSize = 12f
            tvTimeStar.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            tvTimeStar.text = mContext.getString(R.string.lab_the_start_time)
        } else {
            tvTimeStar.textSize = 14f
            tvTimeStar.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            tvTimeStar.text = "${mPendParamBean.starTime?.year}-${mPendParamBean.starTime?.month}-${mPendParamBean.starTime?.day}"
        }
    }

    private fun updateTimeView() {
        // The switch view must exist whenever filterTime is on, because it is dereferenced without
        // a null check.
        mHindSwitch!!.isChecked = mPendParamBean.isHide
        // The listener is set after the checked state is restored, so restoring the value does not
        // write back into the bean.
        mHindSwitch!!.setOnCheckedChangeListener { button, isChecked -> mPendParamBean.isHide = isChecked }
        updateStarTimeView()
        updateEndTimeView()
    }

    open fun chooseCoin() {
        if (tokenDialog == null) {
            // mContext must be an Activity, or this cast fails.
            tokenDialog = ChooseTokenDialog(mContext as Activity)
            tokenDialog?.mClickBack = BaseCallback { bean ->
                val symbol = (bean as FundsCoinListBeanV2.ResultBean).symbol
                val coinName = AliasManager.getAliasSymbol(symbol)
                updateCoinShowView(coinName)
            }
        }
        // The dialog opens on the currently chosen coin; the callback stores only the alias
        // symbol, not the coin id.
        tokenDialog?.show(mPendParamBean.mCoin)
    }

    open fun chooseCurrency() {
        // The model and coinList are filled once; otherwise repeated calls would add the array to
        // coinList again.
        if (modelCoinType == null) {
            val tempList = mContext.resources.getStringArray(R.array.currency_filter_array)
            modelCoinType = BottomChooseDialog.Model(mContext.getString(R.string.choose_currency_coin), 1)
            modelCoinType!!.setCallback(object : BaseCallback<BasePendPresenter.OptionBean> {
                override fun callback(bean: BasePendPresenter.OptionBean) {
                    // Option type 0 is the first array entry and means no currency filter, saved
                    // as an empty string.
                    mPendParamBean.mCurrency = if (bean.type == 0) "" else bean.name
                    updateCurrencyShowView()
                }
            })
            // Each option's type is its index in the string array, which is what the lookup below
            // passes as the selected position.
            for (i in tempList.indices) {
                coinList.add(BasePendPresenter.OptionBean(tempList[i], i))
            }
            modelCoinType!!.setmList(coinList)
        }

        var index = 0
        // An empty currency, or a name not in the list, falls back to index 0.
        if (TextUtils.isEmpty(mPendParamBean.mCurrency)) {
            index = 0
        } else {
            for (i in coinList) {
                if (i.name == mPendParamBean.mCurrency) {
                    index = i.type
                    break
                }
            }
        }
        showChose(modelCoinType, index)
    }


    open fun showPopupWindow(bean: PendParamBean, tabView: View, maskView: View) {
        this.maskView = maskView
        updateView(bean)
        if (amination == null) {
            amination = AnimationUtils.loadAnimation(mContext, R.anim.start_anim)
        }
        maskView.startAnimation(amination)
        maskView.visibility = View.VISIBLE
        mPopWindow.showAsDropDown(tabView)
    }

    /**
     * With three columns, every item starting a row (position 0, 3, 6…) gets no left offset, and
     * the others get space.
     */
    class SpacesItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0
            }
        }
    }

    open fun pendModelChange(bean: BasePendModel) {

    }

    fun updateCoinShowView(coin: String) {
        mPendParamBean.mCoin = coin
        updateCoinShowView()
    }

    fun updateCoinShowView() {
        var coinName = ""
        if (TextUtils.isEmpty(mPendParamBean.mCoin)) {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            coinName = mContext.getString(R.string.lab_all_coins)
        } else {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            coinName = AliasManager.getAliasSymbol(mPendParamBean.mCoin)
        }
        tvCoin.text = coinName
    }

    open fun updateCurrencyShowView() {
        var coinName = ""
        if (TextUtils.isEmpty(mPendParamBean.mCurrency)) {
            tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            coinName = mContext.getString(R.string.lab_all_currency)
        } else {
            tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            coinName = mPendParamBean.mCurrency
        }
        tvCurrency.text = coinName
    }

    open fun updateView(bean: PendParamBean) {
        // The bean is kept by reference and must be set before any other method here reads
        // mPendParamBean.
        mPendParamBean = bean
        // sideList and sideBean must be non-null; only the pend type list is allowed to be empty.
        mPendSideAdapter.setList(bean.sideList!!, bean.sideBean!!)

        if (CollectionUtils.isEmpty(bean.mPendTypeList)) {
            ll_pend_type?.visibility = View.GONE
        } else {
            ll_pend_type?.visibility = View.VISIBLE
            // With a non-empty type list a current model must already be set, or this throws.
            mPendTypeAdapter.setList(bean.mPendTypeList!!, bean.mCurPendModel!!)
        }
        updateCoinShowView()
        updateCurrencyShowView()
        if (mPendParamBean.hasFilterHide) {
            ll_hide_switch?.visibility = View.VISIBLE
        } else {
            ll_hide_switch?.visibility = View.GONE
        }
        if (mPendParamBean.filterTime) {
            tv_time_lab?.visibility = View.VISIBLE
            ll_time_txt?.visibility = View.VISIBLE
            ll_rv_time?.visibility = View.VISIBLE
            // The time grid and date labels refresh only when filterTime is on; when off, their
            // stale contents are just hidden.
            mPendTimeAdapter.setList(bean.filterTimeList, bean.getmCurrentTimeBean())
            updateTimeView()

        } else {
            tv_time_lab?.visibility = View.GONE
            ll_time_txt?.visibility = View.GONE
            ll_rv_time?.visibility = View.GONE
        }
    }


    class PendAdapter(context: Context?, layoutId: Int) : CommonAdapter<BottomChooseDialog.IBean>(context, layoutId, ArrayList()) {
        /**
         * Null means no cell is shown as selected.
         */
        private var cur: BottomChooseDialog.IBean? = null
        fun setCurBean(c: BottomChooseDialog.IBean?) {
            cur = c
            notifyDataSetChanged()
        }

        fun setList(datas: List<BottomChooseDialog.IBean>, c: BottomChooseDialog.IBean?) {
            mDatas.clear()
            mDatas.addAll(datas)
            // setCurBean calls notifyDataSetChanged, so the new list and selection are drawn
            // together.
            setCurBean(c)
        }

        override fun convert(holder: ViewHolder, t: BottomChooseDialog.IBean, position: Int) {
            holder.setText(R.id.title, t.name)
            holder.convertView.tag = t
            // Selection compares type values, not instances, so any bean with the same type as cur
            // shows as selected.
            holder.convertView.isSelected = cur != null && cur!!.type == t.type
        }
    }


}
