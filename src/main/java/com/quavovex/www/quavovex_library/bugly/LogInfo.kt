package com.quavovex.www.quavovex_library.bugly

import com.frank.www.base_library.utils.thread.ExecutorUtils

import java.util.HashMap

import kotlin.jvm.JvmStatic

import okhttp3.FormBody
import okhttp3.Request

object LogInfo {
    @JvmStatic
    fun getAllThreadInfo(): String {
        val aTInfo = StringBuilder()
        // Snapshot of all live threads; a thread that ends meanwhile can map to null.
        val allThreadTrace = Thread.getAllStackTraces()
        for (thread in allThreadTrace.keys) {
            val stackTraceElements: Array<StackTraceElement>? = allThreadTrace[thread]
            aTInfo.append(thread.name.toString() + ":")
            if (stackTraceElements == null) {
                continue
            }
            for (stackTraceElement in stackTraceElements) {
                // Only each frame's file name is appended, with no separator or line number,
                // keeping the string short.
                aTInfo.append(stackTraceElement.fileName)
            }
        }
        return "allTTraceSize=" + allThreadTrace.size + "," + aTInfo
    }

    @JvmStatic
    fun getCurrentThreadInfo(): String {
        val cThread = Thread.currentThread()
        return "TActiveCount=" + Thread.activeCount() + ",GlobalActiveCount=" + ExecutorUtils.getActiveCount() + ",GlobalTaskCount=" + ExecutorUtils.getTaskCount() + ",cTInfo:" + cThread
    }

    /**
     * 获得请求的信息
     */
    @JvmStatic
    fun getRequestInfo(request: Request): Map<String, Any?>? {
        // Only form bodies are read; a missing or other body type returns null.
        request.body?:return null
        if(request.body !is FormBody){return null}

        val params: MutableMap<String, Any?> = HashMap()
        val meF = request.body as FormBody
        var i = 0
        val size = meF.size
        if (size > 0) {
            // Loop runs only when size > 0; a repeated field name keeps its last value.
            while (true) {
                params[meF.name(i)] = meF.value(i)
                i++
                if (i >= size) break
            }
        }
        return params
    }
}
