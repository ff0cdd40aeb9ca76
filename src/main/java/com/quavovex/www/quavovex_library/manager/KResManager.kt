package com.quavovex.www.quavovex_library.manager

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.application.BaseApplication

/**
 * Every getter reads SharedStatusUtils.isKlineGR() and isCvdGR() on each access, so values are
 * never cached; callers that store a result must read it again after either setting changes.
 */
object KResManager {
    /*K线背景增加子图的颜色*/
    val addMarginBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            // When isKlineGR() is true the plain "rise" set is used; when false the "rg" set is
            // used, and isCvdGR() then picks the cvd variant inside each branch, giving four
            // resources in all.
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_add_space_cvd else R.drawable.selector_add_space
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_add_space_rg_cvd else R.drawable.selector_add_space_rg
        }

    /*k线指标线颜色*/
    val kLineIndicator1: Int
        get() = getColor(R.color.k_indicator01)
    val kLineIndicator2: Int
        get() = getColor(R.color.k_indicator02)
    val kLineIndicator3: Int
        get() = getColor(R.color.k_indicator03)
    val kLineIndicator4: Int
        get() = getColor(R.color.k_indicator04)

    /*k线背景减少子图的颜色*/
    val subMarginBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_sub_space_cvd else R.drawable.selector_sub_space
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_sub_space_rg_cvd else R.drawable.selector_sub_space_rg
        }

    /**
     * The false branch of isKlineGR() keeps the "green" name but takes the "reverse" drawable, so
     * up and down swap colours rather than the arrow direction.
     */
    val arrowsUp: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.arrow_up_green_cvd else R.drawable.arrow_up_green
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.vector_arrow_up_green_reverse_cvd else R.drawable.vector_arrow_up_green_reverse
        }

    val arrowsDown: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.vector_arrows_low_orange_cvd else R.drawable.vector_arrows_low_orange
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.vector_arrows_low_orange_reverse_cvd else R.drawable.vector_arrows_low_orange_reverse
        }
    /**
     * Only the KlineGR branch maps up to the "up" shape; the other branch deliberately returns the
     * "down" shape, and cShareDown mirrors this exactly, so both getters must change together.
     */
    val cShareUp: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.btr_shape_share_direction_up_cvd else R.drawable.btr_shape_share_direction_up
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.btr_shape_share_direction_down_cvd else R.drawable.btr_shape_share_direction_down
        }

    val cShareDown: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.btr_shape_share_direction_down_cvd else R.drawable.btr_shape_share_direction_down
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.btr_shape_share_direction_up_cvd else R.drawable.btr_shape_share_direction_up
        }

    /**
     * Buy uses the rise shape and sell the fall shape only when isKlineGR() is true; otherwise the
     * two swap, keeping buy and sell opposite in colour.
     */
    val leftRadiusBuyBg: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_rise_cvd_radius_left else R.drawable.shape_rise_radius_left
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_fall_cvd_radius_left else R.drawable.shape_fall_radius_left
        }
    val rightRadiusSellBg: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_fall_cvd_radius_right else R.drawable.shape_fall_radius_right
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_rise_cvd_radius_right else R.drawable.shape_rise_radius_right
        }


    /**
     * This ignores isKlineGR(), so the error colour stays the fall colour whatever the rise/fall
     * colour swap is.
     */
    val errorColor: Int
        get() = getColor(if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.fall)

    /**
     * Returns the resource id, not the resolved colour; it must pick the same resource as
     * errorColor.
     */
    val errorColorId: Int
        get() = if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.fall

    /**
     * processFallColorRes and processRiseColorRes return the same four resources with the branches
     * swapped; a change to one needs the matching change to the other.
     */
    val processFallColorRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd_14 else R.color.bg_zebra_sell
        } else {
            if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd_14 else R.color.bg_zebra_buy
        }

    /**
     * A new Drawable is inflated from the resources on each access; the result may be null as
     * ContextCompat.getDrawable allows.
     */
    val progressFallBarDrawable: Drawable?
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR())
                getDrawable(R.drawable.selector_progress_bar_theme_fall_cvd)
            else getDrawable(R.drawable.selector_progress_bar_theme_fall)
        } else {
            if (SharedStatusUtils.isCvdGR())
                getDrawable(R.drawable.selector_progress_bar_theme_rise_cvd)
            else getDrawable(R.drawable.selector_progress_bar_theme_rise)
        }

    val processRiseColorRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd_14 else R.color.bg_zebra_buy
        } else {
            if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd_14 else R.color.bg_zebra_sell

        }

    val progressRiseBarDrawable: Drawable?
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR())
                getDrawable(R.drawable.selector_progress_bar_theme_rise_cvd)
            else getDrawable(R.drawable.selector_progress_bar_theme_rise)
        } else {
            if (SharedStatusUtils.isCvdGR())
                getDrawable(R.drawable.selector_progress_bar_theme_fall_cvd)
            else getDrawable(R.drawable.selector_progress_bar_theme_fall)
        }


    /**
     * Here the false branch keeps "rise" in the name and uses the "gr" variant, unlike
     * riseResRadius20 below, which switches to the "fall" resource.
     */
    val checkedRiseBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_rise_cvd_bg_secondary_2 else R.drawable.selector_rise_bg_secondary_2
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_rise_gr_cvd_bg_secondary_2 else R.drawable.selector_rise_gr_bg_secondary_2
        }
    val riseResRadius20: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_rise_cvd_bg_e_secondary_20 else R.drawable.selector_rise_e_secondary_20
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_fall_cvd_bg_e_secondary_20 else R.drawable.selector_fall_e_secondary_20
        }

    val checkedFallBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_fall_cvd_bg_secondary_2 else R.drawable.selector_fall_bg_secondary_2
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_fall_gr_cvd_bg_secondary_2 else R.drawable.selector_fall_gr_bg_secondary_2
        }

    val fallResRadius20: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_fall_cvd_bg_e_secondary_20 else R.drawable.selector_fall_e_secondary_20
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_rise_cvd_bg_e_secondary_20 else R.drawable.selector_rise_e_secondary_20
        }

    val buyBtnBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_btn_rise_cvd_corners_press else R.drawable.selector_btn_rise_corners_press
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_btn_fall_cvd_corners_press else R.drawable.selector_btn_fall_corners_press
        }

    val sellBtnBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_btn_fall_cvd_corners_press else R.drawable.selector_btn_fall_corners_press
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_btn_rise_cvd_corners_press else R.drawable.selector_btn_rise_corners_press
        }

    /**
     * The non-cvd resources here differ in naming from riseResRadius2; the swap between branches
     * still keeps fall and rise opposite.
     */
    val fallResRadius2: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable.red_light_bg
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable.bg_green_light
        }

    val riseResRadius2: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable.shape_bg_rise_2
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable.shape_bg_fall_2
        }

    /*做空 红色、做多绿色*/
    val markerBtnDown: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable.shape_jacinth
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable.shape_maker_dark_green
        }

    /*做多 绿色 做空红色*/
    val markerBtnUp: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable.shape_maker_dark_green
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable.shape_jacinth
        }

    /**
     * kRiseColor and kFallColor resolve to colour ints; the cvd colours replace k_rise and k_fall,
     * and isKlineGR() decides which of the two is used for rise.
     */
    val kRiseColor: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) getColor(R.color.rise_cvd) else getColor(R
                    .color.k_rise)
        } else {
            if (SharedStatusUtils.isCvdGR()) getColor(R.color.fall_cvd) else getColor(R
                    .color.k_fall)
        }

    val kFallColor: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) getColor(R.color.fall_cvd) else getColor(R.color
                    .k_fall)
        } else {
            if (SharedStatusUtils.isCvdGR()) getColor(R.color.rise_cvd) else getColor(R.color
                    .k_rise)
        }

    /**
     * tcRiseColor must match tcRiseColorRes resolved through getColor; keep the two in step, and
     * the same holds for the fall pair.
     */
    val tcRiseColor: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            getColor(if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd else R.color.tc_rise)
        } else {
            getColor(if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.tc_fall)
        }

    val tcRiseColorRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd else R.color.tc_rise
        } else {
            if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.tc_fall
        }

    val tcFallColor: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            getColor(if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.tc_fall)
        } else {
            getColor(if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd else R.color.tc_rise)
        }

    val tcFallColorRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.color.fall_cvd else R.color.tc_fall
        } else {
            if (SharedStatusUtils.isCvdGR()) R.color.rise_cvd else R.color.tc_rise
        }

    /**
     * The bid, ask and combined depth icons each pick from four drawables, with "gr" used when
     * isKlineGR() is false, which is the opposite of the depth progress bar below.
     */
    val bidDepthIcon: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_depth_bid_type_cvd else R.drawable.ic_depth_bid_type
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_depth_bid_type_gr_cvd else R.drawable.ic_depth_bid_type_gr
        }

    val askDepthIcon: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_depth_ask_type_cvd else R.drawable.ic_depth_ask_type
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_depth_ask_type_gr_cvd else R.drawable.ic_depth_ask_type_gr
        }

    val askBidDepthIcon: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_ask_bid_type_cvd else R.drawable.ic_ask_bid_type
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.ic_ask_bid_type_gr_cvd else R.drawable.ic_ask_bid_type_gr
        }

    /**
     * In this getter the "gr" drawables go with isKlineGR() being true, whereas most other getters
     * use the "gr" names when it is false.
     */
    val klineDepthProgressBarRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_progress_depth_gr_cvd else R
                    .drawable.selector_progress_depth_gr
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.selector_progress_depth_cvd else R
                    .drawable.selector_progress_depth
        }

    val progressBarBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.grid_doing_progressbar_cvd else R
                    .drawable.grid_doing_progressbar
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.grid_doing_progressbar_gr_cvd else R
                    .drawable.grid_doing_progressbar_gr
        }

    val klinePercentFallBg: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable
                    .shape_bg_fall_r2
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable
                    .shape_bg_rise_2
        }

    val klinePercentRiseBg: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_rise_cvd_r2 else R.drawable
                    .shape_bg_rise_2
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_bg_fall_cvd_r2 else R.drawable
                    .shape_bg_fall_r2
        }
    /**
     * Only the cvd setting matters for the thumbnail; isKlineGR() is not read.
     */
    val kLineThumbnail: Int
        get() = if (SharedStatusUtils.isCvdGR()) R.drawable.vector_kline_color_cvd else R
                .drawable.vector_kline_color

    val seekBarBgRes: Int
        get() = if (SharedStatusUtils.isKlineGR()) {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_contract_seek_bar_bg_cvd else R
                    .drawable.shape_contract_seek_bar_bg
        } else {
            if (SharedStatusUtils.isCvdGR()) R.drawable.shape_contract_seek_bar_bg_gr_cvd else R
                    .drawable.shape_contract_seek_bar_bg_gr
        }

    /**
     * Resolves through the application context, so the result follows the application's
     * configuration rather than any activity theme.
     */
    private fun getColor(@ColorRes res: Int): Int {
        return ContextCompat.getColor(BaseApplication.getContext(), res)
    }

    private fun getDrawable(@DrawableRes res: Int): Drawable? {
        return ContextCompat.getDrawable(BaseApplication.getContext(), res)
    }


    /*设置背景跌颜色*/
    fun setBackgroundFallColor(view: View) {
        val drawable = view.background
        if (drawable is GradientDrawable) {
            drawable.setColor(tcFallColor)
        } else {
            view.setBackgroundColor(tcFallColor)
        }
    }

    /*设置背景涨颜色*/
    fun setBackgroundRiseColor(view: View) {
        val drawable = view.background
        if (drawable is GradientDrawable) {
            drawable.setColor(tcRiseColor)
        } else {
            view.setBackgroundColor(tcRiseColor)
        }
    }

    // The getters in function form, as the Kotlin callers write them.
    @JvmName("addMarginBgResOf")
    fun getAddMarginBgRes() = addMarginBgRes

    @JvmName("arrowsDownOf")
    fun getArrowsDown() = arrowsDown

    @JvmName("arrowsUpOf")
    fun getArrowsUp() = arrowsUp

    @JvmName("buyBtnBgResOf")
    fun getBuyBtnBgRes() = buyBtnBgRes

    @JvmName("errorColorOf")
    fun getErrorColor() = errorColor

    @JvmName("errorColorIdOf")
    fun getErrorColorId() = errorColorId

    @JvmName("fallResRadius2Of")
    fun getFallResRadius2() = fallResRadius2

    @JvmName("fallResRadius20Of")
    fun getFallResRadius20() = fallResRadius20

    @JvmName("kLineThumbnailOf")
    fun getKLineThumbnail() = kLineThumbnail

    @JvmName("klineDepthProgressBarResOf")
    fun getKlineDepthProgressBarRes() = klineDepthProgressBarRes

    @JvmName("markerBtnDownOf")
    fun getMarkerBtnDown() = markerBtnDown

    @JvmName("markerBtnUpOf")
    fun getMarkerBtnUp() = markerBtnUp

    @JvmName("processFallColorResOf")
    fun getProcessFallColorRes() = processFallColorRes

    @JvmName("processRiseColorResOf")
    fun getProcessRiseColorRes() = processRiseColorRes

    @JvmName("progressBarBgResOf")
    fun getProgressBarBgRes() = progressBarBgRes

    @JvmName("progressFallBarDrawableOf")
    fun getProgressFallBarDrawable() = progressFallBarDrawable

    @JvmName("progressRiseBarDrawableOf")
    fun getProgressRiseBarDrawable() = progressRiseBarDrawable

    @JvmName("riseResRadius2Of")
    fun getRiseResRadius2() = riseResRadius2

    @JvmName("riseResRadius20Of")
    fun getRiseResRadius20() = riseResRadius20

    @JvmName("seekBarBgResOf")
    fun getSeekBarBgRes() = seekBarBgRes

    @JvmName("sellBtnBgResOf")
    fun getSellBtnBgRes() = sellBtnBgRes

    @JvmName("subMarginBgResOf")
    fun getSubMarginBgRes() = subMarginBgRes

    @JvmName("tcFallColorOf")
    fun getTcFallColor() = tcFallColor

    @JvmName("tcFallColorResOf")
    fun getTcFallColorRes() = tcFallColorRes

    @JvmName("tcRiseColorOf")
    fun getTcRiseColor() = tcRiseColor

    @JvmName("tcRiseColorResOf")
    fun getTcRiseColorRes() = tcRiseColorRes
}
