package com.quavovex.www.quavovex_library.widget.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.utils.QRCodeGenerate
import com.frank.www.base_library.utils.ui.ScreenUtils

import java.util.ArrayList

class ShareGalleryPop @SuppressLint("CheckResult")
constructor(val adapter: BaseShareItemViewAdapter, activity: Activity, private val mPage: String) : BaseSharePop(activity) {
    lateinit var mGalleryView: ViewPager
    lateinit var mSubPageAdapter: SubPageAdapter
    lateinit var mTvInfo : TextView

    /**
     * Runs after the base constructor has built mRootView, so the gallery views can be looked up
     * here.
     */
    init {
        initView()
    }

    override fun getLayout(): Int = R.layout.pop_share_gallery

    override fun initShareBottomView(): ShareBottomView {

        return mRootView!!.findViewById(R.id.spv_pop_share_img_platform)

    }


    override fun initView() {

        mGalleryView = mRootView.findViewById(R.id.vp_content)
        mTvInfo = mRootView.findViewById<View>(R.id.tv_info) as TextView
        mSubPageAdapter = SubPageAdapter(mActivity, adapter!!)
        mGalleryView!!.adapter = mSubPageAdapter
        // Keeps up to three pages on each side alive.
        mGalleryView!!.offscreenPageLimit = 3
        mGalleryView!!.currentItem = 0
        mGalleryView!!.setPageTransformer(true, ZoomOutPageTransformer())

        val bottomInfo = adapter.bottomInfo

        // The info line stays at its layout default visibility when the adapter gives no bottom
        // text.
        if (bottomInfo!=null){
            mTvInfo.visibility=View.VISIBLE
            mTvInfo.text=bottomInfo
        }


    }

    public override fun share() {

        // Shares the outer page container for the current item, which includes the QR code, not
        // just the adapter's content view.
        val bitmap = BitmapBuilder.getBitmap(mSubPageAdapter.getSelectView(mGalleryView.currentItem))
        val shareUtils = ShareUtils.getInstance()
        shareUtils.shareBitmap(bitmap)
        ShenCeUtils.trackInvite(mActivity, false,mPage)
    }

    class SubPageAdapter(val context: Context, val adapt: BaseShareItemViewAdapter) : PagerAdapter() {
        val mData: MutableList<View> = ArrayList()

        /**
         * Pages are cached by position and never rebuilt, so each page is bound and its QR code
         * generated once.
         */
        private val mContentView: MutableList<View> = ArrayList() // 已创建的页面，instantiateItem 时复用

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
            // The view is only detached; it stays cached and instantiateItem re-adds it when
            // needed.
            container.removeView(mContentView[position])
        }

        override fun getCount(): Int {
            return adapt.getItemCount()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getPageTitle(position: Int): CharSequence {
            return adapt.getPageTitle(position)
        }


        fun getSelectView(position: Int): View {
            return mData[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages are created strictly in order, so position always equals the cache size on a
            // miss.
            if (position < mContentView.size) {
                // Cached pages are returned without being re-added to the container.
                return mContentView[position]
            }
            val inflate = LayoutInflater.from(container.context).inflate(R.layout.widget_share_gallery_item, container,false)
            val contentLayout = inflate.findViewById<FrameLayout>(R.id.fl_content)
            val viewHolder = adapt.onCreateViewHolder(contentLayout, position)
            adapt.onBindViewHolder(viewHolder, position)
            // Scales the content to 80% and shifts it up and left by 30dp and 48dp so it sits
            // inside the item frame.
            viewHolder.convertView.scaleX=0.8F
            viewHolder.convertView.scaleY=0.8F
            viewHolder.convertView.translationX=-ScreenUtils.dp2Px(context, 30f)
            viewHolder.convertView.translationY=-ScreenUtils.dp2Px(context, 48f)

            contentLayout.addView(viewHolder.convertView)

            mData.add(inflate)
            mContentView.add(inflate)

            container.addView(inflate)

            val size = ScreenUtils.dp2Px(container.context, 56f)
            val inviteLink = adapt.getInviteLink()
            // Falls back to the default invite link when the adapter returns an empty one; the QR
            // code is 56dp square.
            val bitmap = QRCodeGenerate.generateQRCode(if (TextUtils.isEmpty(inviteLink)) QuavovexUrl.getInviteLink() else inviteLink, size.toInt(), size.toInt())
            val imageView = inflate.findViewById<ImageView>(R.id.qrCodeImageView)
            imageView.setImageBitmap(bitmap)
            return inflate
        }
    }

    class ZoomOutPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = MIN_ALPHA
                page.scaleX = MIN_SCALE
                page.scaleY = MIN_SCALE

            } else if (position <= 1) { // [-1,1]
                if (position < 0) { //[-1,0)
                    // Position is clamped to -REMAIN_SCALE (-0.1), so alpha bottoms out at 0.8 and
                    // scale at 0.9 for an adjacent page.
                    val tempPo = if (position < -REMAIN_SCALE) -REMAIN_SCALE else position
                    //缩小
                    val realPo = tempPo

                    page.alpha = 1 + 2 * realPo
                    page.scaleY = realPo + 1
                    page.scaleX = realPo + 1
                } else { //[0,1]
                    val tempPo = if (position > REMAIN_SCALE) REMAIN_SCALE else position
                    //缩小
                    val realPo = tempPo
                    // Mirror of the left side: at position 0.1 or more, alpha 1 - 0.2 = 0.8 and
                    // scale 0.9, matching MIN_ALPHA and MIN_SCALE.
                    page.alpha = 1 - 2 * realPo
                    page.scaleY = 1 - realPo
                    page.scaleX = 1 - realPo

                }

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.alpha = MIN_ALPHA
                page.scaleX = MIN_SCALE
                page.scaleY = MIN_SCALE
            }
        }

        companion object {
            const val MIN_SCALE = 0.90f
            const val MIN_ALPHA = 0.8f
            /**
             * 0.1, the largest distance from centre that still changes the scale.
             */
            const val REMAIN_SCALE = 1 - MIN_SCALE
        }
    }
}
