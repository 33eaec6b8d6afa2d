package com.hz.wzsdk.implarchitecture.base.window

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * A small floating window over an activity (red-packet float, invite/group/school entries,
 * download progress). The layout [getLayoutId] is inflated at construction; [showWindow] adds it
 * to the activity's window manager as a non-focusable panel the first time and makes it visible,
 * [hideWindow] hides it, [destroy] removes it. Subclasses fill the view in [initView]/[initData]/
 * [configureWindow]/[bindListeners] and may change the window's layout params in the
 * LayoutParams hooks (each subclass overrides the one it knows; all are applied).
 */
abstract class BaseWindow(activity: AppCompatActivity?) {

    val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)

    private var width = WindowManager.LayoutParams.WRAP_CONTENT
    private var height = WindowManager.LayoutParams.WRAP_CONTENT
    private var attached = false
    private var posX = 0
    private var posY = 0

    abstract fun getLayoutId(): Int

    val contentView: View by lazy {
        val act = activityRef.get() ?: throw IllegalStateException("BaseWindow has no activity")
        LayoutInflater.from(act).inflate(getLayoutId(), null, false)
    }

    /** The window's root view, the same as [contentView]. */
    val rootView: View
        get() = contentView

    private var created = false

    private fun ensureCreated() {
        if (created) return
        created = true
        initView()
        initData()
        configureWindow()
        bindListeners()
    }

    open fun initView() {}
    open fun initData() {}
    open fun configureWindow() {}
    open fun bindListeners() {}

    open fun initLayoutParams(params: WindowManager.LayoutParams?) {}
    open fun applyLayoutParams(params: WindowManager.LayoutParams?) {}
    open fun adjustLayoutParams(params: WindowManager.LayoutParams?) {}
    open fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {}
    open fun updateLayoutParams(params: WindowManager.LayoutParams?) {}

    /** Hook for windows that fill themselves with an ad: [show] calls it once the window is up. */
    open fun loadAd() {}

    /** Shows the window, then lets it load its ad. */
    fun show() {
        showWindow()
        if (attached) loadAd()
    }

    fun dismiss() = destroy()

    /** Position in px of the window's top-left corner. */
    fun setWindowPosition(x: Int, y: Int) {
        if (x == posX && y == posY) return
        posX = x
        posY = y
        if (attached) windowManager()?.updateViewLayout(contentView, layoutParams())
    }

    /** Called when the window is removed by [destroy]. */
    open fun onDismiss() {}

    open fun onResume() {}

    open fun onDestroy() {
        destroy()
    }

    /** Size in px of the window (WRAP_CONTENT until set). */
    fun setWindowSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        if (attached) windowManager()?.updateViewLayout(contentView, layoutParams())
    }

    open fun setClickListener(listener: View.OnClickListener) {
        contentView.setOnClickListener(listener)
    }

    fun setOnWindowClickListener(listener: View.OnClickListener) {
        setClickListener(listener)
    }

    /** Adds the window on first call (after the subclass set it up), then makes it visible. */
    fun showWindow() {
        val wm = windowManager() ?: return
        ensureCreated()
        if (!attached) {
            val act = activityRef.get() ?: return
            if (act.isFinishing || act.isDestroyed) return
            wm.addView(contentView, layoutParams())
            attached = true
        }
        contentView.visibility = View.VISIBLE
    }

    fun hideWindow() {
        if (attached) contentView.visibility = View.GONE
    }

    /** Removes the window from the activity; it can be shown again with [showWindow]. */
    fun destroy() {
        if (!attached) return
        attached = false
        try {
            windowManager()?.removeViewImmediate(contentView)
        } catch (e: IllegalArgumentException) {
            // The activity's window is already gone, and the view with it.
        }
        onDismiss()
    }

    private fun windowManager(): WindowManager? = activityRef.get()?.windowManager

    private fun layoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            width, height,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.START or Gravity.TOP
        params.token = activityRef.get()?.window?.decorView?.windowToken
        initLayoutParams(params)
        applyLayoutParams(params)
        adjustLayoutParams(params)
        onWindowAttributesChanged(params)
        updateLayoutParams(params)
        params.x = posX
        params.y = posY
        return params
    }
}
