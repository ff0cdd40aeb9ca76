package com.quavovex.www.quavovex_library.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic

object BitmapUtil {

    /**
     * 先按宽高计算采样比例缩放图片，
     * 再以JPEG格式保存到缓存目录，返回文件路径
     */
    @JvmStatic
    fun compressBitmap(path: String?): String {
        // A null path and a failed save both give an empty string, so callers must check for ""
        // instead of null.
        if (path == null) {
            return ""
        }
        val options = BitmapFactory.Options()
        //1.只获取图片的尺寸
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call only fills in outWidth and outHeight and returns
        // no pixels.
        BitmapFactory.decodeFile(path, options)
        //图片原始宽高
        val oriW = options.outWidth
        val oriH = options.outHeight
        //设定目标大小800px
        val destW = 800
        //计算缩放比例
        options.inSampleSize = getInSampleSize(oriW, oriH, destW)
        //2.缩放图片
        options.inJustDecodeBounds = false
        //获取压缩后的Bitmap
        val bitmap = BitmapFactory.decodeFile(path, options)
        return saveBitmap(bitmap)
    }

    private fun getInSampleSize(oriW: Int, oriH: Int, destW: Int): Int {
        // When either side is already below 800px, the image is decoded at full size.
        return if (destW > oriW || destW > oriH) {
            1
        } else {
            // The longer side picks the factor. A 4000x3000 image gives 4000 / 800 = 5, and the
            // decoder may round that down to a power of two.
            if (oriW > oriH) oriW / destW else oriH / destW
        }
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?): String {
        if (bitmap == null) {
            return ""
        }
        val path: String = QuavovexBaseApplication.instance.cacheDir.toString()
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // write to the same file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(path, fileName)
        return try {
            val bos = FileOutputStream(file)
            // JPEG at quality 90 drops any alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
            bos.flush()
            // The stream is closed only on success. An exception before close leaves it open.
            bos.close()
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
