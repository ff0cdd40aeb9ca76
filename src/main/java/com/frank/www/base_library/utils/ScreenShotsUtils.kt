package com.frank.www.base_library.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.frank.www.base_library.application.BaseApplication
import kotlin.math.abs

object ScreenShotsUtils {
    val TAG: String = "ScreenShotsUtils"
    private const val UNIT = 1
    private var mApplication: Application
    private val observers: MutableSet<() -> Unit> = mutableSetOf()

    private val KEYWORDS = arrayOf(
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap", "weibo/img-"
    )
    private val MEDIA_PROJECTIONS = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_TAKEN,
        MediaStore.Images.ImageColumns.DATE_ADDED
    )
    private var mInternalObserver: ContentObserver? = null
    private var mExternalObserver: ContentObserver? = null
    private var mHandlerThread: HandlerThread? = null
    private var mHandler: Handler? = null

    init {
        mApplication = BaseApplication.getContext() as Application
    }

    fun addObserver(o: () -> Unit) {
        // Lambdas compare by identity, so the same instance must be passed to removeObserver.
        if (!observers.contains(o)) observers.add(o)
    }

    fun removeObserver(o: () -> Unit) {
        observers.remove(o)
    }

    fun register() {
        initObserver()
        // 注册内容观察者
        mApplication.contentResolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            false,
            mInternalObserver!!
        )
        mApplication.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            false,
            mExternalObserver!!
        )
    }

    /**
     * Must follow register; both observers are dereferenced with !! and would throw if never
     * created.
     */
    fun unregister() {
        observers.clear()
        mApplication.contentResolver.unregisterContentObserver(mInternalObserver!!)
        mApplication.contentResolver.unregisterContentObserver(mExternalObserver!!)
        mHandler?.removeCallbacksAndMessages(null)
        // The thread is quit but the observer fields stay set, so a later register skips
        // initObserver and reuses observers bound to the stopped looper.
        mHandlerThread?.quit()
    }

    private fun initObserver() {
        // Observers and the handler thread are built once and reused, so repeated register calls
        // share the same thread.
        if (mInternalObserver != null && mExternalObserver != null) {
            return
        }
        mHandlerThread = HandlerThread("Screenshot_Observer")
        mHandlerThread!!.start()
        mHandler = Handler(mHandlerThread!!.looper)
        mInternalObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler!!)
        mExternalObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler!!)
    }

    private fun checkScreenShot(data: String): Boolean {
        // Matching is a lowercase substring test on the file path, so any path containing a
        // keyword counts, whatever the image is.
        return KEYWORDS.firstOrNull { data.toLowerCase().contains(it) } != null
    }

    class MediaContentObserver(contentUri: Uri, handler: Handler) : ContentObserver(handler) {
        private var mContentUri: Uri? = contentUri

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            LogUtils.d(TAG, mContentUri.toString())
            if (mContentUri == null) {
                return
            }
            // Runs on the "Screenshot_Observer" thread, so observers added below are invoked off
            // the main thread.
            handleMediaContentChange(mApplication, mContentUri!!)
        }

    }

    private fun handleMediaContentChange(context: Context, contentUri: Uri) {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(contentUri, MEDIA_PROJECTIONS, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1")
            if (cursor == null) {
                return
            }
            if (!cursor.moveToFirst()) {
                return
            }
            val dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            val dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
            val data = cursor.getString(dataIndex)
            val dateTaken = cursor.getLong(dateTakenIndex)
            val dateAdded = cursor.getLong(dateAddedIndex)
            if (!isTimeVaild(dateAdded)) {
                LogUtils.e(TAG, "无效时间")
                return
            }
            handleMediaRowData(data, dateTaken)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    private fun handleMediaRowData(data: String, dateTaken: Long) {
        if (checkScreenShot(data)) {
            Log.d(TAG, "$data $dateTaken ${Thread.currentThread().name}")
            // Every registered callback fires on each matching change, and one change can be
            // reported more than once, so callbacks may run repeatedly for one screenshot.
            observers.forEach { it() }
        } else {
            Log.d(TAG, "$data : Not screenshot event")
        }
    }

    private fun isTimeVaild(time: Long): Boolean {
        // DATE_ADDED is in seconds, so the clock is divided by 1000; a row counts only if added
        // within 3 seconds of now, in either direction.
        return abs(System.currentTimeMillis() / 1000 - time) < UNIT * 3
    }

    fun getBitmapByCurrentWindow(activity: Activity): Bitmap? {
        var bitmap: Bitmap? = null
        val decorView = activity.window?.decorView
        if (decorView?.rootView != null) {
            val view: View? = decorView.rootView.findViewById(android.R.id.content)
            if (view != null) {
                view.isDrawingCacheEnabled = true
                view.buildDrawingCache(false)
                // Returns with the drawing cache still enabled on this path.
                if (view.drawingCache == null) return null
                // createBitmap rejects zero width or height, so an unmeasured view returns null
                // here.
                if (view.measuredWidth < UNIT || view.measuredHeight < UNIT) return null
                bitmap = Bitmap.createBitmap(view.drawingCache, 0, 0, view.measuredWidth, view.measuredHeight)
                view.isDrawingCacheEnabled = false
                view.destroyDrawingCache()
            }
        }
        return bitmap
    }
}
