/*
 * Wraps Glide to load images into an ImageView from resources, URLs and the assets folder, and has
 * one path that hands a Bitmap to a callback instead. Most URL entry points end in
 * loadImageWithOptions. It sends URLs ending in ".gif" to loadGif and shows the error image
 * straight away for an empty URL. Otherwise it builds a request that uses the error image as the
 * placeholder too, caches to disk and cross-fades. The asset helpers only prepend the
 * android_asset file prefix and reuse these URL paths. roundCorners picks the shape: -1 gives a
 * circle, a positive value a corner radius, and anything else no shaping.
 */
package com.hz.wzsdk.implarchitecture.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hz.wzsdk.implarchitecture.R

/**
 * Glide 加载工具类
 */
object ImageLoader {

    /**
     * GIF 动态图片
     */
    fun loadGifResource(context: Context?, resId: Int, imageView: ImageView?) {
        // The !! calls mean a null context or view throws NullPointerException before any request
        // starts.
        Glide.with(context!!)
            .asGif()
            .load(resId)
            .into(imageView!!)
    }

    /**
     * GIF 动态图片
     */
    fun loadGif(context: Context?, url: String?, imageView: ImageView?) {
        Glide.with(context!!)
            .asGif() //必须
            .load(url)
            .into(imageView!!)
    }

    fun loadResource(context: Context?, resId: Int, imageView: ImageView?) {
        Glide.with(context!!)
            .load(resId)
            .into(imageView!!)
    }

    /**
     * 加载assets 目录下的额资源文件  assetsPath = "/xxx.png"
     */
    fun loadAssetImage(
        context: Context, assetsPath: String,
        imageView: ImageView
    ) {
        loadImageAuto(
            context, "file:///android_asset" + assetsPath, imageView
        )
    }

    /**
     * 可选是否圆角
     */
    fun loadImageWithOptions(
        context: Context,
        url: String,
        imageView: ImageView,
        roundCorners: Int,
        errorImageId: Int,
        format: DecodeFormat = DecodeFormat.PREFER_ARGB_8888
    ) {
        // The suffix check is case-sensitive, so "x.GIF" takes the static path below.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            loadGif(context, url, imageView)
            return
        }
        // An empty URL starts no Glide request and just shows errorImageId.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorImageId)
            return
        }
        val options = RequestOptions()
            .error(errorImageId)
            .placeholder(errorImageId)
            .format(format)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Example: roundCorners -1 gives a circle crop, 12 gives 12px rounded corners, and 0 or -5
        // leave the image unshaped.
        if (roundCorners == -1) options.circleCrop()
        val builder = Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
        if (roundCorners > 0) {
            builder.apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        roundCorners
                    )
                )
            )
        }
        builder.into(imageView)
    }

    /**
     * 默认加载或圆角
     */
    fun loadImageOrDefault(
        context: Context, url: String,
        imageView: ImageView, roundCorners: Int
    ) {
        if (url.isNotEmpty() && url.endsWith(".gif")) {
            loadGif(context, url, imageView)
            return
        }
        // Uses R.mipmap.ic_defult_icon as both the error image and the placeholder.
        loadImageWithOptions(
            context, url, imageView, roundCorners,
            R.mipmap.ic_defult_icon
        )
    }

    fun loadAssetImageWithFallback(
        context: Context, assetsPath: String,
        imageView: ImageView, roundCorners: Int, errorImageId: Int
    ) {
        loadImageWithOptions(
            context, "file:///android_asset" + assetsPath, imageView,
            roundCorners, errorImageId
        )
    }

    /**
     * 加载assets 目录下的额资源文件  assetsPath = "/xxx.png"
     */
    fun loadAssetImageOrDefault(
        context: Context, assetsPath: String,
        imageView: ImageView, roundCorners: Int
    ) {
        loadImageOrDefault(
            context, "file:///android_asset" + assetsPath, imageView,
            roundCorners
        )
    }

    /**
     * The callback may run more than once: once with the Bitmap, then with null when the request
     * is cleared.
     */
    fun loadBitmap(context: Context, url: String, callback: (Bitmap?) -> Unit) {
        Glide.with(context)
            .asBitmap().load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    callback(resource)
                }

                // Called when the request is cleared, so the callback may get null after a Bitmap;
                // a failed load also passes null to the callback.
                override fun onLoadCleared(placeholder: Drawable?) {
                    callback(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }
            })
    }

    /**
     * 默认图 或 GIF
     */
    fun loadImageAuto(context: Context, url: String, imageView: ImageView) {
        // Non-GIF images go through with roundCorners -1, so they always come out circle-cropped.
        if (url.isNotEmpty() && url.endsWith(".gif")) {
            loadGif(context, url, imageView)
        } else loadImageOrDefault(context, url, imageView, -1)
    }
}
