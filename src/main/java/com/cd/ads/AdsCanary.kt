/*
 * Watches how long main-thread messages take, as reported by the Matrix tracer, and acts when an
 * ad screen is on top of the app's activity stack. AppStatusListener records each created activity
 * in activityList as a weak reference and removes it on destroy. Creating an ad activity clears
 * isMonitoring through fetchAppInfoIfDue, and from then on the listener from
 * registerMessageListener judges messages. Its work is posted to a private handler thread, which
 * keeps messageList as a sliding time window. When one message or the window's totals reach the
 * configured adsDuration, it sets isMonitoring and calls finishAdActivities, which either finishes
 * ad activities or strips ad views from the reader page. start must run first, because it creates
 * the handler that every posted step relies on.
 */
package com.cd.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tormelin.shennong.SnManager
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.app.IOnAppStatusChangedListener
import com.tormelin.shennong.config.IMatrixConfigListener
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner
import com.tencent.matrix.trace.core.MatrixHandler
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.util.GsonHelper
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import monitor.MonitorMessage
import java.lang.ref.WeakReference
import java.util.LinkedList

object AdsCanary {

    private const val TAG = "Matrix.AdsCanary"

    /**
     * isAdActivity looks up class names here, and only the key matters because every value is
     * true. The reader page is included, so isTopAdActivity treats it as an ad screen, but
     * finishAdActivities strips views from it instead of finishing it.
     */
    private val activityNames = hashMapOf(
        TEXT_VIEWER_ACTIVITY to true,
        "com.tormelin.advertise.AdvertiseAttachActivity" to true,
        "com.tormelin.advertise.AdvertiseRewardLoadActivity" to true,
        "com.vungle.ads.internal.ui.VungleActivity" to true,
        "com.vungle.warren.ui.VungleActivity" to true,
        "com.google.android.gms.ads.AdActivity" to true,
        "com.facebook.ads.AudienceNetworkActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitTransparentActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity" to true,
        "com.applovin.adview.AppLovinFullscreenActivity" to true,
        "com.applovin.sdk.AppLovinWebViewActivity" to true,
        "com.applovin.adview.AppLovinFullscreenThemedActivity" to true,
        "com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity" to true,
        "com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity" to true
    )

    /**
     * removeAdViews matches exact class names, so a subclass of a listed view is not matched
     * unless addAdView adds its name.
     */
    private val viewNames = hashMapOf(
        "com.google.android.gms.ads.AdView" to true,
        "com.google.android.gms.ads.nativead.NativeAdView" to true,
        "com.applovin.mediation.ads.MaxAdView" to true,
        "com.applovin.mediation.nativeAds.MaxNativeAdView" to true
    )

    /**
     * Every report uses ANR_TRACE as its event key, and the other four constants go in the
     * "subtype" field to tell the kinds of report apart.
     */
    private const val ANR_TRACE = "anrTrace"
    private const val ENTER_AD_PAGE = "enterAdPage"
    private const val CHECK_AND_FINISH_AD = "checkAndFinishAd"
    private const val DENSE_MESSAGE = "denseMessage"
    private const val BLOCK_MESSAGE = "blockMessage"

    /**
     * These bounds are in milliseconds. The listener drops any message longer than
     * MAX_BLOCK_TIMEOUT, and reportMessage sends nothing when the block-message timeout falls
     * outside this range.
     */
    private const val MAX_BLOCK_TIMEOUT = 60000
    private const val MIN_BLOCK_TIMEOUT = -60000

    private const val TEXT_VIEWER_ACTIVITY = "com.tormelin.bookread.text.TextViewerActivity"

    // 最后拉广告数据时间
    private var lastFetchTime = 0L

    // 最后上报检测关闭广告的时间
    private var lastFinishCheckTime = 0L

    // 分析广告app信息
    private var appInfo: String? = null

    // 是否正在收集广告数据
    private var isFetching = false

    /**
     * It stays null until start runs, so every handler?.post made before then does nothing.
     */
    private var handler: Handler? = null

    private var isStarted = false
    /**
     * This sets the width of the sliding window in milliseconds, 8000 by default, and
     * setTimeWindow can change it.
     */
    private var timeWindow = 4000L * 2

    /**
     * This holds the size of messageList after the last trim. A full check waits until the queue
     * has grown by 100 past this value, unless the new message takes 500 ms or more.
     */
    private var currentMessageCount = 0L

    // 为true时不检测消息
    @Volatile private var isMonitoring = true

    /**
     * Entries run from oldest activity to newest. Only AppStatusListener adds to the list, and
     * only while adsDuration is not 0.
     */
    private val activityList = LinkedList<WeakReference<Activity>>()
    /**
     * The entries are in timestamp order because each one is stamped when it is added. In the code
     * shown, the list is only read or changed in work posted to the handler thread.
     */
    private val messageList = LinkedList<MonitorMessage>()

    private fun getTopActivity(): Activity? {
        // peekLast reads no index, so a removal on the main thread can't make it throw.
        return activityList.peekLast()?.get()
    }

    /**
     * Counts how many earlier entries have the same stack text as the last entry, skipping null
     * entries. It returns true only for more than 10 matches, so it needs at least 12 entries; for
     * example, 12 identical stacks give a count of 11, which returns true.
     */
    private fun hasRepeatedStacks(stacks: List<StackTraceData?>?): Boolean {
        if (stacks == null || stacks.isEmpty()) {
            return false
        }
        val lastStack = stacks.last()
        var count = 0
        // 从倒数第二个元素开始向前遍历
        for (i in stacks.size - 2 downTo 0) {
            val stack = stacks[i]
            if (stack != null && lastStack != null && TextUtils.equals(stack.stack, lastStack.stack)) {
                count++
            }
        }
        return count > 10
    }

    private fun registerMessageListener() {
        logMessage("monitorMessage  --> ")
        MessageOp.addListener(object : IMessageListener {

            override fun onMessage(
                activityName: String?,
                messageId: Int,
                wallTime: Long,
                cpuTime: Long,
                duration: Long,
                maxTime: Long,
                stackTraceData: List<StackTraceData>
            ) {
                // This check runs before every other one, so messages over 60000 ms are neither
                // reported nor used for ad detection.
                if (duration > MAX_BLOCK_TIMEOUT) {
                    return
                }

                // This runs before the main-thread test, so slow messages from any thread that the
                // config asks to report reach reportMessage on the handler thread.
                if (duration > 5000L && shouldReportMessage(duration)) {
                    // 处理慢消息，上报
                    handler?.post {
                        reportMessage(activityName, messageId, wallTime, cpuTime, duration, stackTraceData)
                    }
                }

                // From here on, only main-thread messages feed ad detection.
                if (!MatrixUtil.isMainThread()) {
                    return
                }

                // A duration of 0 adds no cost, so it is skipped as well as any message arriving
                // while detection is off.
                if (isMonitoring || duration == 0L) {
                    return
                }

                var adsDuration = SnServerConfig.adsDuration

                // An adsDuration of 0 or below turns detection off.
                if (adsDuration <= 0) {
                    return
                }

                // The threshold can never be below 3 seconds; for example, a configured value of
                // 1000 becomes 3000.
                if (adsDuration < 3000) {
                    adsDuration = 3000
                }

                // isMonitoring 为false才会进入
                if (duration >= adsDuration) {
                    // A single message at or above the threshold skips the window and is judged
                    // alone in onAdMessage.
                    handler?.post {
                        onAdMessage(wallTime, cpuTime, duration, messageId)
                    }
                    return
                }

                // This runs on the handler thread, so building the window and summing it never
                // uses main-thread time.
                val doAction = fun() {
                    if (isTopAdActivity()) {
                        // 处于广告界面
                        if (messageList.isNotEmpty()) {
                            val lastMessage = messageList.last
                            if (lastMessage.msgType == 1) { // 上一条消息类型为1时先移除
                                messageList.removeLast()
                            }
                        }

                        // The same time stamps the new entry and marks the end of the window.
                        val current = System.currentTimeMillis()

                        // 添加消息到队列
                        val monitorMessage = MonitorMessage(wallTime, messageId, cpuTime, duration, current)
                        messageList.add(monitorMessage)

                        // 检测缓存消息分布
                        val queueSize = messageList.size

                        // 消息数量不足且当前消息不够慢时不检测
                        if ((queueSize < 100 || queueSize < currentMessageCount + 100)
                            && duration < 500L) {
                            // Example: with currentMessageCount at 120, a 300 ms message returns
                            // here at queue size 150. At size 220, or with a 500 ms message, it
                            // goes on to the check.
                            return
                        }

                        // index ends at the last entry older than the window, and the loop stops
                        // at the first entry inside it because timestamps only grow. Example: with
                        // current 20000 and timeWindow 8000, entries at 10000, 11000 and 13000
                        // give index 1, so the first two are dropped.
                        var index = -1
                        var totalDuration = 0
                        var totalCpuTime = 0

                        // 查找时间窗口之外最后一条消息的位置
                        val windowStart = current - timeWindow
                        for (i in 0 until queueSize) {
                            val message = messageList[i]
                            if (message.timestamp >= windowStart) {
                                break
                            }
                            index = i
                        }

                        if (index != -1) {
                            // 删除时间窗口之外的旧消息
                            messageList.subList(0, index + 1).toList().let {
                                // subList is a view of messageList, so it is copied first to avoid
                                // changing the list while the view is still being read.
                                messageList.removeAll(it)
                            }
                        }
                        currentMessageCount = messageList.size.toLong()

                        if (messageList.isEmpty()) {
                            return
                        }

                        // 计算总时间
                        var totalWallTime = 0
                        // Only positive cpuTime values are summed, and durations of 20000 ms or
                        // more are left out of totalDuration. Every wallTime is added. All three
                        // sums are Ints.
                        for (monitorMessage in messageList) {
                            if (monitorMessage.cpuTime > 0) {
                                totalCpuTime += monitorMessage.cpuTime.toInt()
                            }
                            if (monitorMessage.duration < 5 * 4000) {
                                totalDuration += monitorMessage.duration.toInt()
                            }
                            totalWallTime += monitorMessage.wallTime.toInt()
                        }

                        if (SnManager.getInstance().isDebug()) {
                            logMessage("onMessage  ---> " +
                                        " index: $index, currentMessageCount: $currentMessageCount," +
                                        " adsDuration: $adsDuration, totalCpuTime:$totalCpuTime, totalDuration : $totalDuration")
                        }

                        // delDuration is the time not spent on the CPU. Example with adsDuration
                        // 3000: durations of 9000 with CPU 2000 give 7000, which triggers a
                        // finish. Durations of 4000 with CPU 2000 give 2000, and since both values
                        // are under 3000, it returns.
                        val delDuration = totalDuration - totalCpuTime

                        if (delDuration < adsDuration && totalCpuTime < adsDuration) {
                            return
                        }

                        // This is set before finishing, so later messages are ignored until the
                        // next ad activity re-enables detection.
                        isMonitoring = true

                        finishAdActivities(false,
                            totalCpuTime, totalDuration, totalWallTime, messageId)
                        return
                    } else {
                        // With no ad screen on top, detection stops until fetchAppInfoIfDue clears
                        // isMonitoring again.
                        isMonitoring = true
                    }
                }

                // runGuarded keeps any exception from doAction off the handler thread's loop.
                handler?.post {
                    runGuarded(doAction)
                }
            }

            // It checks isMonitoring again because the state can change between the post and this
            // run. Both branches turn detection off, and this path passes isOneMsg as true.
            private fun onAdMessage(
                wallTime: Long,
                cpuTime: Long,
                duration: Long,
                messageId: Int
            ) {
                if (isMonitoring) {
                    return
                }

                if (isTopAdActivity()) {
                    isMonitoring = true
                    finishAdActivities(true, cpuTime.toInt(), duration.toInt(), wallTime.toInt(), messageId)
                } else {
                    isMonitoring = true
                }
            }

            // Only the exception's message is logged, and the exception is not rethrown.
            private fun runGuarded(doAction: () -> Unit) {
                try {
                    doAction()
                } catch (e: Throwable) {
                    MatrixLog.e(TAG, "onMessage::doAction  --->  ${e.message}")
                }
            }
        })
    }

    /**
     * Both config values must be Ints. reportMsgStatus must be 1 and the duration must exceed
     * msgLimitTime. With msgLimitTime 8000, a 7000 ms message is not reported and a 9000 ms one
     * is. Because of the caller's 5000 ms check, the real floor is the larger of the two.
     */
    private fun shouldReportMessage(duration: Long): Boolean {
        val reportMsgStatus = SnServerConfig.getConfigByKey("reportMsgStatus")
        if (reportMsgStatus !is Int || reportMsgStatus != 1) {
            return false
        }

        // 上报耗时消息
        val msgLimitTime = SnServerConfig.getConfigByKey("msgLimitTime")
        if (msgLimitTime !is Int || msgLimitTime >= duration) {
            return false
        }
        return true
    }

    /**
     * Logs the activities from newest to oldest, each with its index, and only in debug builds.
     */
    private fun printActivities() {
        if (!SnManager.getInstance().isDebug()) {
            return
        }

        if (activityList.isEmpty()) {
            return
        }

        val size = activityList.size
        logMessage("printActivitys  --> mActivityList.size : $size")

        for (i in size - 1 downTo 0) {
            val reference = activityList[i]
            val activity = reference.get()
            if (activity != null) {
                logMessage("$i  --> ${activity.javaClass.name}")
            }
        }
    }

    /**
     * Searches from the newest end and removes only the first reference that matches.
     */
    private fun removeActivity(activity: Activity) {
        if (activityList.isEmpty()) {
            return
        }

        // 倒序遍历
        for (i in activityList.size - 1 downTo 0) {
            val reference = activityList[i]
            if (reference.get() == activity) {
                activityList.remove(reference)
                break
            }
        }
    }

    /**
     * This runs on the handler thread. The subtype is BLOCK_MESSAGE only when messageId is 1, the
     * timeout is negative and hasRepeatedStacks holds; in every other case it is DENSE_MESSAGE.
     */
    private fun reportMessage(
        activityName: String?,
        messageId: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
        stackTraceData: List<StackTraceData>
    ) {
        val msgTimeout = AppInfoUtils.getBlockMessageTimeout()
        if (msgTimeout > MAX_BLOCK_TIMEOUT || msgTimeout < MIN_BLOCK_TIMEOUT) {
            return
        }

        val data = HashMap<String, Any?>()

        val sessionId = SnManager.getInstance().getSessionId()
        val anrHappenInfo = SnServerConfig.anrHappenInfo

        val networkStatus = SnNetworHelper.getNetworkStatus()
        val isForeground = ProcessUILifecycleOwner.isProcessForeground

        data["content"] = "${activityName} | seesionId=${sessionId} | anrInfo=${anrHappenInfo} | ${networkStatus} | $isForeground"
        data["msgType"] = messageId
        data["wallTime"] = wallTime
        data["cpuTime"] = cpuTime
        data["stack"] = GsonHelper.toJson(stackTraceData)
        data["duration"] = duration
        data["appInfo"] = AppUtil.getAppInfo(SnManager.getInstance().getContext())
        data["adPage"] = SnNetworHelper.getAdPage()
        data["timestamp"] = System.currentTimeMillis()
        data["msgTimeout"] = msgTimeout

        if (messageId == 1 && msgTimeout < 0 && hasRepeatedStacks(stackTraceData)) {
            data["subtype"] = BLOCK_MESSAGE
        } else {
            data["subtype"] = DENSE_MESSAGE
        }

        SnManager.getInstance().report(ANR_TRACE, data)
    }

    /**
     * Clearing the flag lets the listener start collecting messages.
     */
    private fun onAdActivityStart() {
        isMonitoring = false
        logMessage("startAdActivity  --->")
    }

    /**
     * Walks the tree depth first, looking only at ViewGroup children. A matched view must be
     * visible and have a nonzero size, and its children are not searched. Removal is posted to the
     * main handler, so it happens on the UI thread and does not change childCount while this loop
     * runs.
     */
    private fun removeAdViews(root: ViewGroup?) {
        if (root != null) {
            val childCount = root.childCount

            for (i in 0 until childCount) {
                val childAt = root.getChildAt(i)
                if (childAt is ViewGroup) {
                    if (viewNames.containsKey(childAt.javaClass.name) &&
                        childAt.visibility == View.VISIBLE && childAt.width > 0 && childAt.height > 0) {
                        // 命中广告视图
                        logMessage("traversalView  --> has find a AdView : ${childAt.javaClass.name}")
                        val parent = childAt.parent
                        if (parent is ViewGroup) {
                            MatrixHandlerThread.getDefaultMainHandler().post {
                                parent.removeView(childAt)
                            }
                        }
                        continue
                    }
                    removeAdViews(childAt)
                }
            }
        }
    }

    /**
     * Runs only when the config value "cancelMessageStatus" is the Int 1. A failure is logged and
     * never passed to the caller.
     */
    private fun cancelMessage() {
        val cancelMessageStatus = SnServerConfig.getConfigByKey("cancelMessageStatus")
        if (cancelMessageStatus !is Int || cancelMessageStatus != 1) {
            return
        }

        // 取消消息
        try {
            MatrixHandler.cancelMessage()
        } catch (e: Throwable) {
            logMessage("cancelMessage  --> ${e.message}")
        }
    }

    /**
     * This runs at most once every 3000 ms and never while a fetch is pending. Because detection
     * is only re-enabled inside this check, an ad activity created within 3 s of the last fetch
     * does not clear isMonitoring.
     */
    private fun fetchAppInfoIfDue() {
        if (System.currentTimeMillis() - lastFetchTime >= 3000L && !isFetching) {
            isFetching = true
            lastFetchTime = System.currentTimeMillis()

            // 进入广告界面，开始监控消息
            onAdActivityStart()

            handler?.post {
                fetchAppInfo()
            }
        }
    }

    /**
     * This runs on the handler thread. Clearing isFetching here reopens the gate in
     * fetchAppInfoIfDue, and the stored app info carries the fetch time.
     */
    private fun fetchAppInfo() {
        appInfo = AppUtil.getAppInfo(SnManager.getInstance().getContext()) + "|time=$lastFetchTime"
        isFetching = false
        logMessage("fetchAppInfo  --> $appInfo")

        // 保存应用广告信息
        SnManager.getInstance().setAppInfo(appInfo)

        // 上报进入广告页面
        val data = HashMap<String, Any?>()
        data["appInfo"] = "$appInfo"
        data["adPage"] = SnNetworHelper.getAdPage()
        data["subtype"] = ENTER_AD_PAGE
        data["timestamp"] = System.currentTimeMillis()
        data["status"] = 0
        SnManager.getInstance().report(ANR_TRACE, data)
    }

    private fun isFinishInMain(): Boolean {
        val finishInMain = SnServerConfig.getConfigByKey("finishInMain")
        return finishInMain is Int && finishInMain == 0
    }

    /**
     * finishAdActivities calls this after a 1000 ms delay. beforePages holds the ad page from
     * before the finish, and the ad page is read again now, so adPage shows the change as "before
     * -> after".
     */
    private fun reportCheckAndFinish(beforePages: String, cpuTime: Int, duration: Int, wallTime: Int, messageId: Int, isOneMsg: Boolean) {
        val data = HashMap<String, Any?>()
        data["appInfo"] = AppUtil.getAppInfo(SnManager.getInstance().getContext())
        data["adPage"] = beforePages + " -> " + SnNetworHelper.getAdPage()
        data["subtype"] = CHECK_AND_FINISH_AD
        data["content"] = "seesionId=${SnManager.getInstance().getSessionId()} | anrInfo=${SnServerConfig.anrHappenInfo}"
        data["timestamp"] = System.currentTimeMillis()
        data["status"] = 0
        data["cpuTime"] = cpuTime
        data["duration"] = duration
        data["wallTime"] = wallTime
        data["msgType"] = messageId
        data["isOneMsg"] = isOneMsg
        data["isReaderPage"] = 0
        data["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
        SnManager.getInstance().report(ANR_TRACE, data)
    }

    /**
     * It is false when the list is empty or the newest reference has been cleared.
     */
    fun isTopAdActivity(): Boolean {
        val lastActivity = activityList.peekLast()?.get()
        if (lastActivity == null) {
            return false
        }
        return isAdActivity(lastActivity.javaClass.name)
    }

    /**
     * A second call does nothing. If start is called on the main thread, the config check is
     * posted to the handler thread; otherwise it runs on the caller's thread. When the config is
     * not loaded, the listener is registered once onLoaded fires, after requestConfig.
     */
    fun start() {
        if (isStarted) {
            return
        }
        isStarted = true

        MatrixLog.setIsDebug(SnManager.getInstance().isDebug())

        logMessage("start  --> ")

        AppUtil.setDebug(SnManager.getInstance().isDebug())

        val handlerThread = MatrixHandlerThread.getNewHandlerThread("adsHandler", Thread.NORM_PRIORITY)
        handler = Handler(handlerThread.looper)
        SnNetworHelper.addAppStatusListener(AppStatusListener())

        val doAction = fun() {
            val isConfigLoaded = SnServerConfig.isConfigLoaded
            logMessage("start  --> isConfigLoaded : $isConfigLoaded")

            if (isConfigLoaded) {
                registerMessageListener()
            } else {
                SnServerConfig.addListener(object : IMatrixConfigListener {
                    override fun onLoaded() {
                        logMessage("start  --> onLoaded")
                        registerMessageListener()
                    }

                    override fun onChanged() {
                    }
                })
                SnNetworHelper.requestConfig()
            }
        }

        if (MatrixUtil.isMainThread()) {
            handler?.post {
                doAction()
            }
        } else {
            doAction()
        }
    }

    /**
     * Clearing the window first means the next check starts empty. It returns false only when a
     * window-based call finds no activities, or when a cleared reference is met during the walk.
     */
    fun finishAdActivities(isOneMsg: Boolean, cpuTime: Int, duration: Int, wallTime: Int, messageId: Int): Boolean {
        logMessage("finishAdActivitys  --> ")

        messageList.clear()
        currentMessageCount = 0L

        val current = System.currentTimeMillis()

        // 取消消息
        cancelMessage()

        val topActivity = getTopActivity()

        // 阅读页：移除其中的广告视图
        if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, topActivity?.javaClass?.name)) {
            // Both report paths share lastFinishCheckTime, so at most one finish report is sent
            // every 3000 ms.
            if (current - lastFinishCheckTime >= 3000L) {
                lastFinishCheckTime = current

                val data = HashMap<String, Any?>()
                data["appInfo"] = AppUtil.getAppInfo(SnManager.getInstance().getContext())
                data["adPage"] = SnNetworHelper.getAdPage()
                data["subtype"] = CHECK_AND_FINISH_AD
                data["timestamp"] = System.currentTimeMillis()
                data["content"] = "seesionId=${SnManager.getInstance().getSessionId()} | anrInfo=${SnServerConfig.anrHappenInfo}"
                data["status"] = 0
                data["cpuTime"] = cpuTime
                data["duration"] = duration
                data["wallTime"] = wallTime
                data["msgType"] = messageId
                data["isOneMsg"] = isOneMsg
                data["isReaderPage"] = 1
                data["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
                SnManager.getInstance().report(ANR_TRACE, data)
            }

            logMessage("finishAdActivitys  --> TextViewerActivity")

            // The reader page stays open, so detection is turned back on here instead of being
            // stopped.
            isMonitoring = false

            try {
                removeAdViews(topActivity?.window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup?)
            } catch (e: Throwable) {
                MatrixLog.e(TAG, "finishAdActivitys  --->  ${e.message}")
            }
            return true
        }

        // A single-message call goes on even with an empty list, then skips the loop and returns
        // true.
        if (!isOneMsg && activityList.isEmpty()) {
            return false
        }

        if (current - lastFinishCheckTime >= 3000L) {
            lastFinishCheckTime = current

            val beforePages = SnNetworHelper.getAdPage()
            val task = Runnable {
                reportCheckAndFinish(beforePages,cpuTime,duration,wallTime,messageId,isOneMsg)
            }

            // The report is delayed 1000 ms, so it can read the ad page again after the finish.
            handler?.postDelayed(task, 1000)
        }

        try {
            // 从后往前遍历(倒序)
            for (i in activityList.size - 1 downTo 0) {
                val reference = activityList[i]
                val nextActivity = reference.get() ?: return false

                if (!isAdActivity(nextActivity.javaClass.name)) {
                    break
                }
                if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, nextActivity.javaClass.name)) {
                    break
                }
                logMessage("finishAdActivitys  --> " + nextActivity.javaClass.name)
                MatrixHandlerThread.getDefaultMainHandler().post {
                    finishActivity(nextActivity)
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "finishAdActivitys  --->  ${e.message}")
        }
        return true
    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    fun isAdActivity(key: String): Boolean {
        return activityNames.containsKey(key)
    }

    fun isAdView(viewName: String): Boolean {
        return viewNames.containsKey(viewName)
    }

    fun logMessage(msg: String) {
        MatrixLog.i(TAG, msg)
    }

    /**
     * The value is not range-checked, and it only affects the next trim of the window.
     */
    fun setTimeWindow(timeWindow: Long) {
        this.timeWindow = timeWindow
    }

    /**
     * Returns this so calls can be chained, and adding a name that is already present changes
     * nothing.
     */
    fun addAdActivity(activityName: String): AdsCanary {
        activityNames[activityName] = true
        return this
    }

    fun addAdView(viewName: String): AdsCanary {
        viewNames[viewName] = true
        return this
    }

    private class AppStatusListener : IOnAppStatusChangedListener {
        override fun onForeground(intent: Intent?) {

        }

        override fun onBackground(intent: Intent?) {

        }

        /**
         * Only an adsDuration of exactly 0 skips tracking, so negative values still fill
         * activityList.
         */
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            val adsDuration = SnServerConfig.adsDuration
            if (adsDuration == 0) {
                return
            }

            if (null != activity) {
                activityList.add(WeakReference(activity))
                printActivities()

                if (isAdActivity(activity.javaClass.name)) {
                    fetchAppInfoIfDue()
                }
            }
        }

        /**
         * This uses the same guard as onActivityCreated, so a destroy is only recorded while
         * adsDuration is not 0.
         */
        override fun onActivityDestroyed(activity: Activity?) {
            val adsDuration = SnServerConfig.adsDuration
            if (adsDuration == 0) {
                return
            }

            if (activity != null) {
                removeActivity(activity)
                printActivities()
            }
        }
    }
}
