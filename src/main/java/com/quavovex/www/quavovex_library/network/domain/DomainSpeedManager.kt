package com.quavovex.www.quavovex_library.network.domain

import android.text.TextUtils
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.network.OkHttpManager
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager
import com.frank.www.base_library.config.AppConfig
import com.frank.www.base_library.utils.MyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response

/**
 * 分别测速域名、分享域名，选取最快的域名
 */
class DomainSpeedManager private constructor() {
    private val webApi = ""
    @Volatile private var fastWebDomain: String = ""
    @Volatile private var fastShareDomain: String = ""
    private val urlSb = StringBuffer()
    private val urlErrorInfoSb = StringBuffer()
    private var hostsSize = 0
    private var sharesSize = 0
    private var testsDone = 0
    private var sGlobalScopeLaunch: Job? = null

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DomainSpeedManager() }
    }

    private fun getUrl(url: String, web: String): String {
        return if (url.endsWith("/")) {
            url + web
        } else {
            "$url/$web"
        }
    }

    private fun reportErrorInfo() {
        // Send the domains that failed in this round and their reasons, then clear both buffers so
        // the next round starts empty.
        RxHttp.domainErrorReport(urlSb.toString(), urlErrorInfoSb.toString())
        //清除一轮测速异常域名
        urlSb.delete(0, urlSb.length)
        urlErrorInfoSb.delete(0, urlErrorInfoSb.length)
    }

    /**
     * 测速 提供的域名
     */
    private fun testDomainSpeed(domain: String, isWebDoomain: Boolean) {
        testsDone++
        val totalTime = System.currentTimeMillis()
        val testSpeedClient = OkHttpManager.getTestSpeedClient()
        val requestUrl = getUrl(domain, webApi)
        val request = Request.Builder()
                .url(requestUrl)
                .build()
        var response: Response? = null
        try {
            response = testSpeedClient.newCall(request).execute()
        } catch (e: Exception) {
            MyLog.info("DomainSpeedManager==testDomainSpeed()==Exception=$e,requestUrl=$requestUrl")
            // A failed request records the domain and the exception message, both separated by
            // ";".
            urlSb.append(domain + ";")
            urlErrorInfoSb.append(e.message + ";")
        }
        try {
            response?.also {
                val code = it.code
                val timeEnd = System.currentTimeMillis()
                val timeTotal = timeEnd - totalTime
                MyLog.info("DomainSpeedManager==testDomainSpeed()==code=$code,totalTime=$timeTotal,requestUrl=$requestUrl")
                if (200 == code) {
                    if (isWebDoomain) {
                        // Only the first domain to answer 200 in a round is kept; the field is
                        // cleared before each round, so that first domain counts as the fastest.
                        if (TextUtils.isEmpty(fastWebDomain)) {
                            fastWebDomain = domain
                            if (fastWebDomain.endsWith("/")) {
                                fastWebDomain = fastWebDomain.substring(0, fastWebDomain.length - 1)
                            }
                            MyLog.info("DomainSpeedManager==testDomainSpeed()==fastWebDomain=$fastWebDomain")
                            //动态设置访问域名
                            DynamicDomain.saveDynamicDomain(fastWebDomain)
                        }
                    } else {
                        if (TextUtils.isEmpty(fastShareDomain)) {
                            fastShareDomain = domain
                            if (fastShareDomain.endsWith("/")) {
                                fastShareDomain = fastShareDomain.substring(0, fastShareDomain.length - 1)
                            }
                            MyLog.info("DomainSpeedManager==testDomainSpeed()==fastShareDomain=$fastShareDomain")
                            //动态设置访问分享域名
                            val delegateDomain = DynamicDomain.getShares()?.toString()?.contains("https://w100.domain.example")
                            // The fastest share domain replaces the dynamic one only when the
                            // current dynamic share domain is that default value and the share
                            // list does not contain it.
                            if (SharedStatusUtils.getDynamicShareDomain().equals("https://w100.domain.example") && delegateDomain != true) {
                                DynamicDomain.saveDynamicShareDomain(fastShareDomain)
                            }
                            //保存可用分享域名
                            SharedStatusUtils.setFastShareDomain(fastShareDomain)
                        }
                    }
                } else {
                    if (!isWebDoomain) {
                        val dynamicShareDomain = DynamicDomain.getDynamicShareDomain()
                        // If the failing domain contains the current dynamic share domain, switch
                        // back to the last stored fast share domain.
                        if (domain.contains(dynamicShareDomain!!)) {
                            DynamicDomain.saveDynamicShareDomain(SharedStatusUtils.getFastShareDomain())
                        }
                    }
                    urlSb.append(domain + ";")
                    urlErrorInfoSb.append("code=$code;")
                }
            }
        } catch (e: Exception) {
            MyLog.info("DomainSpeedManager==testDomainSpeed()==Exception=$e,requestUrl=$requestUrl")
            urlSb.append(domain + ";")
            urlErrorInfoSb.append(e.message + ";")
        } finally {
            // Close the response on every path, including when handling it threw an exception.
            response?.close()
        }
    }

    /**
     * 测速
     */
    fun executeTestSpeed() {
        // Speed testing is skipped entirely in the test configuration.
        if (AppConfig.TEST) return

        GlobalScope.launch {
            // Stop any earlier loop and wait for it, so that only one speed-test loop runs at a
            // time.
            sGlobalScopeLaunch?.cancelAndJoin()
            sGlobalScopeLaunch = GlobalScope.launch {
                var times = 0
                while (times < Int.MAX_VALUE) {
                    // The error report is sent only when the previous round's counter matches the
                    // number of domains it started, so a partly finished round is not reported.
                    if (testsDone == (hostsSize + sharesSize)) {
                        if (urlSb.isNotEmpty()) {
                            reportErrorInfo()
                        }
                    }
                    // The counter is reset every 10-second cycle, even while the app is in the
                    // background and no tests are started.
                    testsDone = 0
                    //若APP在后台则不测速
                    if (QuavovexBaseApplication.getInstance().isAppForeground()) {
                        //网站域名
                        val hosts = DynamicDomain.getHosts()
                        //动态替换后的url，和hosts一起进行测速
                        val shieldH5Url = ShieldManager.getShieldH5Url()
                        if (!TextUtils.isEmpty(shieldH5Url)) {
                            // The shield H5 url is added to this round's host list and is tested
                            // as a web domain.
                            hosts?.put(shieldH5Url)
                        }
                        hostsSize = hosts?.length() ?: 0
                        MyLog.info("DomainSpeedManager==testDomainSpeed()==hostsSize=${hostsSize}")
                        if (hostsSize != 0) {
                            MyLog.info("DomainSpeedManager==testDomainSpeed()1111111==hosts=${hosts}")
                            //清除之前的保存的最快域名
                            fastWebDomain = ""
                            for (j in 0 until hostsSize) {
                                // Each domain is tested concurrently as a child of the loop job,
                                // so cancelling the loop also cancels tests still in flight.
                                async {
                                    testDomainSpeed(hosts?.optString(j)!!, true)
                                }
                            }
                        }
                        //分享域名
                        val shares = DynamicDomain.getShares()
                        sharesSize = shares?.length() ?: 0
                        if (sharesSize != 0) {
                            //清除之前的保存的最快域名
                            fastShareDomain = ""
                            for (j in 0 until sharesSize) {
                                async {
                                    testDomainSpeed(shares?.optString(j)!!, false)
                                }
                            }
                        }
                    }
                    times++
                    delay(10000)
                }
            }
        }
    }

    fun updateShieldH5Url() {
        MyLog.info("DomainSpeedManager==updateShieldH5Url()==restart speed test...")
        // Restarting the loop makes the next round pick up the new shield H5 url right away.
        executeTestSpeed()
        MyLog.info("DomainSpeedManager==updateShieldH5Url()==started speed test.")
    }

}
