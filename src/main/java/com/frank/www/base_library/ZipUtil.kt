package com.frank.www.base_library

import android.text.TextUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object ZipUtil {


    @JvmStatic
    fun unZipData(data: String): String? {
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        val out = ByteArrayOutputStream()
        val `in`: ByteArrayInputStream?
        val gunzip: GZIPInputStream
        var outstr = ""
        try {
            `in` = ByteArrayInputStream(data.toByteArray(Charset.forName("ISO-8859-1")))
            gunzip = GZIPInputStream(`in`)
            var n: Int = 0
            val buffer = ByteArray(256)
            while (gunzip.read(buffer).also { n = it } != -1) {
                out.write(buffer, 0, n)
            }
            //数据类型转成UTF-8;
            outstr = out.toString("UTF-8")
            out.close()
            `in`.close()
            gunzip.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

        return outstr
    }


    @JvmStatic
    fun zipData(data: String): String? {
        var outstr = ""
        if (TextUtils.isEmpty(data)) {
            return outstr
        }
        val out = ByteArrayOutputStream()
        val gzip: GZIPOutputStream
        try {
            gzip = GZIPOutputStream(out)
            gzip.write(data.toByteArray())
            gzip.close()
            outstr = out.toString("ISO-8859-1")
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        return outstr
    }


}
