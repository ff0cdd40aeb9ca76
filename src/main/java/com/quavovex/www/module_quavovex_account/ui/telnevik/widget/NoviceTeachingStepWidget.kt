package com.quavovex.www.module_quavovex_account.ui.telnevik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity

/**
 * Three-step onboarding strip: step 1 register, step 2 verify identity or deposit, step 3 buy.
 * Only the highlighted step's label responds to taps.
 */
class NoviceTeachingStepWidget : RelativeLayout, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Runs after the superclass constructor, so every constructor overload inflates the layout
        // and picks the starting step.
        init()
    }

    private lateinit var content1: TextView
    private lateinit var content4: TextView
    private lateinit var content2: TextView
    private lateinit var divider1: ImageView
    private lateinit var divider2: ImageView
    private lateinit var divider4: ImageView
    private lateinit var divider5: ImageView
    private lateinit var tvTitle: TextView
    private fun init() {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.telnevik_novice_teaching_step_widget, this)

        content1 = findViewById(R.id.novice_teaching_process_content_1)
        content2 = findViewById(R.id.novice_teaching_process_content_2)
        content4 = findViewById(R.id.novice_teaching_process_content_4)
        divider1 = findViewById(R.id.novice_teaching_process_divider_1)
        divider2 = findViewById(R.id.novice_teaching_process_divider_2)
        divider4 = findViewById(R.id.novice_teaching_process_divider_4)
        divider5 = findViewById(R.id.novice_teaching_process_divider_5)
        tvTitle = findViewById(R.id.tv_title)

        content1.setOnClickListener(this)
        content2.setOnClickListener(this)
        content4.setOnClickListener(this)
        // Picks the step from the current account and language; call it again after login or a
        // verification change to refresh the strip.
        setProcessData()
    }

    private val PROCESS1 = 1
    private val PROCESS2 = 2
    private val PROCESS3 = 3
    /**
     * The step shown before setProcessData runs is step 1, and onClick tests against this value.
     */
    private var currentProcess = PROCESS1
    private fun renderDivider(
        @DrawableRes dividerBg1: Int,
        @DrawableRes dividerBg2: Int,
        @DrawableRes dividerBg4: Int,
        @DrawableRes dividerBg5: Int,
    ) {

        divider1.setImageResource(dividerBg1)
        divider2.setImageResource(dividerBg2)
        divider4.setImageResource(dividerBg4)
        divider5.setImageResource(dividerBg5)
    }

    /**
     * currentProcess must be set before setTitleText, because that method reads it to choose the
     * success icons. Values outside 1..3 update currentProcess but leave title, colors and
     * dividers unchanged.
     */
    private fun setProcess(process: Int) {
        currentProcess = process
        setTitleText(process)
        if (process == PROCESS1) {
            renderDivider(
                R.drawable.vector_novice_teaching_process_divider_head_checked,
                R.drawable.vector_novice_teaching_process_divider_mid_left,
                R.drawable.vector_novice_teaching_process_divider_mid_mid,
                R.drawable.vector_novice_teaching_process_divider_end_unchecked
            )
        } else if (process == PROCESS2) {
            renderDivider(
                R.drawable.vector_novice_teaching_process_divider_head_unchecked,
                R.drawable.vector_novice_teaching_process_divider_mid_right,
                R.drawable.vector_novice_teaching_process_divider_mid_left,
                R.drawable.vector_novice_teaching_process_divider_end_unchecked
            )
        } else if (process == PROCESS3) {
            // Only in step 3 does the end divider use the checked drawable; steps 1 and 2 both use
            // unchecked.
            renderDivider(
                R.drawable.vector_novice_teaching_process_divider_head_unchecked,
                R.drawable.vector_novice_teaching_process_divider_mid_mid,
                R.drawable.vector_novice_teaching_process_divider_mid_right,
                R.drawable.vector_novice_teaching_process_divider_end_checked
            )
        }
    }

    private fun setTitleText(process: Int) {
        if (process == PROCESS1) {
            // The step's label gets the theme background and white text, and the other two labels
            // get the muted colors. Each branch colors all three labels, so no earlier state is
            // left behind.
            tvTitle.text = context.getString(R.string.high_quality_investment)
            (content1.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.theme))
            (content2.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            (content4.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            content1.setTextColor(ContextCompat.getColor(context, R.color.white))
            content2.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            content4.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
        } else if (process == PROCESS2) {
            tvTitle.text = context.getString(R.string.novice_step2_title)
            (content1.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            (content2.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.theme))
            (content4.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            content1.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            content2.setTextColor(ContextCompat.getColor(context, R.color.white))
            content4.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
        } else if (process == PROCESS3) {
            tvTitle.text = context.getString(R.string.novice_teaching_process_title_1)
            (content1.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            (content2.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_e_quaternary))
            (content4.parent as ViewGroup)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.theme))
            content1.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            content2.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            content4.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // The tick marks completed steps. Step 2 ticks label 1, and step 3 ticks label 2. These
        // checks read currentProcess, not the process argument, so setProcess assigns it first.
        val succesDrawable = ContextCompat.getDrawable(context, R.drawable.ic_success_16x16)
        if (currentProcess == PROCESS1) {
            // Only step 1 removes icons. Moving from step 3 back to step 2 keeps the tick on label
            // 2.
            content1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            content2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        if (currentProcess == PROCESS2) {
            content1.setCompoundDrawablesWithIntrinsicBounds(succesDrawable, null, null, null)
        }
        if (currentProcess == PROCESS3) {
            content2.setCompoundDrawablesWithIntrinsicBounds(succesDrawable, null, null, null)
        }
    }


    override fun onClick(v: View?) {
        if (v == content1) {
            // A tap on a label that isn't the active step does nothing.
            if (currentProcess == PROCESS1) {
                // 注册
                ActivityRouter.router(context, RegisterActivity::class.java)
            }

        } else if (v == content2) {
            if (currentProcess == PROCESS2) {
                // 充值/ 实名
                if (LanguageUtils.isLangCn()) {
                    VerifyIdentifyChosedActivity.start(context)
                } else {
                    QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(context,1231,ShenCeUtils.TrackPage.HOME_PAGE)
                }
            }
        } else if (v == content4) {
            if (currentProcess == PROCESS3) {
                // 购买
                QuavovexRouter.getShortcutBuyService()
                    .startBuyPage(context, null, ShenCeUtils.TrackPage.HOME_PAGE)
            }
        }
    }

    /**
     * With no account, step 1 (register). With an account, Chinese-language users reach step 3
     * only when is_real_name is 3, and everyone else stays on step 2.
     */
    fun setProcessData() {
        val account = AccountManager.getInstance().getAccount()
        if (account == null) {
            // 未登录
            setProcess(PROCESS1)
        } else {

            if (LanguageUtils.isLangCn()) {
                // 已登录 cn
                val isRealName = account.is_real_name
                // Any value other than 3, including 0, keeps the user on step 2.
                if (isRealName==3) {
                    // 已实名
                    setProcess(PROCESS3)
                } else {
                    // 未实名
                    setProcess(PROCESS2)
                }
            } else {
                // 已登录 ro
                setProcess(PROCESS2)
            }
        }
    }
}
