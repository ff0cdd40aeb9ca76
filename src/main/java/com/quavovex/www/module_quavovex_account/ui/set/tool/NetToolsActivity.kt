package com.quavovex.www.module_quavovex_account.ui.set.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager
import com.quavovex.www.quavovex_library.report.ReportHelper
import com.quavovex.www.quavovex_library.utils.ScannerUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.quavovex.www.module_quavovex_account.R
import com.blankj.utilcode.util.AppUtils
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.utils.MMKVManager
import com.frank.www.base_library.utils.PermissionUtils

import kotlinx.android.synthetic.main.activity_net_tools.*

import java.util.Locale

/**
 * Screen that collects device, network, location and latency details, shows them, and reports them
 * once through trackBasicInfo.
 */
@SuppressLint("CheckResult")
class NetToolsActivity : RxBaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NetToolsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null
    /**
     * Set by the first trackBasicInfo call so the report is sent at most once per screen,
     * whichever of the ping thread or onDestroy gets there first.
     */
    private var hasTrack = false
    private var app_version = ""//应用版本号
    private var device_info = ""//设备信息
    private var sdevice_id = ""//设备id
    private var os_version = ""//系统版本
    private var browser_lan = ""//浏览器语言
    /**
     * Stays empty until the background ping and IP lookup finish, so a report sent from onDestroy
     * before then carries an empty IP.
     */
    private var cur_ip = ""//当前访问ip
    private var cur_location = ""//当前访问位置
    private var operator_name = ""//运营商
    private var net_type = ""//网络环境
    private var ws_speed = ""//wsn通道延迟
    private var api_speed = ""//http接口延迟


    override fun getLayoutId(): Int {
        return R.layout.activity_net_tools
    }

    override fun initData() {}

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tv_device_info.text = Build.MODEL + "-" + Build.BRAND
        browser_lan = Locale.getDefault().language

        os_version = Build.VERSION.RELEASE
        tv_network_operator.text = ReportHelper.getSimOperator(this)
        tv_network_type.text = ReportHelper.getNetworkType(this)
        device_info = tv_device_info.text.toString()
        operator_name = tv_network_operator.text.toString()
        net_type = tv_network_type.text.toString()
        app_version = AppUtils.getAppVersionName()
        tv_lang.text = browser_lan
        tv_system.text = os_version
        versionNameTextView.text = app_version
        // Ping and IP lookup run on a worker thread; the views and cur_ip are only touched back on
        // the UI thread.
        object : Thread() {
            override fun run() {
                super.run()
                var r = ReportHelper.getPingResult(DynamicDomain.getDynamicFirstDomain())
                var ip = ReportHelper.getNetIp(this@NetToolsActivity)
                runOnUiThread(Runnable {
                    tv_ping_test.text = r
                    tv_user_ip.text = ip
                    cur_ip = ip
                    // Reports as soon as the IP is known, so location and speed fields may still
                    // be empty at that point.
                    trackBasicInfo()
                })
            }
        }.start()

        getLocal()
        httpTimePing()
        btn_save_pic.setOnClickListener {
            ScannerUtils.saveImageToGallery(this,
                ScannerUtils.getBitmapByView(
                    scrollView,
                    ContextCompat.getColor(this, R.color.bg_tertiary)
                )
                , ScannerUtils.ScannerType.RECEIVER)
        }

        tv_device_id.text = DeviceUtils.getDeviceId()

        deviceID_ll.setOnClickListener {
            CopyUtils.copy(this, getCopyDeviceId())
        }

    }

    /**
     * Builds "device_id:X", then appends " uid:Y" and " account:Z" only when those are non-empty,
     * e.g. "device_id:abc uid:12".
     */
    private fun getCopyDeviceId(): String {
        var copyStr = ""
        copyStr += "device_id:${DeviceUtils.getDeviceId()}"
        var uid = MMKVManager.instance.getUID()
        if (!TextUtils.isEmpty(uid)) {
            copyStr += " uid:${uid}"
        }
        var account = MMKVManager.instance.getAccount()
        if (!TextUtils.isEmpty(account)) {
            copyStr += " account:$account"
        }
        return copyStr
    }

    @SuppressLint("MissingPermission")
    private fun getLocal() {
        // Without location permission the field shows "--" and no listener is registered;
        // onRequestPermissionsResult calls this again once permission is granted.
        if (!PermissionUtils.location(this)) {
            tv_local.text = "--"
            return
        }
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                showLocation(location)
            }

            override fun onProviderEnabled(provider: String) {
                super.onProviderEnabled(provider)
            }
        }
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager!!.getProviders(true)
        // Network location is preferred over GPS; an empty string means no enabled provider, and
        // then nothing is requested.
        var locationProvider =
            if (providers?.contains(LocationManager.NETWORK_PROVIDER) == true) { //如果是网络定位
                LocationManager.NETWORK_PROVIDER
            } else if (providers?.contains(LocationManager.GPS_PROVIDER) == true) { //如果是GPS定位
                LocationManager.GPS_PROVIDER
            } else {
                ""
            }
        if (!TextUtils.isEmpty(locationProvider)) {
            var lastLocation = locationManager?.getLastKnownLocation(locationProvider)
            // Shows the last known fix at once, which may be null; showLocation ignores null.
            showLocation(lastLocation)
            // 监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace
            if (locationManager != null && locationListener != null) {
                // Updates come at most every 3000 ms and after at least 1 m of movement, until a
                // fix is resolved to an address.
                locationManager!!.requestLocationUpdates(
                    locationProvider,
                    3000,
                    1f,
                    locationListener!!
                )
            }
        }
    }

    private fun httpTimePing() {
        addDisposable(
            HttpServerManager.getInstance().testCurrentApiSpeed()
                .subscribe { aLong: Long ->
                    var baseUrl = HttpServerManager.getBaseApiUrl()
                    baseUrl = baseUrl.replace("https://", "")
                    var api = baseUrl.substring(0, 2)
                    tv_api_time.text = "APP_" + api + " " + aLong + " ms"
                    // The websocket line shows the same HTTP measurement as the API line.
                    tv_ws_time.text = "APP_" + api + " " + aLong + " ms"
                    api_speed = tv_api_time.text.toString()
                    ws_speed = tv_ws_time.text.toString()
                }
        )
    }

    @SuppressLint("MissingPermission")
    private fun removeLocationListener() {
        //移除定位监听
        if (locationListener != null && locationManager != null) {
            locationManager!!.removeUpdates(locationListener!!)
        }
        // Cleared even when the manager is null, so later calls skip removeUpdates.
        locationListener = null
    }

    /**
     * Resolves a fix to country, admin area and locality joined without separators, then stops
     * listening so only the first resolved fix is kept.
     */
    private fun showLocation(location: Location?) {
        try {
            var builder = StringBuilder()
            if (location != null) {
                val gc = Geocoder(mContext, Locale.getDefault())
                var locationList: List<Address>? =
                    gc.getFromLocation(location.latitude, location.longitude, 1)

                // An empty result list throws here; the catch below swallows it and leaves the
                // label unchanged, so updates keep coming.
                var address: Address = locationList!!.get(0) ?: return
                var countryName = address.countryName //能获取国家
                if (!TextUtils.isEmpty(countryName)) {
                    builder.append(countryName)
                }

                var adminArea = address.adminArea //能获取城市
                if (!TextUtils.isEmpty(adminArea)) {
                    builder.append(adminArea)
                }

                var locality = address.locality //能获取地区（XX区）
                if (!TextUtils.isEmpty(locality)) {
                    builder.append(locality)
                }
                tv_local.text = builder
                cur_location = builder.toString()
                removeLocationListener()
            }
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before the final report; trackBasicInfo does nothing if the ping
        // thread already reported.
        SubUtil.unbind(this)
        removeLocationListener()
        trackBasicInfo()
    }

    private fun trackBasicInfo() {
        //防止重复打点
        if (hasTrack) {
            return
        }
        hasTrack = true
        // The device id field reported is the full copy string, including uid and account when
        // present.
        sdevice_id = getCopyDeviceId()
        ShenCeUtils.trackBasicInfo(
            app_version,//应用版本号
            device_info,//设备信息
            sdevice_id,//设备id
            os_version,//系统版本号
            browser_lan,//浏览器语言
            cur_ip,//当前访问ip
            cur_location,//当前访问位置
            operator_name, //运营商
            net_type,//网络环境
            ws_speed,//wsn通道延迟
            api_speed//http接口延迟
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked, so a grant of the first requested permission
            // restarts location lookup.
            4097 -> {
                if (grantResults.size != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getLocal()
                    }
                }
            }
        }
    }

}
