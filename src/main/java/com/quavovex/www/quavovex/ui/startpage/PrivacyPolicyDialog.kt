package com.quavovex.www.quavovex.ui.startpage

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.dialog.BaseDialog

/**
 * First step of the privacy consent flow. Agree reports true at once. Disagree closes this dialog
 * and opens PrivacyPolicyDialog2, whose answer is passed on to the same listener.
 */
class PrivacyPolicyDialog : BaseDialog(), View.OnClickListener {

    private var onConfirmListener: OnConfirmListener? = null
    private lateinit var tvPrivacy:TextView
    private lateinit var tvAgree:TextView
    private lateinit var tvDisAgree:TextView
    private lateinit var scrollView:ScrollView

    /**
     * Wraps content so that the range [start, end) opens url when tapped. Indexes outside the text
     * make setSpan throw.
     */
    private fun getSpannableString(
        content: String,
        start: Int,
        end: Int,
        url: String,
        hasUnderline: Boolean
    ): SpannableString {
        val spannableString = SpannableString(content)
        spannableString.setSpan(
            CustomClickSpan(requireContext(), url, hasUnderline),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val color = ContextCompat.getColor(requireContext(), R.color.theme)
        spannableString.setSpan(
            ForegroundColorSpan(color),
            start, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Turns the two quoted document titles in tvPrivacy into links. The first links to article
     * 360012309154 and the second to article 900001318446, both localized by the language flag.
     */
    private fun setUrlColor() {
        var startIndex1 = 0
        var lastIndex1 = 0
        var startIndex2 = 0
        var lastIndex2 = 0
        val content = tvPrivacy.text.toString()
        // Find the two linked document titles by the quote marks used in the current language
        if (LanguageUtils.isLangCn()) {
            // For Chinese, the second link runs from the second 《 to the end of the text, not to a
            // closing mark.
            startIndex1 = content.indexOf("《")
            lastIndex1 = content.indexOf("》", 0) + 1
            startIndex2 = content.indexOf("《",startIndex1+1)
            lastIndex2 = content.length
        } else if (LanguageUtils.isLangKo()) {
            startIndex1 = content.indexOf("<")
            lastIndex1 = content.indexOf(">", 0) + 1
            startIndex2 = content.indexOf("<",startIndex1+1)
            // Searching from lastIndex1 + 1 skips the first closing mark, so the second > found
            // closes the second title.
            lastIndex2 = content.indexOf(">", lastIndex1 + 1) + 1
        } else if (LanguageUtils.isLangJA()) {
            startIndex1 = content.indexOf("「")
            lastIndex1 = content.indexOf("」",startIndex1+1) + 1
            startIndex2 = content.indexOf("「",lastIndex1)
            lastIndex2 = content.indexOf("」",startIndex2+1) + 1
        } else {
            // Each end index is one past the closing quote, so the quote is inside the link. For
            // example, in `Read "A" and "B".` the ranges are 5..8 and 13..16.
            startIndex1 = content.indexOf("\"")
            lastIndex1 = content.indexOf("\"", startIndex1 + 1) + 1
            startIndex2 = content.indexOf("\"", lastIndex1)
            lastIndex2 = content.indexOf("\"", startIndex2 + 1) + 1
        }

        // Inserted into the help-center path so the linked article matches the app language.
        var language = LanguageUtils.getLanguageFlag()
        val spannableString = getSpannableString(
            content,
            startIndex1,
            lastIndex1,
            "https://helpcenter.example/hc/$language/articles/360012309154",
            false
        )
        // The second link uses PrivacyPolicyDialog2's span type, which never underlines.
        spannableString.setSpan(
            PrivacyPolicyDialog2.CustomClickSpan(
                requireActivity(),
                "https://helpcenter.example/hc/$language/articles/900001318446"
            ), startIndex2, lastIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The text must hold clickable spans, and the movement method must be LinkMovementMethod.
        // Without it, taps on the spans do nothing.
        tvPrivacy.text = spannableString
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun layoutId(): Int {
        return R.layout.dialog_privacy_policy
    }

    override fun initView(v: View) {
        // Cancelling is turned off, so the dialog closes only through Agree or Disagree.
        setCancel(false)
        tvPrivacy = v.findViewById(R.id.tv_privacy)
        tvAgree = v.findViewById(R.id.tv_agree)
        tvDisAgree = v.findViewById(R.id.tv_disagree)
        scrollView = v.findViewById(R.id.scrollView)
        tvAgree.setOnClickListener(this)
        tvDisAgree.setOnClickListener(this)
        // If a quote mark is missing, indexOf gives -1 and setSpan throws. Catching it leaves the
        // text plain instead of crashing the dialog.
        try {
            setUrlColor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        if (v == tvAgree) {
            onConfirmListener?.onConfirm(true)
        } else if (v == tvDisAgree) {
            // This dialog is dismissed before the second one is shown. Only PrivacyPolicyDialog2's
            // answer reaches onConfirmListener after this point.
            dismiss()
            val dialog = PrivacyPolicyDialog2()
            dialog.setOnConfirmListener(object : PrivacyPolicyDialog2.OnConfirmListener {
                override fun onConfirm(isAgree: Boolean) {
                    dialog.dismiss()
                    if (isAgree) {
                        onConfirmListener?.onConfirm(true)
                    } else {
                        onConfirmListener?.onConfirm(false)
                    }
                }
            })
            // With no attached activity, nothing is shown and the listener is never called.
            activity?.supportFragmentManager?.let { dialog.show(it) }
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    /**
     * Opens url in the account module's web activity. The text uses the theme color, and
     * hasUnderline decides whether it is underlined.
     */
    class CustomClickSpan(val context: Context, val url: String, val hasUnderline: Boolean) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, url, "", false)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            val color = ContextCompat.getColor(context, R.color.theme)
            ds.color = color
            ds.isUnderlineText = hasUnderline
        }
    }

    interface OnConfirmListener {
        fun onConfirm(isAgree: Boolean)
    }
}
