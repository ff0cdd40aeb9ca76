package com.quavovex.module.fund.bill.v2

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
import android.widget.DatePicker
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.v2.BillV2ParamBean.DateBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ChooseTokenDialog
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.view.GridDividerItemDecoration
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.Calendar

/**
 *  des:全部账单下拉框
 */
open class DropdownBillTokenMenu : DatePicker.OnDateChangedListener {
    var coinClick: BaseCallback<String>? = null
    fun setHasCoin(has: Boolean) {
        ll_coin_chose?.visibility = View.GONE
    }

    fun chooseCurrency() {
        if (modelCoinType == null){
            val strings = mContext.resources.getStringArray(R.array.currency_filter_array);
            // The model is built once. The coin list is filled only on first call, so entries are
            // not duplicated.
            modelCoinType = BottomChooseDialog.Model<OptionBean>(mContext.getString(R.string.lab_title_chose_market), 1)
            // the selection itself is not handled here
            modelCoinType!!.setCallback(BaseCallback<OptionBean>{


            })
            for (i in strings.indices) {
                // Each option's type is its array index, which also decides its selection in
                // PendAdapter-style matching.
                coinList.add(OptionBean(strings[i], i))
            }
            modelCoinType!!.setmList(coinList)
        }

        // Always opens with index 0 as the current item.
        showChose(modelCoinType, 0)
    }

    /**
     * 显示底部对话框
     */
    open fun showChose(model: BottomChooseDialog.Model<*>?, current: Int) {
        if (mBottomChooseDialog == null) {
            // A single bottom dialog is shared across all models shown through showChose.
            mBottomChooseDialog = BottomChooseDialog<BottomChooseDialog.IBean>(mContext)
        }
        mBottomChooseDialog!!.show(model, current)
    }

    fun showPopupWindow(bean: BillV2ParamBean,tabView: View,maskView :View){
        this.maskView = maskView;
        // The bean must be bound before anything reads mBillV2ParamBean, since it is lateinit.
        updateView(bean)
        if (amination == null) {
            amination = AnimationUtils.loadAnimation(mContext, R.anim.start_anim)
        }
        // The animation is loaded once and replayed on the mask each time the menu opens.
        maskView.startAnimation(amination)
        maskView.visibility  = View.VISIBLE;
        mPopWindow.showAsDropDown(tabView);
    }


    @Keep
    class OptionBean(var nameA: String, var typeB: Int) : BottomChooseDialog.IBean {
        override fun getName(): String = nameA

        override fun getType(): Int = typeB

        override fun getIcon(): String? = null
    }


    var modelCoinType: BottomChooseDialog.Model<OptionBean>? = null;
    private var mBottomChooseDialog: BottomChooseDialog<BottomChooseDialog.IBean>? = null
    lateinit var mBillV2ParamBean: BillV2ParamBean
    lateinit var mPopWindow: PopupWindow
    lateinit var mContext: Context
    lateinit var contentView: View
        private set
    var coinList = mutableListOf<OptionBean>()

    var mCallback: BaseCallback<BillV2ParamBean>? = null
    constructor(context: Context) {
        mContext = context;
        createPopWindows(context);
    }

    private fun createPopWindows(context: Context) {
        // Inflated with a null parent, so root layout params from the XML are ignored. The popup
        // size is set below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.bmf_popup_dropdown_menu_bill_token, null);
        // Full width and content height. The final true makes it focusable, so outside touches and
        // the back key dismiss it.
        mPopWindow  = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ll_coin_chose = contentView.findViewById(R.id.ll_coin_chose)
        rvTime = contentView.findViewById(R.id.rv_pend_time)
        rvTradeOrientation = contentView.findViewById(R.id.rv_order_side)
        rvSecond = contentView.findViewById(R.id.rv_type_second)
        tvChooseCoinLabel = contentView.findViewById(R.id.tv_choose_coin_label)
        tvCoin = contentView.findViewById(R.id.tv_coin_name)
        tv_reset = contentView.findViewById(R.id.tv_reset)
        tv_order_side = contentView.findViewById(R.id.tv_order_side)
        tv_type_second = contentView.findViewById(R.id.tv_type_second)
        tv_time_lab = contentView.findViewById(R.id.tv_time_lab)
        ll_time_txt = contentView.findViewById(R.id.ll_time_txt)
        ll_rv_time = contentView.findViewById(R.id.ll_rv_time)
        ll_order_side = contentView.findViewById(R.id.ll_order_side)
        ll_type_second = contentView.findViewById(R.id.ll_type_second)
        tvTimeStar = contentView.findViewById(R.id.tv_time_star)
        tvTimeEnd = contentView.findViewById(R.id.tv_time_end)
        tvTimeStar.setOnClickListener {
            selectStarTime()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvTimeEnd.setOnClickListener {
            selectEndTime()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_reset.setOnClickListener {
            reset()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvCoin.setOnClickListener(View.OnClickListener {
            chooseCoin()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The same mutable bean passed to showPopupWindow is handed back. Edits made in the
            // menu are already applied to the caller's object before confirm.
            mCallback?.callback(mBillV2ParamBean)
            mPopWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        rvTime.layoutManager = GridLayoutManager(mContext, 3)
        rvSecond.layoutManager = GridLayoutManager(mContext, 3)
        rvTradeOrientation.layoutManager = GridLayoutManager(mContext, 3)

        val space20dp = mContext.resources.getDimensionPixelOffset(R.dimen.space_20dp)
        val space18dp = mContext.resources.getDimensionPixelOffset(R.dimen.space_18dp)

        rvTime.addItemDecoration(GridDividerItemDecoration(space18dp))
        rvTradeOrientation.addItemDecoration(GridDividerItemDecoration(space20dp))
        rvSecond.addItemDecoration(GridDividerItemDecoration(space20dp))

        mPendTimeAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendSideAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mSecondAdapter =  PendAdapter(mContext, R.layout.pend_pop_menu_item)

        mPendTimeAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The tag is set in PendAdapter.convert to the bound item, so the clicked cell
                // carries its own FilterBean.
                mBillV2ParamBean.setTime(view.tag as BillV2Model.FilterBean)
                mPendTimeAdapter.setCurBean(mBillV2ParamBean.getmCurrentTimeBean())
                // A preset time choice can replace the explicit start/end dates, so both labels
                // are redrawn.
                updateStarTimeView()
                updateEndTimeView()
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })

        mPendSideAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Changing the level-one child can change which level-two list applies, so
                // updateSecond runs afterwards.
                mBillV2ParamBean.mBillTypeGroupBean.setBillTypeChildChange(view.tag as BillTypeV2Bean?)
                mPendSideAdapter.setCurBean(mBillV2ParamBean.mBillTypeGroupBean.mBillTypeChild)
                // Rebuilds the level-two row from the newly selected child, or hides it when there
                // is none.
                updateSecond()
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })

        mSecondAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {

                mBillV2ParamBean.mBillTypeGroupBean.mBillTypeSecond = view.tag as BillTypeV2Bean?
                mSecondAdapter.setCurBean(mBillV2ParamBean.mBillTypeGroupBean.mBillTypeSecond)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        rvTime.adapter = mPendTimeAdapter
        rvTradeOrientation.adapter = mPendSideAdapter
        rvSecond.adapter = mSecondAdapter

        mPopWindow.animationStyle = R.style.pop_pend_anim;
        // Hides the mask on every dismiss path, including outside touches, since the window is
        // focusable.
        mPopWindow.setOnDismissListener {
            maskView?.visibility  = View.GONE;
        }
        mPopWindow.contentView = contentView

    }

    fun updateView(bean: BillV2ParamBean){
        mBillV2ParamBean = bean
        if (bean.hasBillTypeLevelOne()) {
            ll_order_side?.visibility = View.VISIBLE
            tv_order_side.text = bean.rootBillType?.opt_menu_text
            val list = ArrayList<BillTypeV2Bean>()
            if (bean.rootBillType?.children != null) {
                for (bean1 in bean.rootBillType!!.children!!) {
                    list.add(bean1)
                }
            }
            // The list is copied so that the adapter does not share the bean's children list.
            mPendSideAdapter.setList(list, bean.mBillTypeGroupBean.mBillTypeChild)
        } else {
            ll_order_side?.visibility = View.GONE
        }
        updateSecond()
        updateCoinShowView()
        // The whole time block is shown or hidden together. When hidden, the time adapter and
        // labels are left as they were.
        if(mBillV2ParamBean.filterTime){
            tv_time_lab?.visibility = View.VISIBLE
            ll_time_txt?.visibility = View.VISIBLE
            ll_rv_time?.visibility = View.VISIBLE
            mPendTimeAdapter.setList(bean.filterTimeList, bean.getmCurrentTimeBean())
            updateTimeView()
        }else{
            tv_time_lab?.visibility = View.GONE
            ll_time_txt?.visibility = View.GONE
            ll_rv_time?.visibility = View.GONE
        }
    }

    var ll_coin_chose: View? = null
    private lateinit var rvTime: RecyclerView
    private lateinit var rvTradeOrientation: RecyclerView
    private lateinit var rvSecond: RecyclerView
    lateinit var tvChooseCoinLabel: TextView
    lateinit var tvCoin: TextView
    lateinit var tv_reset: TextView
    lateinit var tv_order_side: TextView
    lateinit var tv_type_second: TextView

    var tv_time_lab: View? = null
    var ll_time_txt: View? = null
    var ll_rv_time: View? = null
    var ll_order_side: View? = null
    var ll_type_second: View? = null
    lateinit var tvTimeStar: TextView
    lateinit var tvTimeEnd: TextView
    lateinit var datePickerStar: DatePicker
    lateinit var datePickerEnd: DatePicker
    var starAlertDialog: AlertDialog? = null
    var endAlertDialog: AlertDialog? = null

    var maskView: View?=null;


    private fun checkDate(starTime: DateBean?, endTime: DateBean?): Boolean {
        if (starTime != null && endTime != null) {
            // getTimeLong(true) and getTimeLong(false) are presumably the start and end bounds of
            // their days, so equal dates pass. A missing start or end is never rejected.
            if (starTime.getTimeLong(true) > endTime.getTimeLong(false)) {
                ToastUtils.show(mContext.getString(R.string.lab_earlier_than_end_time))
                return false
            }
        }
        return true
    }

    private fun updateSecond() {
        if (!mBillV2ParamBean.hasBillTypeLevelTwo()) {
            ll_type_second?.visibility = View.GONE
        } else {
            ll_type_second?.visibility = View.VISIBLE
            tv_type_second.text = mBillV2ParamBean.mBillTypeGroupBean.mBillTypeChild?.opt_menu_text
            val list = ArrayList<BillTypeV2Bean>()
            if (mBillV2ParamBean.mBillTypeGroupBean.mBillTypeChild?.children != null) {
                for (bean in mBillV2ParamBean.mBillTypeGroupBean.mBillTypeChild?.children!!) {
                    list.add(bean)
                }
            }
            mSecondAdapter.setList(list, mBillV2ParamBean.mBillTypeGroupBean.mBillTypeSecond)
        }
    }

    fun updateCoinShowView(coin:String){
        updateCoinShowView()
    }
    private fun isDateAfter(tempView: DatePicker): Boolean {
        val twoYearsAgo = Calendar.getInstance()
        twoYearsAgo.add(Calendar.YEAR, -2)
        val picked = Calendar.getInstance()
        // Calendar months are zero-based, the same as DatePicker.month, so the picker's month can
        // be passed straight through. Hours, minutes and seconds are zeroed, but milliseconds keep
        // the current value.
        picked.set(tempView.year, tempView.month, tempView.dayOfMonth, 0, 0, 0)
        // This is true only when the picked day falls before the same moment two years ago.
        // Despite the name, it detects dates that are too early, not too late.
        return picked.before(twoYearsAgo)
    }

    private lateinit var mPendTimeAdapter: PendAdapter
    /**
     * 交易方向
     */
    private lateinit var mPendSideAdapter: PendAdapter
    private lateinit var mSecondAdapter: PendAdapter


    /**
     * Resets the shared bean in place and redraws every section from it.
     */
    fun reset() {
        mBillV2ParamBean.reset()
        updateView(mBillV2ParamBean)
    }

    private fun updateTimeView() {
        updateStarTimeView()
        updateEndTimeView()
    }

    private fun updateStarTimeView() {
        if (mBillV2ParamBean.starTime == null) {
            tvTimeStar.textSize = 12f
            tvTimeStar.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            tvTimeStar.text = mContext.getString(R.string.lab_the_start_time)
        } else {
            tvTimeStar.textSize = 14f
            tvTimeStar.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            val st = mBillV2ParamBean.starTime
            // Displays the one-based month without padding, for example 2023-3-5.
            tvTimeStar.text = st!!.year.toString() + "-" + st.month + "-" + st.day
        }
    }

    private fun updateEndTimeView() {
        if (mBillV2ParamBean.endTime == null) {
            tvTimeEnd.textSize = 12f
            tvTimeEnd.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            tvTimeEnd.text = mContext.getString(R.string.lab_the_end_time)
        } else {
            tvTimeEnd.textSize = 14f
            tvTimeEnd.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            val st = mBillV2ParamBean.endTime
            tvTimeEnd.text = st!!.year.toString() + "-" + st.month + "-" + st.day
        }
    }

    fun selectStarTime() {
        // The dialog and its picker are built only once. Later calls reuse the same
        // datePickerStar, so min/max dates stay fixed at the moment of first creation.
        if (starAlertDialog == null) {
            starAlertDialog = createStar(mContext.getString(R.string.txt_choose_start_time), 1, BaseCallback<DialogInterface> { _ ->
                val starTime = DateBean(datePickerStar.dayOfMonth, datePickerStar.month + 1, datePickerStar.year)
                // An invalid range leaves the dialog open and keeps the previous start time, so
                // the user can pick again.
                if (checkDate(starTime, mBillV2ParamBean.endTime)) {

                    mBillV2ParamBean.setStartTime(starTime)
                    updateStarTimeView()

                    // Choosing an explicit date can change which preset the bean treats as
                    // current, so the time grid highlight is refreshed.
                    mPendTimeAdapter.setCurBean(mBillV2ParamBean.getmCurrentTimeBean())
                    starAlertDialog?.cancel()
                }
            })
        }
        if (mBillV2ParamBean.starTime != null) {
            // DateBean's one-based month is converted back to the picker's zero-based month, so
            // month 3 is shown as picker month 2.
            datePickerStar.init(mBillV2ParamBean.starTime!!.year, mBillV2ParamBean.starTime!!.month - 1, mBillV2ParamBean.starTime!!.day, this)
        }
        starAlertDialog?.show()
    }

    fun selectEndTime() {
        if (endAlertDialog == null) {
            endAlertDialog = createStar(mContext.getString(R.string.txt_choose_end_time), 2, BaseCallback<DialogInterface> { _ ->
                val endTime = DateBean(datePickerEnd.dayOfMonth, datePickerEnd.month + 1,
                        datePickerEnd.year)
                if (checkDate(mBillV2ParamBean.starTime, endTime)) {
                    mBillV2ParamBean.setmEndTime(endTime)
                    updateEndTimeView()
                    mPendTimeAdapter.setCurBean(mBillV2ParamBean.getmCurrentTimeBean())
                    endAlertDialog?.cancel()
                }
            })
        }
        if (mBillV2ParamBean.endTime != null) {
            datePickerEnd.init(mBillV2ParamBean.endTime!!.year, mBillV2ParamBean.endTime!!.month - 1, mBillV2ParamBean.endTime!!.day, this)
        }
        endAlertDialog?.show()
    }

    fun createStar(title: String, type: Int, callback: BaseCallback<DialogInterface>): AlertDialog {
        val dialog = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val dateView = inflater.inflate(R.layout.pickdate_dialog, null)
        val datePicker = dateView.findViewById<DatePicker>(R.id.date_picker)
        if (type == 1) {
            // The type decides which lateinit picker field is bound. Any value other than 1 binds
            // the end picker.
            datePickerStar = datePicker
        } else {
            datePickerEnd = datePicker
        }
        val calendar = Calendar.getInstance()
        // The selectable range is the last two years up to now. For example, if opened on 15 Mar,
        // min is 15 Mar two years earlier.
        datePicker.maxDate = calendar.timeInMillis
        calendar.add(Calendar.YEAR, -2)
        datePicker.minDate = calendar.timeInMillis
        dialog.setView(dateView)
        dialog.setTitle(title)
        dialog.setPositiveButton(mContext.getString(R.string.withdraw_dialog_ok)) { dialogInterface: DialogInterface, which: Int ->
            callback.callback(dialogInterface)
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
        dialog.setNegativeButton(mContext.getString(R.string.cancel)) { dialogInterface: DialogInterface, which: Int ->
            dialogInterface.cancel()
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
        return dialog.create()
    }

    /**
     * This listener is attached only through init() in selectStarTime/selectEndTime. A picker that
     * was never re-initialised does not report here, and is held only by its own minDate.
     */
    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (isDateAfter(view)) {
            val twoYearsAgo = Calendar.getInstance()
            twoYearsAgo.add(Calendar.YEAR, -2)
            // Snaps the picker back to exactly two years before today, the same bound createStar
            // sets as minDate. Passing this keeps the listener attached after the reset.
            view.init(twoYearsAgo[Calendar.YEAR], twoYearsAgo[Calendar.MONTH],
                    twoYearsAgo[Calendar.DAY_OF_MONTH], this)
        }
    }


    var tokenDialog: ChooseTokenDialog? = null
    open fun chooseCoin() {
        if (tokenDialog == null) {
            // The context must be an Activity, or the cast throws.
            tokenDialog = ChooseTokenDialog(mContext as Activity)
            tokenDialog?.mClickBack = BaseCallback { o ->
                val firstBean = o as FundsCoinListBeanV2.ResultBean
                val coin = firstBean.symbol
                val id = firstBean.id
                val alisaCoin = AliasManager.getAliasSymbol(coin)
                // The alias symbol is stored, not the raw symbol. The id is kept as a string.
                mBillV2ParamBean.mCoin = alisaCoin
                mBillV2ParamBean.mCoinId = id.toString()
                updateCoinShowView(alisaCoin)
            }
        }
        // Passes the current coin so the dialog can mark it.
        tokenDialog!!.show(mBillV2ParamBean.mCoin)
    }
    var amination:Animation?=null

    open fun updateCoinShowView() {
        val showName: String?
        if (TextUtils.isEmpty(mBillV2ParamBean.mCoin)) {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_tertiary))
            showName = mContext.getString(R.string.lab_all_coins)
        } else {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            showName = AliasManager.getAliasSymbol(mBillV2ParamBean.mCoin)

        }
        tvCoin.text = showName
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        val extras = data.extras
        // Both extras are required here. A missing bundle or symbol throws.
        val coinName = extras!!.getString("symbol")!!
        // A missing coin_id becomes "0".
        val id = "" + data.getIntExtra("coin_id", 0)
        val name = AliasManager.getAliasSymbol(coinName)
        mBillV2ParamBean.mCoin = name
        mBillV2ParamBean.mCoinId = id
        updateCoinShowView(name)
    }

    open class PendAdapter(context: Context?, layoutId: Int) : CommonAdapter<BottomChooseDialog.IBean>(context, layoutId, ArrayList()) {
        private var cur: BottomChooseDialog.IBean? = null
        fun setCurBean(c: BottomChooseDialog.IBean?) {
            cur = c
            notifyDataSetChanged()
        }
        fun setList(datas : List<BottomChooseDialog.IBean>,c: BottomChooseDialog.IBean?){
            // mDatas is the base adapter's backing list. It is replaced in place and then redrawn
            // via setCurBean.
            mDatas.clear()
            mDatas .addAll(datas)
            setCurBean(c)
        }

        override fun convert(holder: ViewHolder, t: BottomChooseDialog.IBean, position: Int) {
            holder.setText(R.id.title, t.name)
            holder.convertView.tag = t
            // Selection matches on getType() rather than identity, so distinct beans with equal
            // types all appear selected.
            holder.convertView.isSelected = cur != null && cur!!.type == t.type


        }

    }

    class SpacesItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            // In a three-column grid the first cell of each row gets no left gap, and the others
            // get space.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0
            }
        }
    }


    class BillTypeAdapter(context: Context?, layoutId: Int) : PendAdapter(context, layoutId) {
        override fun convert(holder: ViewHolder, t: BottomChooseDialog.IBean, position: Int) {
            super.convert(holder, t, position)
            // The first cell always shows the "all" label, whatever name the bean holds.
            if (position == 0) {
                holder.setText(R.id.title, mContext!!.getString(R.string.all))
            }
        }

    }
    companion object{
        const val REQUEST_CODE = 234

    }



}
