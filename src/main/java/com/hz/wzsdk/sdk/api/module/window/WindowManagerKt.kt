/*
 * Extension functions on activities create, size, show and tear down SDK popups and floating
 * windows. Most show-functions build the window, size it from the screen dimensions, register a
 * lifecycle observer that destroys it with the activity, and then show it. The new-user group
 * popup skips that observer. The red-packet config and report calls hand their work to a
 * WindowManager built around the activity. The download floating window sends clicks to the
 * running download's detail page and waits for posted decor-view work before showing.
 */
package com.hz.wzsdk.sdk.api.module.window

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.dpToPx
import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.implarchitecture.download.DownloadManager
import com.hz.wzsdk.implarchitecture.download.app.goAppDetail
import com.hz.wzsdk.sdk.api.module.window.red.FloatRedWindowView
import com.hz.wzsdk.sdk.api.ui.window.CustomServiceWindow
import com.hz.wzsdk.sdk.api.ui.window.FloatDownloadWindow
import com.hz.wzsdk.sdk.api.ui.window.AddGroupWindow
import com.hz.wzsdk.sdk.api.ui.window.UpIncomeWindow
import kotlin.math.roundToInt

/**
 * 展示入群弹窗（默认宽度屏幕宽度-66dp,高度屏幕高的70%）
 */
fun AppCompatActivity.showAddGroupWindow(
    width: Int = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(
        this,
        66
    ),
    height: Int = (ScreenUtils.getScreenHeight() * 0.7f).toInt(),
    clickBlock: () -> Unit = {}
): AddGroupWindow {
    val window = AddGroupWindow(this)
    window.setWindowSize(width, height)
    // The observer keeps a reference to window until the activity's lifecycle reaches onDestroy,
    // and destroy is called on it there.
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            window.destroy()
        }
    })
    window.showWindow()
    return window
}

/**
 * 获取红包悬浮窗配置信息
 */
fun AppCompatActivity.getRedFloatConfig(block: (ReportState) -> Unit = {}) {
    // A new WindowManager is built on every call, and the outcome arrives through block rather
    // than a return value.
    WindowManager(this).getRedFloatConfig(block)
}

/**
 * 展示客服弹窗（默认宽度屏幕宽度-84dp,高度97dp）
 */
fun AppCompatActivity.showCustomerWindow(
    width: Int = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(
        this,
        84
    ),
    height: Int = ScreenUtils.dp2px(this, 97),
    clickBlock: () -> Unit = {}
): CustomServiceWindow {
    // The height is a fixed 97dp while the width follows the screen, so this popup keeps the same
    // height on tall and short screens.
    val window = CustomServiceWindow(this)
    window.setWindowSize(width, height)
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            window.destroy()
        }
    })
    window.showWindow()
    return window
}

/**
 * 构建红包悬浮窗
 */
fun AppCompatActivity.buildRedFloatWindow(clickBlock: () -> Unit = {}): FloatRedWindowView {
    val window = FloatRedWindowView(this)
    // Both offsets are passed through dpToPx, so the position is given in pixels and scales with
    // density.
    window.setPosition(dpToPx(13), dpToPx(188))
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // This window is released when the activity is destroyed.
            window.onDestroy()
        }
    })
    // Unlike the show-functions, this returns the window without showing it, so the caller decides
    // when it appears.
    return window
}

fun AppCompatActivity.reportRedCircles(type: Int, block: (ReportState) -> Unit = {}) {
    // type is passed through unchanged, and the result is delivered only through block.
    WindowManager(this).reportRedCircles(type, block)
}

/**
 * 展示新人指导群弹窗（不随页面销毁,默认宽度屏幕宽度-66dp,高度屏幕高的46%）
 */
fun AppCompatActivity.showRedGroupWindow(
    width: Int = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(
        this,
        66
    ),
    height: Int = (ScreenUtils.getScreenHeight() * 0.46).roundToInt(),
    clickBlock: () -> Unit = {}
): AddGroupWindow {
    // No lifecycle observer is added, so whoever keeps the returned window must release it. The
    // height rounds a Double rather than truncating a Float: 2340 * 0.46 = 1076.4 gives 1076.
    val window = AddGroupWindow(this)
    window.setWindowSize(width, height)
    window.showWindow()
    return window
}

/**
 * 展示收益上涨弹窗（默认宽度屏幕宽度-16dp,高度屏幕高的56%）
 */
fun AppCompatActivity.showIncomeUpWindow(
    width: Int = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(this, 16),
    height: Int = (ScreenUtils.getScreenHeight() * 0.56f).toInt(),
    clickBlock: () -> Unit = {}
): UpIncomeWindow {
    val window = UpIncomeWindow(this)
    window.setWindowSize(width, height)
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            window.destroy()
        }
    })
    window.showWindow()
    return window
}

fun AppCompatActivity.buildFloatDownloadWindow(): FloatDownloadWindow {
    val window = FloatDownloadWindow(this)
    window.setClickListener {
        openRunningDownloadApp(this, it)
    }
    return window
}

/**
 * 打开当前正在下载任务对应应用的详情
 */
fun openRunningDownloadApp(activity: AppCompatActivity, view: View) {
    // Only the task from runningTaskOne is considered. If there is no running task, or the task
    // has no app, the click does nothing.
    DownloadManager.instance.runningTaskOne?.let {
        it.app?.let { downloadApp ->
            activity.goAppDetail(downloadApp.appid.toString())
        }
    }
}

/**
 * 页面以浮窗样式展示：透明背景，背后变暗
 */
fun Activity.setWindowStyle() {
    // The transparent background lets the dimmed activity behind show around the content.
    // FLAG_DIM_BEHIND is what makes the 0.5 dim amount apply.
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window.setDimAmount(0.5f)
    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
}

/**
 * 页面窗口宽度铺满、高度随内容，停靠在屏幕底部
 */
fun Activity.setWindowSize() {
    // These calls act on the activity's own window, so its width spans the screen and its height
    // is set by the content.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    window.setGravity(Gravity.BOTTOM)
}

/**
 * 展示下载进度悬浮窗（随页面销毁；无下载任务时隐藏，下载开始后由下载事件显示）
 */
fun AppCompatActivity.showFloatWindow(): FloatDownloadWindow {
    val floatWindow = buildFloatDownloadWindow()
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            floatWindow.destroy()
        }
    })
    // The window needs the activity window's token, which exists once the decor view is attached.
    window.decorView.post {
        floatWindow.showWindow()
        // The window is always shown first and only then hidden when there is no task, so it stays
        // attached and later only needs to be made visible.
        if (DownloadManager.instance.runningTaskOne == null) floatWindow.hideWindow()
    }
    return floatWindow
}
