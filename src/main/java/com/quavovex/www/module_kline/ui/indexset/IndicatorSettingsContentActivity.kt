package com.quavovex.www.module_kline.ui.indexset

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.module_kline.R
import com.quavovex.www.module_kline.ui.indexset.model.IndexStateModel
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexBRARShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexCCIShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexDMAShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexEMVShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexKDJShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexMACDShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexMTMShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexOBVShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexPSYShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexROCShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexRSIShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexTRIXShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexVRShared
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexWRShared
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineBOLLShared
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineEMAShared
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineMAShared
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 指标配置内容
 */
class IndicatorSettingsContentActivity : RxBaseActivity(), View.OnClickListener {

    companion object {
        // 选中的指标
        private const val INDICATOR_ITEM = "INDICATOR_ITEM"

        /**
         * The Item is passed as a Serializable extra and read back in initData.
         */
        fun start(context: Context, indicatorItem: IndicatorSettingsListActivity.Item) {
            val intent = Intent(context, IndicatorSettingsContentActivity::class.java)
            intent.putExtra(INDICATOR_ITEM, indicatorItem)
            context.startActivity(intent)
        }
    }

    /**
     * One editable row in the settings list. lineColor is a color resource id, not an ARGB value,
     * because convert resolves it through resources.getColor. value is bounded by
     * minValue..maxValue. showCheckbox defaults to false, so only rows that pass true (the MA and
     * EMA lines) let the user toggle isShow. Every other row keeps the isShow it was loaded with.
     */
    data class Item constructor(
        var isShow: Boolean,
        var lineColor: Int,
        var name: String,
        var value: Int,
        var minValue: Int,
        var maxValue: Int,
        var showCheckbox: Boolean = false
    )

    /**
     * A single list shared by the adapter, the reset rebuild and the save functions. Its row order
     * is the contract between the add* and save* functions of each indicator.
     */
    private val mData: ArrayList<Item> = ArrayList()
    private lateinit var mIndicatorItem: IndicatorSettingsListActivity.Item

    override fun getLayoutId(): Int {
        return R.layout.activity_indicator_settings_content
    }

    override fun initData() {
        // A missing or non-Serializable extra fails this cast and the screen cannot open. It is
        // read here because every later step (toolbar title, rows, introduction text) reads the
        // lateinit mIndicatorItem, which throws if accessed before this assignment.
        mIndicatorItem = intent.getSerializableExtra(INDICATOR_ITEM) as IndicatorSettingsListActivity.Item
        addIndicator()
    }

    override fun initToolBar() {
        val navTitle = v(R.id.nav_title) as TextView
        navTitle.text = mIndicatorItem.simpleName
        setLightStutasBarStyle(R.color.bg_page)
        val navBack: View = v(R.id.nav_back)
        navBack.setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val rvIndicators = findViewById<RecyclerView>(R.id.rv_indicators)
        rvIndicators.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        setAdapter()
        val indicatorName = findViewById<TextView>(R.id.tv_indicator_name)
        indicatorName.text = mIndicatorItem.name
        setIndicatorIntroduce()
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            resetIndicator()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_save)
            .setOnClickListener {
                // Saving comes before finish so the stored values are written while mData still
                // holds the edited rows.
                saveIndicator()
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Only the back button is routed here; reset and save have their own listeners in
        // initViews.
        when (v.id) {
            R.id.nav_back -> {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 重置指标
    private fun resetIndicator() {
        // Anything that is not a MainIndicatorItem is treated as a SubIndicatorItem. A third Item
        // subtype would throw ClassCastException in the sub branches.
        if (mIndicatorItem is IndicatorSettingsListActivity.MainIndicatorItem) {
            resetMainIndicator()
        } else {
            resetSubIndicator()
        }

        // The rows are rebuilt from the stored settings just reset, so the list shows the defaults
        // rather than the user's unsaved edits. The list is cleared first so the rows are not
        // appended after the old ones.
        mData.clear()
        addIndicator()

        // The adapter was built over this same mData instance, so refreshing it is enough and no
        // new adapter is needed.
        findViewById<RecyclerView>(R.id.rv_indicators).adapter?.notifyDataSetChanged()
    }

    private fun resetMainIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.MainIndicatorItem).flag) {
            KlineIndexFlag.MA -> {
                KlineIndexSharedUtils.KlineMAShared.resetKlineMA()
            }
            KlineIndexFlag.EMA -> {
                KlineIndexSharedUtils.KlineEMAShared.resetKlineEMA()
            }
            KlineIndexFlag.BOLL -> {
                KlineIndexSharedUtils.KlineBOLLShared.resetKlineBOLL()
            }
            else -> return
        }
    }

    private fun resetSubIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.SubIndicatorItem).flag) {
            IndexFlag.MACD -> {
                IndexIndexSharedUtils.IndexMACDShared.resetKlineMACD()
            }
            IndexFlag.KDJ -> {
                IndexIndexSharedUtils.IndexKDJShared.resetIndexKDJ()
            }
            IndexFlag.RSI -> {
                IndexIndexSharedUtils.IndexRSIShared.resetIndexRSI()
            }
            IndexFlag.OBV -> {
                IndexIndexSharedUtils.IndexOBVShared.resetIndexOBV()
            }
            IndexFlag.DMA -> {
                IndexIndexSharedUtils.IndexDMAShared.resetIndexDMA()
            }
            IndexFlag.TRIX -> {
                IndexIndexSharedUtils.IndexTRIXShared.resetIndexTRIX()
            }
            IndexFlag.VR -> {
                IndexIndexSharedUtils.IndexVRShared.resetIndexVR()
            }
            IndexFlag.BRAR -> {
                IndexIndexSharedUtils.IndexBRARShared.resetIndexBRAR()
            }
            IndexFlag.EMV -> {
                IndexIndexSharedUtils.IndexEMVShared.resetIndexEMV()
            }
            IndexFlag.WR -> {
                IndexIndexSharedUtils.IndexWRShared.resetIndexWR()
            }
            IndexFlag.ROC -> {
                IndexIndexSharedUtils.IndexROCShared.resetIndexROC()
            }
            IndexFlag.MTM -> {
                IndexIndexSharedUtils.IndexMTMShared.resetIndexMTM()
            }
            IndexFlag.PSY -> {
                IndexIndexSharedUtils.IndexPSYShared.resetIndexPSY()
            }
            IndexFlag.CCI -> {
                IndexIndexSharedUtils.IndexCCIShared.resetIndexCCI()
            }
            else -> return
        }
    }

    // 保存指标
    private fun saveIndicator() {
        // The same main/sub split as in addIndicator, so the save targets match the rows that were
        // built.
        if (mIndicatorItem is IndicatorSettingsListActivity.MainIndicatorItem) {
            saveMainIndicator()
        } else {
            saveSubIndicator()
        }
    }

    /**
     * Unknown flags save nothing, but the save button still closes the screen.
     */
    private fun saveMainIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.MainIndicatorItem).flag) {
            KlineIndexFlag.MA -> {
                saveMAIndicator()
            }
            KlineIndexFlag.EMA -> {
                saveEMAIndicator()
            }
            KlineIndexFlag.BOLL -> {
                saveBOLLIndicator()
            }
            else -> return
        }
    }

    private fun saveSubIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.SubIndicatorItem).flag) {
            IndexFlag.MACD -> {
                saveMACDIndicator()
            }
            IndexFlag.KDJ -> {
                saveKDJIndicator()
            }
            IndexFlag.RSI -> {
                saveRSIIndicator()
            }
            IndexFlag.OBV -> {
                saveOBVIndicator()
            }
            IndexFlag.DMA -> {
                saveDMAIndicator()
            }
            IndexFlag.TRIX -> {
                saveTRIXIndicator()
            }
            IndexFlag.VR -> {
                saveVRIndicator()
            }
            IndexFlag.BRAR -> {
                saveBRARIndicator()
            }
            IndexFlag.EMV -> {
                saveEMVIndicator()
            }
            IndexFlag.WR -> {
                saveWRIndicator()
            }
            IndexFlag.ROC -> {
                saveROCIndicator()
            }
            IndexFlag.MTM -> {
                saveMTMIndicator()
            }
            IndexFlag.PSY -> {
                savePSYIndicator()
            }
            IndexFlag.CCI -> {
                saveCCIIndicator()
            }
            else -> return
        }
    }

    private fun addIndicator() {
        if (mIndicatorItem is IndicatorSettingsListActivity.MainIndicatorItem) {
            addMainIndicator()
        } else {
            addSubIndicator()
        }
    }

    /**
     * There is no else branch here, so an unknown flag leaves mData empty and the list shows no
     * rows.
     */
    private fun addMainIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.MainIndicatorItem).flag) {
            KlineIndexFlag.MA -> {
                addMAIndicator()
            }
            KlineIndexFlag.EMA -> {
                addEMAIndicator()
            }
            KlineIndexFlag.BOLL -> {
                addBOLLIndicator()
            }
            else -> {
            }
        }
    }

    private fun addSubIndicator() {
        when ((mIndicatorItem as IndicatorSettingsListActivity.SubIndicatorItem).flag) {
            IndexFlag.MACD -> {
                addMACDIndicator()
            }
            IndexFlag.KDJ -> {
                addKDJIndicator()
            }
            IndexFlag.RSI -> {
                addRSIIndicator()
            }
            IndexFlag.OBV -> {
                addOBVIndicator()
            }
            IndexFlag.DMA -> {
                addDMAIndicator()
            }
            IndexFlag.TRIX -> {
                addTRIXIndicator()
            }
            IndexFlag.VR -> {
                addVRIndicator()
            }
            IndexFlag.BRAR -> {
                addBRARIndicator()
            }
            IndexFlag.EMV -> {
                addEMVIndicator()
            }
            IndexFlag.WR -> {
                addWRIndicator()
            }
            IndexFlag.ROC -> {
                addROCIndicator()
            }
            IndexFlag.MTM -> {
                addMTMIndicator()
            }
            IndexFlag.PSY -> {
                addPSYIndicator()
            }
            IndexFlag.CCI -> {
                addCCIIndicator()
            }
            else -> {
            }
        }
    }

    /*—————————————————————————————————————————主图指标转换分割线———————————————————————————————————————*/

    private fun addMAIndicator() {
        mData.add(
            Item(
                KlineMAShared.kLineMa1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                KlineMAShared.kLineMa1,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.kLineMa2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                KlineMAShared.kLineMa2,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.kLineMa3IsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                KlineMAShared.kLineMa3,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.kLineMa4IsShow,
                R.color.k_indicator04,
                getString(R.string.index_average_cycle) + "4",
                KlineMAShared.kLineMa4,
                2,
                1000,
                true
            )
        )
    }

    /**
     * Index-based write-back: mData[0..3] must be in the order addMAIndicator appended them.
     * Changing the add order or inserting a row shifts every setting saved here.
     */
    private fun saveMAIndicator() {
        KlineMAShared.kLineMa1 = mData[0].value
        KlineMAShared.kLineMa2 = mData[1].value
        KlineMAShared.kLineMa3 = mData[2].value
        KlineMAShared.kLineMa4 = mData[3].value
        KlineMAShared.kLineMa1IsShow = mData[0].isShow
        KlineMAShared.kLineMa2IsShow = mData[1].isShow
        KlineMAShared.kLineMa3IsShow = mData[2].isShow
        KlineMAShared.kLineMa4IsShow = mData[3].isShow
    }

    /**
     * Same layout and range as MA: four toggleable lines with periods from 2 to 1000.
     */
    private fun addEMAIndicator() {
        mData.add(
            Item(
                KlineEMAShared.kLineEMa1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                KlineEMAShared.kLineEMa1,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.kLineEMa2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                KlineEMAShared.kLineEMa2,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.kLineEMa3IsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                KlineEMAShared.kLineEMa3,
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.kLineEMa4IsShow,
                R.color.k_indicator04,
                getString(R.string.index_average_cycle) + "4",
                KlineEMAShared.kLineEMa4,
                2,
                1000,
                true
            )
        )
    }

    private fun saveEMAIndicator() {
        KlineEMAShared.kLineEMa1 = mData[0].value
        KlineEMAShared.kLineEMa2 = mData[1].value
        KlineEMAShared.kLineEMa3 = mData[2].value
        KlineEMAShared.kLineEMa4 = mData[3].value
        KlineEMAShared.kLineEMa1IsShow = mData[0].isShow
        KlineEMAShared.kLineEMa2IsShow = mData[1].isShow
        KlineEMAShared.kLineEMa3IsShow = mData[2].isShow
        KlineEMAShared.kLineEMa4IsShow = mData[3].isShow
    }

    /**
     * A single row with no checkbox, period from 2 to 120.
     */
    private fun addBOLLIndicator() {
        mData.add(
            Item(
                KlineBOLLShared.kLineBollIsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                KlineBOLLShared.kLineBoll,
                2,
                120
            )
        )
    }

    /**
     * Reads row 0 only, the single row built by addBOLLIndicator.
     */
    private fun saveBOLLIndicator() {
        KlineBOLLShared.kLineBoLL = mData[0].value
        KlineBOLLShared.kLineBoLLIsShow = mData[0].isShow
    }

    /*—————————————————————————————————————————副图指标转换分割线———————————————————————————————————————*/

    private fun addMACDIndicator() {
        mData.add(
            Item(
                IndexMACDShared.indexMACDShortIsShow,
                R.color.k_indicator01,
                getString(R.string.index_macd_short),
                IndexMACDShared.indexMACDShort,
                2,
                200
            )
        )
        mData.add(
            Item(
                IndexMACDShared.indexMACDLongIsShow,
                R.color.k_indicator02,
                getString(R.string.index_macd_long),
                IndexMACDShared.indexMACDLong,
                2,
                200
            )
        )
        mData.add(
            Item(
                IndexMACDShared.indexMACDMIsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle),
                IndexMACDShared.indexMACDM,
                2,
                200
            )
        )
    }

    /**
     * Positions 0, 1 and 2 follow addMACDIndicator: short, long, then the averaging cycle.
     * Reordering either function saves each value into the wrong field.
     */
    private fun saveMACDIndicator() {
        IndexMACDShared.indexMACDShort = mData[0].value
        IndexMACDShared.indexMACDLong = mData[1].value
        IndexMACDShared.indexMACDM = mData[2].value
        IndexMACDShared.indexMACDShortIsShow = mData[0].isShow
        IndexMACDShared.indexMACDLongIsShow = mData[1].isShow
        IndexMACDShared.indexMACDMIsShow = mData[2].isShow
    }


    /**
     * The calculation cycle allows 2..90 and both averaging cycles allow 2..30.
     */
    private fun addKDJIndicator() {
        mData.add(
            Item(
                IndexKDJShared.indexNIsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexKDJShared.indexN,
                2,
                90
            )
        )
        mData.add(
            Item(
                IndexKDJShared.indexM1IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "1",
                IndexKDJShared.indexM1,
                2,
                30
            )
        )
        mData.add(
            Item(
                IndexKDJShared.indexM2IsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "2",
                IndexKDJShared.indexM2,
                2,
                30
            )
        )
    }

    private fun saveKDJIndicator() {
        IndexKDJShared.indexN = mData[0].value
        IndexKDJShared.indexM1 = mData[1].value
        IndexKDJShared.indexM2 = mData[2].value
        IndexKDJShared.indexNIsShow = mData[0].isShow
        IndexKDJShared.indexM1IsShow = mData[1].isShow
        IndexKDJShared.indexM2IsShow = mData[2].isShow
    }


    /**
     * Each RSI period has its own upper bound: 120, 250 and 500.
     */
    private fun addRSIIndicator() {
        mData.add(
            Item(
                IndexRSIShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexRSIShared.indexN1,
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexRSIShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexRSIShared.indexN2,
                2,
                250
            )
        )
        mData.add(
            Item(
                IndexRSIShared.indexN3IsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                IndexRSIShared.indexN3,
                2,
                500
            )
        )
    }

    private fun saveRSIIndicator() {
        IndexRSIShared.indexN1 = mData[0].value
        IndexRSIShared.indexN2 = mData[1].value
        IndexRSIShared.indexN3 = mData[2].value
        IndexRSIShared.indexN1IsShow = mData[0].isShow
        IndexRSIShared.indexN2IsShow = mData[1].isShow
        IndexRSIShared.indexN3IsShow = mData[2].isShow
    }


    /**
     * OBV shows its single row in the second line color, k_indicator02, not the first.
     */
    private fun addOBVIndicator() {
        mData.add(
            Item(
                IndexOBVShared.indexNIsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_day),
                IndexOBVShared.indexN,
                2,
                100
            )
        )
    }

    private fun saveOBVIndicator() {
        IndexOBVShared.indexN = mData[0].value
        IndexOBVShared.indexNIsShow = mData[0].isShow
    }


    /**
     * The upper bounds differ per row: 60, 250, then 100.
     */
    private fun addDMAIndicator() {
        mData.add(
            Item(
                IndexDMAShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexDMAShared.indexN1,
                2,
                60
            )
        )
        mData.add(
            Item(
                IndexDMAShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexDMAShared.indexN2,
                2,
                250
            )
        )
        mData.add(
            Item(
                IndexDMAShared.indexN3IsShow,
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                IndexDMAShared.indexN3,
                2,
                100
            )
        )
    }

    private fun saveDMAIndicator() {
        IndexDMAShared.indexN1 = mData[0].value
        IndexDMAShared.indexN2 = mData[1].value
        IndexDMAShared.indexN3 = mData[2].value
        IndexDMAShared.indexN1IsShow = mData[0].isShow
        IndexDMAShared.indexN2IsShow = mData[1].isShow
        IndexDMAShared.indexN3IsShow = mData[2].isShow
    }


    private fun addTRIXIndicator() {
        mData.add(
            Item(
                IndexTRIXShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexTRIXShared.indexN1,
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexTRIXShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexTRIXShared.indexN2,
                2,
                100
            )
        )
    }

    private fun saveTRIXIndicator() {
        IndexTRIXShared.indexN1 = mData[0].value
        IndexTRIXShared.indexN2 = mData[1].value
        IndexTRIXShared.indexN1IsShow = mData[0].isShow
        IndexTRIXShared.indexN2IsShow = mData[1].isShow
    }


    private fun addVRIndicator() {
        mData.add(
            Item(
                IndexVRShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexVRShared.indexN1,
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexVRShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexVRShared.indexN2,
                2,
                100
            )
        )
    }

    private fun saveVRIndicator() {
        IndexVRShared.indexN1 = mData[0].value
        IndexVRShared.indexN2 = mData[1].value
        IndexVRShared.indexN1IsShow = mData[0].isShow
        IndexVRShared.indexN2IsShow = mData[1].isShow
    }


    private fun addBRARIndicator() {
        mData.add(
            Item(
                IndexBRARShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexBRARShared.indexN1,
                2,
                120
            )
        )
    }

    private fun saveBRARIndicator() {
        IndexBRARShared.indexN1 = mData[0].value
        IndexBRARShared.indexN1IsShow = mData[0].isShow
    }


    private fun addEMVIndicator() {
        mData.add(
            Item(
                IndexEMVShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexEMVShared.indexN1,
                2,
                90
            )
        )
        mData.add(
            Item(
                IndexEMVShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexEMVShared.indexN2,
                2,
                60
            )
        )
    }

    private fun saveEMVIndicator() {
        IndexEMVShared.indexN1 = mData[0].value
        IndexEMVShared.indexN2 = mData[1].value
        IndexEMVShared.indexN1IsShow = mData[0].isShow
        IndexEMVShared.indexN2IsShow = mData[1].isShow
    }


    private fun addWRIndicator() {
        mData.add(
            Item(
                IndexWRShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_wr1),
                IndexWRShared.indexN1,
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexWRShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_wr2),
                IndexWRShared.indexN2,
                2,
                100
            )
        )
    }

    private fun saveWRIndicator() {
        IndexWRShared.indexN1 = mData[0].value
        IndexWRShared.indexN2 = mData[1].value
        IndexWRShared.indexN1IsShow = mData[0].isShow
        IndexWRShared.indexN2IsShow = mData[1].isShow
    }


    private fun addROCIndicator() {
        mData.add(
            Item(
                IndexROCShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexROCShared.indexN1,
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexROCShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexROCShared.indexN2,
                2,
                60
            )
        )
    }

    private fun saveROCIndicator() {
        IndexROCShared.indexN1 = mData[0].value
        IndexROCShared.indexN2 = mData[1].value
        IndexROCShared.indexN1IsShow = mData[0].isShow
        IndexROCShared.indexN2IsShow = mData[1].isShow
    }


    private fun addMTMIndicator() {
        mData.add(
            Item(
                IndexMTMShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexMTMShared.indexN1,
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexMTMShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexMTMShared.indexN2,
                2,
                60
            )
        )
    }

    private fun saveMTMIndicator() {
        IndexMTMShared.indexN1 = mData[0].value
        IndexMTMShared.indexN2 = mData[1].value
        IndexMTMShared.indexN1IsShow = mData[0].isShow
        IndexMTMShared.indexN2IsShow = mData[1].isShow
    }


    private fun addPSYIndicator() {
        mData.add(
            Item(
                IndexPSYShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexPSYShared.indexN1,
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexPSYShared.indexN2IsShow,
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexPSYShared.indexN2,
                2,
                100
            )
        )
    }

    private fun savePSYIndicator() {
        IndexPSYShared.indexN1 = mData[0].value
        IndexPSYShared.indexN2 = mData[1].value
        IndexPSYShared.indexN1IsShow = mData[0].isShow
        IndexPSYShared.indexN2IsShow = mData[1].isShow
    }

    /**
     * CCI is the only indicator whose period may be 1; every other row has a minimum of 2.
     */
    private fun addCCIIndicator() {
        mData.add(
            Item(
                IndexCCIShared.indexN1IsShow,
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexCCIShared.indexN1,
                1,
                100
            )
        )
    }

    private fun saveCCIIndicator() {
        IndexCCIShared.indexN1 = mData[0].value
        IndexCCIShared.indexN1IsShow = mData[0].isShow
    }

    /*—————————————————————————————————————————副图指标转换分割线———————————————————————————————————————*/


    private fun setAdapter() {
        findViewById<RecyclerView>(R.id.rv_indicators).adapter = object : CommonAdapter<Item>(
            this,
            R.layout.item_indicator_settings_content_indicator,
            mData
        ) {
            // convert runs again for a recycled view, so every visual state (checkbox, color,
            // enabled, text) is set on each call rather than only once.
            override fun convert(holder: ViewHolder, content: Item, position: Int) {
                val cbIsShow: CheckBox = holder.getView(R.id.cb_is_show)
                cbIsShow.isChecked = content.isShow
                if (content.showCheckbox) {
                    cbIsShow.visibility = View.VISIBLE
                } else {
                    cbIsShow.visibility = View.GONE
                }
                // A fresh drawable is built per bind so that rows never share a mutable color. The
                // 20f corner radius rounds the swatch.
                holder.setImageDrawable(R.id.iv_line_color, GradientDrawable().apply {
                    this.setColor(resources.getColor(content.lineColor))
                    cornerRadius = 20f
                })
                holder.setText(R.id.tv_name, content.name)
                val etValue: EditText = holder.getView(R.id.et_value)
                // The value field's color and enabled state mirror isShow, so a hidden line's
                // period cannot be edited.
                etValue.setTextColor(
                    resources.getColor(
                        if (content.isShow) R.color.tc_primary else R.color.tc_tertiary
                    )
                )
                etValue.isEnabled = content.isShow
                etValue.setText(content.value.toString())
                // The watcher receives this row's content, so edits to the field are written back
                // into the Item that save* later reads.
                etValue.addTextChangedListener(
                    IndicatorSettingsContentActivitySetAdapterConvertClosure1x2(
                        content,
                        this@IndicatorSettingsContentActivity,
                        etValue
                    )
                )
                // The toggle updates content.isShow directly. The text field is re-styled here so
                // it follows the checkbox without rebinding the row.
                cbIsShow.setOnCheckedChangeListener { buttonView, isChecked ->
                    content.isShow = isChecked
                    etValue.setTextColor(
                        resources.getColor(
                            if (content.isShow) R.color.tc_primary else R.color.tc_tertiary
                        )
                    )
                    etValue.isEnabled = content.isShow
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            }
        }
    }

    /**
     * The introduction text comes from the main-chart or sub-chart state factory, using the same
     * type split as the settings rows.
     */
    private fun setIndicatorIntroduce() {
        val stateModel: IndexStateModel =
            if (mIndicatorItem is IndicatorSettingsListActivity.MainIndicatorItem) IndexStateFactory.getKlineIndexState(
                (mIndicatorItem as IndicatorSettingsListActivity.MainIndicatorItem).flag
            )
            else IndexStateFactory.getIndexState(
                (mIndicatorItem as IndicatorSettingsListActivity.SubIndicatorItem).flag
            )
        findViewById<TextView>(R.id.tv_indicator_introduce).setText(getString(stateModel.content))
    }

}
