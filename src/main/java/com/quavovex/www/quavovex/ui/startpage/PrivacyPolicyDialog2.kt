package com.quavovex.www.quavovex.ui.startpage

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.dialog.BaseDialog

/**
 * Second-chance consent dialog shown after the first was declined. Both buttons report straight to
 * the listener, and the caller dismisses this dialog.
 */
class PrivacyPolicyDialog2 : BaseDialog(), View.OnClickListener {


    private var onConfirmListener: OnConfirmListener? = null
    private lateinit var tvPrivacy:TextView
    private lateinit var tvAgree:TextView
    private lateinit var tvDisAgree:TextView
    private lateinit var tvContent:TextView


    /**
     * activity!! throws if the fragment is detached. It is only reached from initView, while the
     * view is being built.
     */
    private fun getSpannableString(content:String, start:Int,end:Int, url :String) : SpannableString{
        val spannableString = SpannableString(content)
        spannableString.setSpan(CustomClickSpan(activity!!,url), start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color = ContextCompat.getColor(activity!!, R.color.theme)
        spannableString.setSpan(ForegroundColorSpan(color),start,start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun setUrlColor(){
        var startIndex1:Int = 0
        var lastIndex1 : Int = 0

        var startIndex2:Int = 0
        var lastIndex2 : Int = 0
        val content = tvPrivacy.text.toString()

        // Find the two linked document titles by the quote marks used in the current language
        if (LanguageUtils.isLangCn()) {
            startIndex1 = content.indexOf("《")
            // For Chinese, the first closing 》 ends the first link, and the second link runs to
            // the end of the text.
            lastIndex1 = content.indexOf("》", 0) + 1
            startIndex2 = content.indexOf("《",startIndex1+1)
            lastIndex2 = content.length
        } else if (LanguageUtils.isLangKo()) {
            startIndex1 = content.indexOf("<")
            lastIndex1 = content.indexOf(">", 0) + 1
            startIndex2 = content.indexOf("<",startIndex1+1)
            lastIndex2 = content.indexOf(">", lastIndex1 + 1) + 1
        } else if (LanguageUtils.isLangJA()) {
            startIndex1 = content.indexOf("「")
            // Each search starts after the previous mark, so the titles must appear as two ordered
            // 「」 pairs.
            lastIndex1 = content.indexOf("」",startIndex1+1) + 1
            startIndex2 = content.indexOf("「",lastIndex1)
            lastIndex2 = content.indexOf("」",startIndex2+1) + 1
        } else {
            // The quotes are paired in order: 1st with 2nd, and 3rd with 4th. A missing quote
            // gives -1, so the spans fail and the text stays plain.
            startIndex1 = content.indexOf("\"")
            lastIndex1 = content.indexOf("\"", startIndex1 + 1) + 1
            startIndex2 = content.indexOf("\"", lastIndex1)
            lastIndex2 = content.indexOf("\"", startIndex2 + 1) + 1
        }

        val language = LanguageUtils.getLanguageFlag()
        val spannableString = getSpannableString(content,startIndex1,lastIndex1,"https://helpcenter.example/hc/$language/articles/360012309154")
        spannableString.setSpan(CustomClickSpan(activity!!,"https://helpcenter.example/hc/$language/articles/900001318446"),startIndex2,lastIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPrivacy.text = spannableString
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }
    override fun layoutId(): Int {
        return R.layout.dialog_privacy_policy2
    }

    override fun initView(v: View) {
        // Not cancellable, so the user must give an explicit answer.
        setCancel(false)
        tvPrivacy = v.findViewById(R.id.tv_privacy)
        tvAgree = v.findViewById(R.id.tv_agree)
        tvDisAgree = v.findViewById(R.id.tv_disagree)

        tvAgree.setOnClickListener(this)
        tvDisAgree.setOnClickListener(this)
        // An exception from missing marks is caught here, so the dialog still shows, just without
        // links.
        try {
            setUrlColor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        if (v == tvAgree){
            onConfirmListener?.onConfirm(true)
        } else if (v == tvDisAgree) {
            // Unlike the first dialog, Disagree does not dismiss here. The listener decides.
            onConfirmListener?.onConfirm(false)
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }
    /**
     * Link span that always uses the theme color and never underlines.
     */
    class CustomClickSpan(val context: Context, val url:String):ClickableSpan(){
        override fun onClick(widget: View) {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context,url,"",false)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            val color = ContextCompat.getColor(context, R.color.theme)
            ds.color = color
            ds.isUnderlineText = false
        }

    }

    interface OnConfirmListener{
        fun onConfirm(isAgree :Boolean)
    }
}
