package com.quavovex.www.quavovex_library.apm.socket

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.application.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object SocketTrackUtil {


    /**
     * Per-name state "lastReportMillis;countSinceReport"; the socket and channel maps are kept
     * apart, so equal names do not share a window.
     */
    private val socketMaps = ConcurrentHashMap<String, String>()
    private val channelMaps = ConcurrentHashMap<String, String>()
    /**
     * Five minutes = 300,000 ms.
     */
    private const val timeInterval = (5*60*1000).toInt()

    /**
     * 当连接中断时，间隔5分钟统计一次，五分钟内断开几次统计次数，跟断开时间一并上传
     * 埋点字段：channel_name,channel_timeout,timeout_times
     */
    @JvmStatic
    fun channelTrack(channel_name:String,channel_timeout:Int){
        if (!ShenCeUtils.hasInit){
            return
        }

        var lastTime = 0L
        var timeoutTimes = 0
        var canTrack = true
        // A missing or empty entry means first occurrence, so it reports immediately.
        if (!TextUtils.isEmpty(channelMaps[channel_name])){
            lastTime = channelMaps[channel_name]!!.split(";")[0].toLong()
            timeoutTimes = channelMaps[channel_name]!!.split(";")[1].toInt()
            // Example: reported at 0 ms, timeout at 200,000 ms: below 300,000, so only
            // timeoutTimes grows.
            canTrack = (System.currentTimeMillis()-lastTime) >= timeInterval
        }
        timeoutTimes += 1

        if(!canTrack){
            // The last report time is kept so suppressed events do not extend the window.
            channelMaps[channel_name] = lastTime.toString()+";"+timeoutTimes
            return
        }
        val registerProperties = JSONObject()
        registerProperties.put("channel_name", channel_name)
        registerProperties.put("channel_timeout", channel_timeout)
        registerProperties.put("timeout_times", timeoutTimes)
        // Resets the count to 0; the next event in the window is counted from 1.
        channelMaps[channel_name] = System.currentTimeMillis().toString()+";"+0

        SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("channel_status", registerProperties)
    }

    /**
     * 5分钟内，断开几次统计一次，跟断开次数，持续时长一并上传到神策
     * 埋点字段：socket_name, socket_url, connect_status, connect_duration, connect_times, msg
     */
    @JvmStatic
    fun socketTrack(socket_name:String, socket_url:String?, duration:Long, connect_status:Int, msg:String?){
        if (!ShenCeUtils.hasInit){
            return
        }

        var lastTime = 0L
        var connectTimes = 0
        var canTrack = true
        // Same throttling scheme as channelTrack, keyed by socket_name.
        if (!TextUtils.isEmpty(socketMaps[socket_name])){
            lastTime = socketMaps[socket_name]!!.split(";")[0].toLong()
            connectTimes = socketMaps[socket_name]!!.split(";")[1].toInt()
            println("socketTrack==socket_name="+socket_name+",canTrack=true,lastTrackTime="+lastTime+",connectTimes="+connectTimes)
            canTrack = (System.currentTimeMillis()-lastTime) >= timeInterval
        }
        connectTimes += 1

        println("socketTrack==socket_name="+socket_name+",canTrack="+canTrack)
        if(!canTrack){
            socketMaps[socket_name] = lastTime.toString()+";"+connectTimes
            return
        }
        val registerProperties = JSONObject()
        registerProperties.put("socket_name", socket_name)
        if(!TextUtils.isEmpty(socket_url)){
            registerProperties.put("socket_url", socket_url)
        }
        registerProperties.put("connect_status", connect_status)

        // connect_times is sent only with a positive duration; otherwise the accumulated count is
        // not uploaded, though it is still reset below.
        if(duration>0){
            registerProperties.put("connect_duration", duration)
            registerProperties.put("connect_times", connectTimes)
        }

        if (!TextUtils.isEmpty(msg)){
            registerProperties.put("msg", msg)
        }

        // The report time is recorded before track is called, so the window starts from this
        // report.
        socketMaps[socket_name] = System.currentTimeMillis().toString()+";"+0
        println("socketTrack==socket_name="+socket_name+",startTime="+duration)
        SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("socket_status", registerProperties)

    }
}
