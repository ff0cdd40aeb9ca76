package com.quavovex.module.fund.bean

import android.view.View
import androidx.annotation.DrawableRes

abstract class FundFuctionBean {

    constructor(
        nameLeft: String,
        @DrawableRes drawableLeft: Int,
        nameMid: String,
        drawableMid: Int,
        nameR: String,
        drawableR: Int
    ) {
        this.nameLeft = nameLeft
        this.drawableLeft = drawableLeft

        this.nameMid = nameMid
        this.drawableMid = drawableMid

        this.nameR = nameR
        this.drawableR = drawableR
    }

    /**
     * With this constructor the three names stay uninitialized; reading one before assignment
     * throws UninitializedPropertyAccessException.
     */
    constructor()

    lateinit var nameLeft:String
    var drawableLeft:Int = 0

    lateinit var nameMid:String
    var drawableMid:Int = 0

    lateinit var nameR:String
    var drawableR:Int = 0

    /**
     * Each click handler pairs with one name and drawable slot: left, mid, right.
     */
    abstract fun clickLeft(v:View)
    abstract fun clickMid(v:View)
    abstract fun clickR(v:View)

    /**
     * Slots are enabled by default; subclasses override to disable one.
     */
    open fun isEnableL():Boolean{return true}
    open fun isEnableM():Boolean{return true}
    open fun isEnableR():Boolean{return true}
}
