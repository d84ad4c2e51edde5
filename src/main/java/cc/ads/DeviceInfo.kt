package cc.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.utils.SimUtil
import com.seltalia.beans.app.utils.StorageUtil
import com.seltalia.beans.app.utils.SystemPropUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.net.NetworkInterface
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * Single process-wide instance; the context is captured once, when the instance is first built.
 */
class DeviceInfo private constructor() {
    private var context: Context? = null

    companion object {
        private var instance: DeviceInfo? = null
        /**
         * The check and assignment are unsynchronized, so two threads racing on the first call can
         * each build an instance; the last assignment wins.
         */
        fun getInstance(): DeviceInfo {
            if (instance != null) {
                return instance!!
            }
            DeviceInfo().also {
                instance = it
            }
            return instance!!
        }
    }

    /**
     * Touching CpuDirFilter forces its object initialization; the elapsedRealtime result is
     * discarded.
     */
    init {
        SystemClock.elapsedRealtime()
        CpuDirFilter
        initContext()
    }

    @get:SuppressLint("HardwareIds")
    val macAddress: String
        get() = try {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> wifiMacAddress
                // This range covers only API 23, so the sysfs read applies to that level alone; N
                // and above use NetworkInterface.
                Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.M -> macFromSysFile
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> macFromNetworkInterface
                else -> "02:00:00:00:00:00"
            }
        } catch (e: Exception) {
            "02:00:00:00:00:00"
        }

    @get:SuppressLint("HardwareIds")
    private val wifiMacAddress: String
        get() {
            // Fallback returned whenever no context, WifiManager or connection info is available.
            val mac = "02:00:00:00:00:00"
            return try {
                val context = context ?: return mac
                val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return mac
                var m_szWLANMAC: String
                var wifiInfo: WifiInfo? = null
                try {
                    wifiInfo = wm.connectionInfo
                } catch (e: Exception) {
                }
                if (wifiInfo == null) {
                    return mac
                }
                m_szWLANMAC = wifiInfo.macAddress
                // An empty or null address is returned as is, without the fallback.
                if (TextUtils.isEmpty(m_szWLANMAC)) return m_szWLANMAC
                try {
                    // The uppercased value is the try expression's result, so it is what the
                    // getter returns.
                    m_szWLANMAC.uppercase(Locale.ENGLISH)
                } catch (e: Exception) {
                    m_szWLANMAC
                }
            } catch (ex: Exception) {
                mac
            }
        }

    // 纯文件方式
    private val macFromSysFile: String
        get() {
            try {
                // The reader is never closed; only the first line of the file is returned.
                val br = BufferedReader(FileReader(File("/sys/class/net/wlan0/address")))
                return br.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return "02:00:00:00:00:00"
        }

    // 纯NetworkInterface方式
    private val macFromNetworkInterface: String
        get() {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                val all = Collections.list(interfaces)
                for (nif in all) {
                    // 只取名称为wlan0的无线网卡
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                    // An interface without a hardware address yields an empty string, not the
                    // fallback.
                    val macBytes = nif.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes
                        // 0x0A,0x1B give "0A:1B:" before trimming.
                        res1.append(String.format("%02X:", b))
                    }
                    // Drops the trailing colon; skipped when there were no bytes.
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "02:00:00:00:00:00"
        }

    private fun initContext() {
        context = WenshuApplication.getContext()
    }

    val brand: String
        get() = Build.BRAND

    val model: String
        get() = Build.MODEL

    val deviceDescription: String
        get() = "$brand $model ${getRomInfo()}+${totalStorage} $simInfo"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val androidId: String
        get() {
            val name = Settings.Secure.getString(
                context!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // A missing or empty id becomes the literal "unknow".
            return if (TextUtils.isEmpty(name)) "unknow" else name ?: "unknow"
        }

    fun getAndroidIdWithContext(context: Context?): String {
        // The parameter is ignored; the instance context is used, and a null one gives a null
        // resolver.
        val name = Settings.Secure.getString(this.context?.contentResolver, Settings.Secure.ANDROID_ID)
        return if (TextUtils.isEmpty(name)) "unknow" else name ?: "unknow"
    }

    fun getRomInfo(): String {
        return SystemPropUtils.getRomInfo()
    }

    @get:SuppressLint("MissingPermission")
    val simInfo: String
        get() {
            val sb = StringBuilder("")
            try {

                val simCard1 = SimUtil.isSimReady(WenshuApplication.getContext(), 0)
                val simCard2 = SimUtil.isSimReady(WenshuApplication.getContext(), 1)
                // Records that slot 0 already used the getSimOperator2 fallback, so slot 1 does
                // not repeat it.
                var appendSecond = false
                if (simCard1) {
                    val carrierName1 =
                        SimUtil.getSubscriberOperator(WenshuApplication.getContext(), 0)
                    if (TextUtils.equals(carrierName1, "unknown")) {
                        appendSecond = true
                        sb.append(SimUtil.getSimOperator2(WenshuApplication.getContext()) + " ")
                    } else {
                        sb.append("$carrierName1 ")
                    }
                } else {
                    // Placeholder appended for an empty slot so the output always has two entries.
                    sb.append("未插卡 ")
                }
                if (simCard2) {
                    val carrierName2 =
                        SimUtil.getSubscriberOperator(WenshuApplication.getContext(), 1)
                    if (TextUtils.equals(carrierName2, "unknown") && !appendSecond) {
                        sb.append(SimUtil.getSimOperator2(WenshuApplication.getContext()) + " ")
                    } else {
                        sb.append("$carrierName2")
                    }
                } else {
                    sb.append("未插卡")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return sb.toString()
        }

    @get:SuppressLint("MissingPermission")
    val deviceId2: String
        /**
         * 获取IMEI
         */
        get() {
            var result = ""
            try {

                // On failure this falls back to ANDROID_ID; a null deviceId is returned as is.
                result = (WenshuApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            } catch (e: Exception) {
                try {
                    result = Settings.Secure.getString(
                        WenshuApplication.getContext().contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                e.printStackTrace()
            }
            return result
        }

    val totalStorage: String
        get() {
            return StorageUtil.getTotalStorageSize(WenshuApplication.getContext())
        }

    /**
     * The launcher intent is built but never used; only non-system packages are matched by name.
     */
    fun isUserAppInstalled(pkg: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val packageManager = context!!.packageManager
            var isTarget = false
            val installedPackages = packageManager.getInstalledPackages(0)
            for (pkgInfo in installedPackages) {
                val ai = pkgInfo.applicationInfo
                // 过滤系统应用
                if ((ai.flags and ApplicationInfo.FLAG_SYSTEM) > 0) continue
                if (TextUtils.equals(pkg, pkgInfo.packageName)) {
                    isTarget = true
                    break
                }
            }
            isTarget
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    val versionName: String
        get() {
            return try {
                val pi = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
                // Returned as is when the package info has no version name.
                pi.versionName
            } catch (e: NameNotFoundException) {
                e.printStackTrace()
                "1.0.0"
            }
        }

    val versionCode: String
        get() {
            return try {
                val pi = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
                // Uses the int versionCode, so values beyond 32 bits are not represented.
                pi.versionCode.toString()
            } catch (e: NameNotFoundException) {
                e.printStackTrace()
                "0"
            }
        }

    val nonSystemAppsJson: String
        get() {
            return try {
                val list: MutableList<MutableMap<String, String>> = ArrayList()
                val packageManager: PackageManager? = context?.packageManager
                if (packageManager != null) {
                    val packages = packageManager.getInstalledPackages(0)
                    for (packageInfo in packages) {
                        // Keeps only apps that are neither system, updated-system nor stopped.
                        if ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0 && (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_STOPPED) == 0
                        ) {
                            val info: MutableMap<String, String> = HashMap()
                            info["appName"] =
                                packageInfo.applicationInfo.loadLabel(context!!.packageManager) as String
                            info["appPkg"] = packageInfo.packageName
                            list.add(info)
                        }
                    }
                    JsonUtil.toJson(list) ?: ""
                } else {
                    ""
                }
            } catch (exception: Exception) {
                ""
            }
        }

    val userAppPackages: List<String>?
        get() {
            return try {
                val list: MutableList<String> = ArrayList()
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val pm = context!!.packageManager
                val installedPackages = pm.getInstalledPackages(0)
                for (pi in installedPackages) {
                    val ai = pi.applicationInfo
                    // 过滤系统应用
                    if ((ai.flags and ApplicationInfo.FLAG_SYSTEM) > 0) continue
                    // Excludes this app's own package, but only when both label and package name
                    // match.
                    if (TextUtils.equals(
                            ai.loadLabel(pm) as String, "攒豆豆极速版"
                        ) && TextUtils.equals(pi.packageName, "com.seltalia.beans.b")
                    ) {
                        continue
                    }
                    // 符合条件的 app 信息
                    list.add(pi.packageName)
                }
                // Returns null rather than an empty list on any failure.
                list
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    val userAppsJson: String
        get() {
            try {
                val list: MutableList<MutableMap<String, String>> = ArrayList()
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val pm = context!!.packageManager
                val installedPackages = pm.getInstalledPackages(0)
                for (pi in installedPackages) {
                    val ai = pi.applicationInfo
                    // 过滤系统应用
                    if ((ai.flags and ApplicationInfo.FLAG_SYSTEM) > 0) continue
                    val info: MutableMap<String, String> = HashMap()
                    info["appName"] = ai.loadLabel(pm) as String
                    info["appPkg"] = pi.packageName
                    // The exclusion check runs after the map is filled, so the label is loaded
                    // twice per app.
                    if (TextUtils.equals(
                            ai.loadLabel(pm) as String, "攒豆豆极速版"
                        ) && TextUtils.equals(pi.packageName, "com.seltalia.beans.b")
                    ) {
                        continue
                    }
                    // 符合条件的 app 信息
                    list.add(info)
                }
                return JsonUtil.toJson(list) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

    val isHarmonyOs: Boolean
        get() {
            return try {
                // Reflection on a vendor class; any absence or failure reports false.
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand")
                "harmony" == osBrand.invoke(buildExClass)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    val isVpnConnected: Int
        get() {
            try {
                val allNetworkInterfaces = NetworkInterface.getNetworkInterfaces()
                if (allNetworkInterfaces != null) {
                    val interfaces = Collections.list(
                        allNetworkInterfaces
                    )
                    for (intf in interfaces) {
                        if (!intf.isUp) continue
                        val interfaceAddresses = intf.interfaceAddresses
                        if (interfaceAddresses.size == 0) continue
                        // Only interfaces that are up, have addresses, and are named tun0 or ppp0
                        // count as a VPN.
                        if ("tun0" == intf.name || "ppp0" == intf.name) {
                            return 1
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return 0
        }

    fun isRooted(): Int {
        val paths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/sbin/",
            "/vendor/bin/",
            "/su/bin/"
        )
        var result = false
        try {
            for (path in paths) {
                // Looks for an executable su binary in each listed directory; the first hit stops
                // the scan.
                val file = File("$path" + "su")
                if (file.exists() && file.canExecute()) {
                    result = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (result) 1 else 0
    }

    val isWifiConnected: Int
        get() {
            return try {
                val cm =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                // Reports 1 only when the active network type is Wi-Fi; no active network gives 0.
                if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    1
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    val isAdbEnabled: Int
        get() {
            return try {
                // Reads a Global key through Settings.Secure; a missing value defaults to 0.
                if (Settings.Secure.getInt(
                        context!!.contentResolver,
                        Settings.Global.ADB_ENABLED,
                        0
                    ) > 0
                ) {
                    1
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    fun isCharging(): Int {
        return try {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver returns the sticky battery intent without registering anything.
            val batteryStatus = context!!.registerReceiver(null, ifilter)
            val isNotCharging = batteryStatus?.getIntExtra(
                BatteryManager.EXTRA_PLUGGED,
                -1
            ) == 0
            // Unknown state, from a null intent or a missing extra, counts as charging.
            if (isNotCharging) 0 else 1
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun isSignatureValid(): Boolean {
        return try {
            val info =
                context!!.packageManager.getPackageInfo(context!!.packageName, PackageManager.GET_SIGNATURES)
            if (info.signatures == null || info.signatures.isEmpty()) {
                return false
            }

            var isValid = false
            for (signature in info.signatures) {
                try {
                    // Compares the hex of the String hashCode of the signature chars with a stored
                    // resource value.
                    val currentHash = Integer.toHexString(signature.toCharsString().hashCode())
                    System.out.println("dev" + " --_ " + currentHash)
                    if (context!!.getString(R.string.app_sign).equals(currentHash, ignoreCase = true)) {
                        isValid = true
                    }
                } catch (e: Exception) {
                    // An exception ends the scan but keeps any match already found.
                    break
                }
            }
            isValid
        } catch (e: Exception) {
            false
        }
    }
}
