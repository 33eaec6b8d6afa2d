/*
 * Sends text, web pages and images to WeChat through its open SDK from one shared singleton. Each
 * share method stores the caller's listener, builds a media message, scales the source bitmap into
 * a PNG thumbnail where there is one, and passes a SendMessageToWX request to the API. Images take
 * one of two paths: when isTimelineSupported holds, the bitmap is saved to a file and shared
 * through a FileProvider content URI granted to WeChat; otherwise the bitmap itself goes into the
 * message. shareBitmap and shareImageFile never register, so register or another share method must
 * run before them.
 */
package app.wechat.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build

import androidx.core.content.FileProvider

import com.hz.lib.xutil.file.FileUtils
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.constant.ShareTypeEnum
import com.hz.wzsdk.implarchitecture.util.BitmapUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

object WxShareHelper {

    private val TAG: String = WxShareHelper::class.java.simpleName
    /**
     * Default thumbnail width and height in pixels; aspect ratio is not kept, so a 600x300 source
     * becomes 150x150.
     */
    private const val THUMB_SIZE: Int = 150
    /**
     * Once true, later register calls return early even if they pass a different appId.
     */
    private var isRegistered: Boolean = false
    var appId: String? = null
    /**
     * Reading this before register runs throws UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI
    /**
     * Each share call overwrites this, so only the most recent caller's listener gets callbacks.
     */
    var currentListener: WxShareCallback? = null

    /**
     * Reads api, so register must have run; both the WeChat client's reported API level and
     * Android 11 or later are required.
     */
    fun isTimelineSupported(): Boolean {
        return (api.wxAppSupportAPI >= 654314752) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    }

    fun register(context: Context, appId: String) {

        if (isRegistered) return

        this.appId = appId
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        isRegistered = true
    }

    fun shareWebPage(
        context: Context,
        bitmap: Bitmap,
        scene: ShareTypeEnum,
        webPageUrl: String,
        title: String,
        description: String,
        listener: WxShareCallback,
        imgWidth: Int = THUMB_SIZE,
        imgHeight: Int = THUMB_SIZE,
    ): Boolean {
        // Always registers with SdkConfig.wxAppId; after the first registration this does nothing.
        register(context, SdkConfig.wxAppId)
        currentListener = listener
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = webPageUrl
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight, true)
        val msg = WXMediaMessage(webpageObject).apply {
            this.title = title
            this.description = description
            val buffer: ByteArray? = BitmapUtils.bitmapToPngBytes(thumbBitmap, true)
            thumbData = buffer
        }

        val req = SendMessageToWX.Req()
        // Tag is the type prefix followed by the current milliseconds, e.g. "webpage" and 12345
        // give "webpage12345".
        req.transaction = String.format("webpage%s", System.currentTimeMillis())
        req.message = msg
        req.scene = scene.type
        // onShareFinished fires before the request goes out, whatever sendReq then returns.
        currentListener?.onShareFinished()
        return api.sendReq(req)
    }


    fun shareText(
        context: Context,
        text: String,
        scene: ShareTypeEnum,
        listener: WxShareCallback,
    ): Boolean {
        register(context, SdkConfig.wxAppId)
        currentListener = listener
        val textObject = WXTextObject()
        textObject.text = text
        val msg = WXMediaMessage().apply {
            mediaObject = textObject
            // The text also serves as the message description.
            description = text
        }
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene.type
        currentListener?.onShareFinished()
        return api.sendReq(req)
    }

    fun shareImage(
        context: Context,
        bmp: Bitmap,
        scene: ShareTypeEnum,
        listener: WxShareCallback,
        imgWidth: Int = THUMB_SIZE,
        imgHeight: Int = THUMB_SIZE,
    ): Boolean {
        register(context, SdkConfig.wxAppId)
        // The file path is taken only when the client and OS both qualify; otherwise the bitmap is
        // sent inline.
        return if (isTimelineSupported()) {
            //下载到本地，可适配微信高版本分享
             shareImageFile(context, bmp, scene, listener, imgWidth, imgHeight)
        } else {
            shareBitmap(bmp, scene, listener, imgWidth, imgHeight)
        }
    }


    fun shareBitmap(
        bmp: Bitmap,
        scene: ShareTypeEnum,
        listener: WxShareCallback,
        imgWidth: Int = THUMB_SIZE,
        imgHeight: Int = THUMB_SIZE,
    ): Boolean {
        currentListener = listener
        val imageObject = WXImageObject(bmp)
        val thumbBitmap = Bitmap.createScaledBitmap(bmp, imgWidth, imgHeight, true)
        // The thumbnail is scaled first because a recycled bitmap can no longer be read; callers
        // must not use bmp after this call.
        bmp.recycle()

        val msg = WXMediaMessage().apply {
            mediaObject = imageObject
            val buffer: ByteArray? = BitmapUtils.bitmapToPngBytes(thumbBitmap, true)
            thumbData = buffer
        }

        val req = SendMessageToWX.Req()
        req.transaction = String.format("img%s", System.currentTimeMillis())
        req.message = msg
        req.scene = scene.type
        currentListener?.onShareFinished()
        return api.sendReq(req)
    }

    fun shareImageFile(
        context: Context,
        bmp: Bitmap,
        scene: ShareTypeEnum,
        listener: WxShareCallback,
        imgWidth: Int = THUMB_SIZE,
        imgHeight: Int = THUMB_SIZE,
    ): Boolean {
        currentListener = listener

        // A millisecond timestamp keeps file names distinct between calls.
        val fileName = "img_" + System.currentTimeMillis()

        // A null result from saving skips the share and goes to the failure branch below.
        return FileUtils.saveFastTaskImageBox(fileName, bmp)?.let {
            // Null when the saved file does not exist, and that null is then set as the image
            // path.
            val imagePath = getFileUri(context, it)
            val imageObject = WXImageObject().apply { setImagePath(imagePath) }
            val msg = WXMediaMessage(imageObject)
            val thumbBitmap = Bitmap.createScaledBitmap(bmp, imgWidth, imgHeight, true)
            // Recycled only after the file is saved and the thumbnail is scaled from it.
            bmp.recycle()
            val buffer: ByteArray? = BitmapUtils.bitmapToPngBytes(thumbBitmap, true)
            msg.thumbData = buffer
            val req = SendMessageToWX.Req()
            req.transaction = String.format("img%s", System.currentTimeMillis())
            req.message = msg
            req.scene = scene.type
            val sent = api.sendReq(req)
            // Unlike the other share methods, onShareFinished runs after the send result is known.
            currentListener?.onShareFinished()
            // WeChat got nothing, so no response will end the share.
            if (!sent) currentListener?.onShareFailed(null)
            sent
        } ?: run {
            currentListener?.onShareFailed(null)
            // Returns false when saving fails, otherwise the result of sendReq.
            false
        }
    }

    fun getFileUri(context: Context, file: File?): String? {
        return file?.let {
            if (file.exists()) {
                // The authority is the package name plus ".fileprovider" and must match the app's
                // provider declaration, e.g. package "a.b" gives "a.b.fileprovider"; read
                // permission is granted to WeChat's package so it can open the URI.
                return FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    it
                ).also { contentUri ->
                    context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.toString()
            }
            // A file that does not exist yields null, just as a null file does.
            null
        }
    }
}
