/*
 * Opens WebActivity for a URL, adding the app name as a query parameter.
 */
package com.hz.wzsdk.userlogin.web

import android.content.Context
import android.content.Intent
import com.hz.wzsdk.implarchitecture.util.AppUtils2
import java.net.URLEncoder

/**
 * 打开网页
 * @param url 网页链接
 */
fun Context.openWebPage(url: String, title: String = "") {
    try {
        // 获取当前应用的名字
        val appName = AppUtils2.getAppName(this)
        val userContentUrl = "$url&name=" + URLEncoder.encode(appName)
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra(WebActivity.WEB_URL, userContentUrl)
        intent.putExtra(WebActivity.WEB_TITLE, title)
        // NEW_TASK lets the launch work from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: Throwable){
        // Any failure is printed and swallowed, so the caller is not told.
        e.printStackTrace()
    }
}
