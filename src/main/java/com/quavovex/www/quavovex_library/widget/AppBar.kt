package com.quavovex.www.quavovex_library.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.www.quavovex_library.R
import com.bumptech.glide.Glide

/**
 * Toolbar whose title, subtitle, side icons and two menu slots live in an inflated custom layout;
 * the built-in Toolbar title and subtitle are kept empty.
 */
class AppBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    private var mBackIcon: Drawable? = null
    private var mTitle: String? = ""
    private var mSubtitle: String? = ""
    private var mMenu1: String? = ""
    private var mMenu2: String? = ""
    private var mMenuIcon1: Drawable? = null
    private var mMenuIcon2: Drawable? = null
    private var mLeftIcon: Drawable? = null
    private var mRightIcon: Drawable? = null

    private var mFL: (() -> Unit)? = null
    private var mML1: (() -> Unit)? = null
    private var mML2: (() -> Unit)? = null
    private var mTL: (() -> Unit)? = null

    /**
     * initAttrs must run before initView, because initView reads the fields that the XML
     * attributes fill.
     */
    init {
        initAttrs(attrs)
        initView()
    }

    private fun initListener() {
        //返回
        setNavigationOnClickListener {
            // A listener set with setOnBackListener replaces the default back behaviour. Without
            // one, back is sent to the host only when the context is an Activity; otherwise a tap
            // does nothing.
            if (mFL != null) mFL?.invoke()
            else if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }

        //标题
        findViewById<ConstraintLayout>(R.id.cl_app_bar).setOnClickListener { mTL?.invoke() }

        //菜单1
        findViewById<TextView>(R.id.tv_app_bar_menu1).setOnClickListener { mML1?.invoke() }
        // The text and icon of a menu slot share one callback, so whichever of the two is visible
        // fires the same action.
        findViewById<ImageView>(R.id.iv_app_bar_menu1).setOnClickListener { mML1?.invoke() }

        //菜单2
        findViewById<TextView>(R.id.tv_app_bar_menu2).setOnClickListener { mML2?.invoke() }
        findViewById<ImageView>(R.id.iv_app_bar_menu2).setOnClickListener { mML2?.invoke() }
    }

    fun initAttrs(attrs: AttributeSet?) {
        // A view built in code has no attributes, so every field keeps its default and only the
        // default back icon is missing.
        if (null == attrs) return

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.AppBar)
        for (index in 0 until typeArray.indexCount) {
            val typeIndex = typeArray.getIndex(index)
            if (typeIndex == R.styleable.AppBar_title) {
                mTitle = typeArray.getString(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_subtitle) {
                mSubtitle = typeArray.getString(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_back_icon) {
                mBackIcon = typeArray.getDrawable(typeIndex)

            } else if (typeIndex == R.styleable.AppBar_menu_name) {
                mMenu1 = typeArray.getString(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_menu_icon) {
                mMenuIcon1 = typeArray.getDrawable(typeIndex)

            } else if (typeIndex == R.styleable.AppBar_menu2_name) {
                mMenu2 = typeArray.getString(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_menu2_icon) {
                mMenuIcon2 = typeArray.getDrawable(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_left_icon) {
                mLeftIcon = typeArray.getDrawable(typeIndex)
            } else if (typeIndex == R.styleable.AppBar_right_icon) {
                mRightIcon = typeArray.getDrawable(typeIndex)
            }
        }

        // The default back icon is applied only in the branch that reads attributes.
        if (mBackIcon == null) {
            mBackIcon = context.resources.getDrawable(R.drawable.ic_vector_back)
        }

        // The TypedArray is recycled only after every value has been read, because it cannot be
        // read once recycled.
        typeArray.recycle()
    }

    fun initView() {
        View.inflate(context, R.layout.widget_app_bar, this)
        navigationIcon = mBackIcon
        // The built-in title and subtitle are cleared so they do not draw next to the custom title
        // views.
        title = ""
        subtitle = ""

        findViewById<TextView>(R.id.tv_app_bar_title).text = mTitle

        // A subtitle that is null or empty hides its view completely (GONE) instead of leaving an
        // empty gap.
        if (null == mSubtitle || mSubtitle?.isEmpty()!!) {
            findViewById<TextView>(R.id.tv_app_bar_subtitle).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tv_app_bar_subtitle).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_app_bar_subtitle).setText(mSubtitle)
        }

        if (mLeftIcon == null) {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setImageDrawable(mLeftIcon)
        }

        if (mRightIcon == null) {
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setImageDrawable(mRightIcon)
        }

        // When both are set, menu text takes priority over the menu icon. If neither is set,
        // visibility is left to the layout.
        if (null != mMenu1 && mMenu1?.isNotEmpty()!!) {
            //菜单 1
            findViewById<TextView>(R.id.tv_app_bar_menu1).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_app_bar_menu1).setText(mMenu1)
        } else if (mMenuIcon1 != null) {
            findViewById<ImageView>(R.id.iv_app_bar_menu1).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_menu1).setImageDrawable(mMenuIcon1)
        }

        if (null != mMenu2 && mMenu2?.isNotEmpty()!!) {
            //菜单 2
            findViewById<TextView>(R.id.tv_app_bar_menu2).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_app_bar_menu2).setText(mMenu2)
        } else if (mMenuIcon2 != null) {
            findViewById<ImageView>(R.id.iv_app_bar_menu2).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_menu2).setImageDrawable(mMenuIcon2)
        }
        // Listeners are attached last, after inflation, because they look up views that exist only
        // once the layout is inflated.
        initListener()
    }

    override fun setTitle(title: CharSequence?) {
        // The safe call is needed because Toolbar's constructor can call this override before the
        // layout is inflated, when the view does not exist yet.
        findViewById<TextView>(R.id.tv_app_bar_title)?.text = title
    }

    override fun setTitle(resId: Int) {
        findViewById<TextView>(R.id.tv_app_bar_title)?.setText(resId)
    }

    /**
     * 标题颜色
     */
    fun setTitleColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.tv_app_bar_title)?.setTextColor(color)
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        findViewById<TextView>(R.id.tv_app_bar_subtitle)?.text = subtitle
    }

    override fun setSubtitle(resId: Int) {
        findViewById<TextView>(R.id.tv_app_bar_subtitle)?.setText(resId)
    }

    /**
     * Unlike setSubtitle, this method also switches visibility: null or empty hides the view.
     */
    fun setSubTitle(title: String?) {
        if (null == title || title.isEmpty()) {
            findViewById<TextView>(R.id.tv_app_bar_subtitle).setVisibility(View.GONE)
            return
        }
        findViewById<TextView>(R.id.tv_app_bar_subtitle).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_app_bar_subtitle).setText(title)
    }

    fun setLeftIcon(@DrawableRes resId: Int) {
        // A resId of -1 hides the icon; any other value is shown as a drawable resource.
        if (resId == -1) {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setImageResource(resId)
        }
    }

    fun setLeftIcon(url: String) {
        // An empty url hides the icon. Otherwise Glide loads it asynchronously into the view.
        if (url.isEmpty()) {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_title_left_icon).setVisibility(View.VISIBLE)
            Glide.with(context).load(url).into(findViewById<ImageView>(R.id.iv_app_bar_title_left_icon))
        }
    }

    fun setRightIcon(@DrawableRes resId: Int) {
        if (resId == -1) {
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_app_bar_title_right_icon).setImageResource(resId)
        }
    }

    fun setMenu(name: String?) {
        // Null or empty hides only the text; the menu icon keeps whatever visibility it has.
        if (name == null || name.isEmpty()) {
            findViewById<TextView>(R.id.tv_app_bar_menu1).visibility = View.GONE
        } else {
            // The icon is hidden first so the text and the icon never show at the same time in
            // slot 1.
            findViewById<ImageView>(R.id.iv_app_bar_menu1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_app_bar_menu1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_app_bar_menu1).text = name
        }
    }


    fun setMenu2(name: String?) {
        if (name == null || name.isEmpty()) {
            findViewById<TextView>(R.id.tv_app_bar_menu2).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_menu2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_app_bar_menu2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_app_bar_menu2).text = name
        }
    }

    /**
     * This toggles only the icon of menu 2; the text view is not changed.
     */
    fun setMenu2Visible(visible: Boolean) {
        if (visible) {
            findViewById<ImageView>(R.id.iv_app_bar_menu2)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_app_bar_menu2)?.visibility = View.GONE
        }
    }


    /**
     * ==============================================================================
     * 监听事件
     * ==============================================================================
     */

    fun setOnBackListener(listener: () -> Unit) {
        // The listener is read when the click happens, so it can be set at any time after
        // construction.
        mFL = listener
    }

    fun setOnMenu1Listener(listener: () -> Unit) {
        mML1 = listener
    }

    fun setOnMenu2Listener(listener: () -> Unit) {
        mML2 = listener
    }

    fun setOnTitleListener(listener: () -> Unit) {
        mTL = listener
    }
}
