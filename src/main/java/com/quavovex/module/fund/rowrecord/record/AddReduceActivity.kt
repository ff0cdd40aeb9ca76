package com.quavovex.module.fund.rowrecord.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.fund.R
import com.quavovex.module.fund.dorlerio.DorleRioActivity
import com.quavovex.module.fund.rowrecord.model.AddRecordModel
import com.quavovex.module.fund.rowrecord.view.AddReducePagerAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener

class AddReduceActivity : RxBaseActivity() {
    private lateinit var mAddReducePagerAdapter: AddReducePagerAdapter

    lateinit var mData:List<AddRecordModel>

    var resultSymbol = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_add_reduce
    }

    override fun initData() {
        // A missing symbol becomes empty, which setCoinText shows as the "all" label.
        resultSymbol =  intent.getStringExtra(key_symbol) ?: ""
        val mConfirm = intent.getStringExtra(key_confirm) ?: ""
        // Order matters: index 0 is the recharge list and index 1 the withdraw list. The radio
        // buttons, the launch type and page selection all rely on these indexes.
        mData = listOf(
            AddRecordModel(mContext, getString(R.string.recharge_record_title), resultSymbol, mConfirm, false),
            AddRecordModel(mContext, getString(R.string.withdraw_record_title), resultSymbol, mConfirm, true)
        )

        mAddReducePagerAdapter = AddReducePagerAdapter(supportFragmentManager, mData)
    }

    override fun initToolBar() {
        setBackKey(findViewById<Toolbar>(R.id.toolbar_add_reduce))
    }

    private fun setCoinText() {
        if(TextUtils.isEmpty(resultSymbol))
        {
            ( findViewById<TextView>(R.id.tv_select_coin)).text = getString(R.string.bill_type_all)
        }else{
            (findViewById<TextView>(R.id.tv_select_coin)).text = AliasManager.getAliasSymbol(resultSymbol)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setLightStutasBarStyle(R.color.bg_page)
        setContent()
        // Opens on the page given by the launch extra (default 0), without a scroll animation.
        findViewById<ViewPager>(R.id.vp_add_reduce).setCurrentItem(intent.getIntExtra(key_pageType,0), false)
        setCoinText()
        findViewById<TextView>(R.id.tv_select_coin).setOnClickListener {
            DorleRioActivity.startForResult(this, 1110,
                    null, resultSymbol,
                    REQUEST_CODE)
        }
    }


    private fun setContent() {
        (findViewById<ViewPager>(R.id.vp_add_reduce)).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.vp_add_reduce).adapter = mAddReducePagerAdapter
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        findViewById<ViewPager>(R.id.vp_add_reduce).offscreenPageLimit = 2
        // Radio and pager are synced both ways. Setting isChecked from the pager re-selects the
        // page it is already on, so the updates stop there.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            findViewById<ViewPager>(R.id.vp_add_reduce).currentItem = if(checkedId == R.id.radio_btn_left) 0 else 1
        }
        findViewById<ViewPager>(R.id.vp_add_reduce).addOnPageChangeListener(CommPageChangeListener().apply {
            onPageSelected = {
                if (it == 0) {
                    findViewById<RadioButton>(R.id.radio_btn_left).isChecked = true
                } else {
                    findViewById<RadioButton>(R.id.radio_btn_right).isChecked = true
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (data != null && data.extras != null) {
                // The picker returns a symbol whenever extras are present.
                resultSymbol = data.extras!!.getString("symbol")!!
                // A coin_id of 0, or a missing one, means no specific coin, so the filter falls
                // back to all coins.
                if (TextUtils.equals(data.getIntExtra("coin_id",0).toString(), "0")) {
                    resultSymbol = ""
                }
                // Every page gets the new symbol and reloads, not only the visible one.
                mData.forEach {
                    it.coinSymbol = resultSymbol
                    it.onRefresh()
                }
                setCoinText()
            }
        }
    }

    companion object{
        val key_symbol = "symbol"
        val key_confirm = "confirm"
        val key_pageType = "key_pageType"
        /**
         * type picks the initial page: 0 for recharge, 1 for withdraw.
         */
        fun lanch(context: Context, symbol: String, confirm: String,type:Int = 0) {
            val intent = Intent(context, AddReduceActivity::class.java)
            intent.putExtra(key_symbol, symbol)
            intent.putExtra(key_confirm, confirm)
            intent.putExtra(key_pageType, type)
            context.startActivity(intent)
        }
        /**
         * onActivityResult handles only results coming back under this code.
         */
        val REQUEST_CODE = 234
    }
}
