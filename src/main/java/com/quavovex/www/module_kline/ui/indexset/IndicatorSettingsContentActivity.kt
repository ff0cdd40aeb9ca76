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
                KlineMAShared.getKLineMa1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                KlineMAShared.getKLineMa1(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.getKLineMa2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                KlineMAShared.getKLineMa2(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.getKLineMa3IsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                KlineMAShared.getKLineMa3(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineMAShared.getKLineMa4IsShow(),
                R.color.k_indicator04,
                getString(R.string.index_average_cycle) + "4",
                KlineMAShared.getKLineMa4(),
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
        KlineMAShared.setKLineMa1(mData[0].value)
        KlineMAShared.setKLineMa2(mData[1].value)
        KlineMAShared.setKLineMa3(mData[2].value)
        KlineMAShared.setKLineMa4(mData[3].value)
        KlineMAShared.setKLineMa1IsShow(mData[0].isShow)
        KlineMAShared.setKLineMa2IsShow(mData[1].isShow)
        KlineMAShared.setKLineMa3IsShow(mData[2].isShow)
        KlineMAShared.setKLineMa4IsShow(mData[3].isShow)
    }

    /**
     * Same layout and range as MA: four toggleable lines with periods from 2 to 1000.
     */
    private fun addEMAIndicator() {
        mData.add(
            Item(
                KlineEMAShared.getKLineEMa1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                KlineEMAShared.getKLineEMa1(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.getKLineEMa2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                KlineEMAShared.getKLineEMa2(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.getKLineEMa3IsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                KlineEMAShared.getKLineEMa3(),
                2,
                1000,
                true
            )
        )
        mData.add(
            Item(
                KlineEMAShared.getKLineEMa4IsShow(),
                R.color.k_indicator04,
                getString(R.string.index_average_cycle) + "4",
                KlineEMAShared.getKLineEMa4(),
                2,
                1000,
                true
            )
        )
    }

    private fun saveEMAIndicator() {
        KlineEMAShared.setKLineEMa1(mData[0].value)
        KlineEMAShared.setKLineEMa2(mData[1].value)
        KlineEMAShared.setKLineEMa3(mData[2].value)
        KlineEMAShared.setKLineEMa4(mData[3].value)
        KlineEMAShared.setKLineEMa1IsShow(mData[0].isShow)
        KlineEMAShared.setKLineEMa2IsShow(mData[1].isShow)
        KlineEMAShared.setKLineEMa3IsShow(mData[2].isShow)
        KlineEMAShared.setKLineEMa4IsShow(mData[3].isShow)
    }

    /**
     * A single row with no checkbox, period from 2 to 120.
     */
    private fun addBOLLIndicator() {
        mData.add(
            Item(
                KlineBOLLShared.getKLineBollIsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                KlineBOLLShared.getKLineBoll(),
                2,
                120
            )
        )
    }

    /**
     * Reads row 0 only, the single row built by addBOLLIndicator.
     */
    private fun saveBOLLIndicator() {
        KlineBOLLShared.setKLineBoLL(mData[0].value)
        KlineBOLLShared.setKLineBoLLIsShow(mData[0].isShow)
    }

    /*—————————————————————————————————————————副图指标转换分割线———————————————————————————————————————*/

    private fun addMACDIndicator() {
        mData.add(
            Item(
                IndexMACDShared.getIndexMACDShortIsShow(),
                R.color.k_indicator01,
                getString(R.string.index_macd_short),
                IndexMACDShared.getIndexMACDShort(),
                2,
                200
            )
        )
        mData.add(
            Item(
                IndexMACDShared.getIndexMACDLongIsShow(),
                R.color.k_indicator02,
                getString(R.string.index_macd_long),
                IndexMACDShared.getIndexMACDLong(),
                2,
                200
            )
        )
        mData.add(
            Item(
                IndexMACDShared.getIndexMACDMIsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle),
                IndexMACDShared.getIndexMACDM(),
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
        IndexMACDShared.setIndexMACDShort(mData[0].value)
        IndexMACDShared.setIndexMACDLong(mData[1].value)
        IndexMACDShared.setIndexMACDM(mData[2].value)
        IndexMACDShared.setIndexMACDShortIsShow(mData[0].isShow)
        IndexMACDShared.setIndexMACDLongIsShow(mData[1].isShow)
        IndexMACDShared.setIndexMACDMIsShow(mData[2].isShow)
    }


    /**
     * The calculation cycle allows 2..90 and both averaging cycles allow 2..30.
     */
    private fun addKDJIndicator() {
        mData.add(
            Item(
                IndexKDJShared.getIndexNIsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexKDJShared.getIndexN(),
                2,
                90
            )
        )
        mData.add(
            Item(
                IndexKDJShared.getIndexM1IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "1",
                IndexKDJShared.getIndexM1(),
                2,
                30
            )
        )
        mData.add(
            Item(
                IndexKDJShared.getIndexM2IsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "2",
                IndexKDJShared.getIndexM2(),
                2,
                30
            )
        )
    }

    private fun saveKDJIndicator() {
        IndexKDJShared.setIndexN(mData[0].value)
        IndexKDJShared.setIndexM1(mData[1].value)
        IndexKDJShared.setIndexM2(mData[2].value)
        IndexKDJShared.setIndexNIsShow(mData[0].isShow)
        IndexKDJShared.setIndexM1IsShow(mData[1].isShow)
        IndexKDJShared.setIndexM2IsShow(mData[2].isShow)
    }


    /**
     * Each RSI period has its own upper bound: 120, 250 and 500.
     */
    private fun addRSIIndicator() {
        mData.add(
            Item(
                IndexRSIShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexRSIShared.getIndexN1(),
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexRSIShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexRSIShared.getIndexN2(),
                2,
                250
            )
        )
        mData.add(
            Item(
                IndexRSIShared.getIndexN3IsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                IndexRSIShared.getIndexN3(),
                2,
                500
            )
        )
    }

    private fun saveRSIIndicator() {
        IndexRSIShared.setIndexN1(mData[0].value)
        IndexRSIShared.setIndexN2(mData[1].value)
        IndexRSIShared.setIndexN3(mData[2].value)
        IndexRSIShared.setIndexN1IsShow(mData[0].isShow)
        IndexRSIShared.setIndexN2IsShow(mData[1].isShow)
        IndexRSIShared.setIndexN3IsShow(mData[2].isShow)
    }


    /**
     * OBV shows its single row in the second line color, k_indicator02, not the first.
     */
    private fun addOBVIndicator() {
        mData.add(
            Item(
                IndexOBVShared.getIndexNIsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_day),
                IndexOBVShared.getIndexN(),
                2,
                100
            )
        )
    }

    private fun saveOBVIndicator() {
        IndexOBVShared.setIndexN(mData[0].value)
        IndexOBVShared.setIndexNIsShow(mData[0].isShow)
    }


    /**
     * The upper bounds differ per row: 60, 250, then 100.
     */
    private fun addDMAIndicator() {
        mData.add(
            Item(
                IndexDMAShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexDMAShared.getIndexN1(),
                2,
                60
            )
        )
        mData.add(
            Item(
                IndexDMAShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexDMAShared.getIndexN2(),
                2,
                250
            )
        )
        mData.add(
            Item(
                IndexDMAShared.getIndexN3IsShow(),
                R.color.k_indicator03,
                getString(R.string.index_average_cycle) + "3",
                IndexDMAShared.getIndexN3(),
                2,
                100
            )
        )
    }

    private fun saveDMAIndicator() {
        IndexDMAShared.setIndexN1(mData[0].value)
        IndexDMAShared.setIndexN2(mData[1].value)
        IndexDMAShared.setIndexN3(mData[2].value)
        IndexDMAShared.setIndexN1IsShow(mData[0].isShow)
        IndexDMAShared.setIndexN2IsShow(mData[1].isShow)
        IndexDMAShared.setIndexN3IsShow(mData[2].isShow)
    }


    private fun addTRIXIndicator() {
        mData.add(
            Item(
                IndexTRIXShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexTRIXShared.getIndexN1(),
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexTRIXShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexTRIXShared.getIndexN2(),
                2,
                100
            )
        )
    }

    private fun saveTRIXIndicator() {
        IndexTRIXShared.setIndexN1(mData[0].value)
        IndexTRIXShared.setIndexN2(mData[1].value)
        IndexTRIXShared.setIndexN1IsShow(mData[0].isShow)
        IndexTRIXShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addVRIndicator() {
        mData.add(
            Item(
                IndexVRShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexVRShared.getIndexN1(),
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexVRShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexVRShared.getIndexN2(),
                2,
                100
            )
        )
    }

    private fun saveVRIndicator() {
        IndexVRShared.setIndexN1(mData[0].value)
        IndexVRShared.setIndexN2(mData[1].value)
        IndexVRShared.setIndexN1IsShow(mData[0].isShow)
        IndexVRShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addBRARIndicator() {
        mData.add(
            Item(
                IndexBRARShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexBRARShared.getIndexN1(),
                2,
                120
            )
        )
    }

    private fun saveBRARIndicator() {
        IndexBRARShared.setIndexN1(mData[0].value)
        IndexBRARShared.setIndexN1IsShow(mData[0].isShow)
    }


    private fun addEMVIndicator() {
        mData.add(
            Item(
                IndexEMVShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_average_cycle) + "1",
                IndexEMVShared.getIndexN1(),
                2,
                90
            )
        )
        mData.add(
            Item(
                IndexEMVShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_average_cycle) + "2",
                IndexEMVShared.getIndexN2(),
                2,
                60
            )
        )
    }

    private fun saveEMVIndicator() {
        IndexEMVShared.setIndexN1(mData[0].value)
        IndexEMVShared.setIndexN2(mData[1].value)
        IndexEMVShared.setIndexN1IsShow(mData[0].isShow)
        IndexEMVShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addWRIndicator() {
        mData.add(
            Item(
                IndexWRShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_wr1),
                IndexWRShared.getIndexN1(),
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexWRShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_wr2),
                IndexWRShared.getIndexN2(),
                2,
                100
            )
        )
    }

    private fun saveWRIndicator() {
        IndexWRShared.setIndexN1(mData[0].value)
        IndexWRShared.setIndexN2(mData[1].value)
        IndexWRShared.setIndexN1IsShow(mData[0].isShow)
        IndexWRShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addROCIndicator() {
        mData.add(
            Item(
                IndexROCShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexROCShared.getIndexN1(),
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexROCShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexROCShared.getIndexN2(),
                2,
                60
            )
        )
    }

    private fun saveROCIndicator() {
        IndexROCShared.setIndexN1(mData[0].value)
        IndexROCShared.setIndexN2(mData[1].value)
        IndexROCShared.setIndexN1IsShow(mData[0].isShow)
        IndexROCShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addMTMIndicator() {
        mData.add(
            Item(
                IndexMTMShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexMTMShared.getIndexN1(),
                2,
                120
            )
        )
        mData.add(
            Item(
                IndexMTMShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexMTMShared.getIndexN2(),
                2,
                60
            )
        )
    }

    private fun saveMTMIndicator() {
        IndexMTMShared.setIndexN1(mData[0].value)
        IndexMTMShared.setIndexN2(mData[1].value)
        IndexMTMShared.setIndexN1IsShow(mData[0].isShow)
        IndexMTMShared.setIndexN2IsShow(mData[1].isShow)
    }


    private fun addPSYIndicator() {
        mData.add(
            Item(
                IndexPSYShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle) + "1",
                IndexPSYShared.getIndexN1(),
                2,
                100
            )
        )
        mData.add(
            Item(
                IndexPSYShared.getIndexN2IsShow(),
                R.color.k_indicator02,
                getString(R.string.index_calculate_cycle) + "2",
                IndexPSYShared.getIndexN2(),
                2,
                100
            )
        )
    }

    private fun savePSYIndicator() {
        IndexPSYShared.setIndexN1(mData[0].value)
        IndexPSYShared.setIndexN2(mData[1].value)
        IndexPSYShared.setIndexN1IsShow(mData[0].isShow)
        IndexPSYShared.setIndexN2IsShow(mData[1].isShow)
    }

    /**
     * CCI is the only indicator whose period may be 1; every other row has a minimum of 2.
     */
    private fun addCCIIndicator() {
        mData.add(
            Item(
                IndexCCIShared.getIndexN1IsShow(),
                R.color.k_indicator01,
                getString(R.string.index_calculate_cycle),
                IndexCCIShared.getIndexN1(),
                1,
                100
            )
        )
    }

    private fun saveCCIIndicator() {
        IndexCCIShared.setIndexN1(mData[0].value)
        IndexCCIShared.setIndexN1IsShow(mData[0].isShow)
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
