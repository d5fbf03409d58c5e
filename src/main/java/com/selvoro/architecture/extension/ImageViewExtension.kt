/*
 * Loads images into ImageView instances through Glide: SVG pictures, drawables with an optional
 * placeholder and cross-fade, plain and circle-cropped URL images, and clearing a view. renderPng
 * reports the result through callbacks and leaves Glide's own handling as it is. loadImage takes
 * over failures itself. It stops Glide's error handling and hands the URL to trySetImageOnError,
 * which downloads and decodes it on a background thread and posts the bitmap back to the view.
 */
package com.selvoro.architecture.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.net.URL
import java.util.concurrent.Executors

/**
 * Requests a PictureDrawable, the type SvgDrawableTranscoder produces from an SVG, and fades it
 * in.
 */
fun ImageView.renderSvg(url: String, @DrawableRes placeHolderId: Int? = null) {
    Glide
        .with(this)
        .`as`(PictureDrawable::class.java)
        .transition(DrawableTransitionOptions.withCrossFade())
        .listener(SvgSoftwareLayerSetter())
        .load(url)
        .into(this)
}

fun ImageView.renderPng(
    url: String? = null,
    resId: Int? = null,
    @DrawableRes placeHolderId: Int? = null,
    onLoadCompleted: () -> Unit = { },
    onError: () -> Unit = { },
    transDuration: Int? = null
) {
    // When both url and resId are set, the url is loaded.
    Glide
        .with(context)
        .`as`(Drawable::class.java)
        .apply {
            // One drawable serves as both the loading placeholder and the failure image.
            placeHolderId?.let {
                placeholder(it)
                    .error(it)
            }

            // Cross-fade is added only when a duration is given.
            transDuration?.let {
                transition(DrawableTransitionOptions.withCrossFade(it))
            }
        }
        .load(url ?: resId)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                onError()
                // Returning false lets Glide go on and show the error drawable.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onLoadCompleted()
                // Returning false lets Glide put the drawable into the view.
                return false
            }
        })
        .into(this)
}

private fun ImageView.trySetImageOnError(url: String?, onError: (Exception?) -> Unit) {
    // Each call creates its own executor. Calling shutdown right after execute still runs the
    // queued task and then lets its thread end.
    val executor = Executors.newSingleThreadExecutor()
    var imgBitmap: Bitmap? = null

    executor.execute {
        try {
            // A null or malformed url throws here and lands in the catch, like any download or
            // decode failure, so onError then runs on the background thread.
            val urlCon = URL(url).openStream()
            imgBitmap = urlCon.use { BitmapFactory.decodeStream(it) }
            // Views may only be changed on the main thread, so the bitmap is posted to the view's
            // handler.
            handler.post {
                setImageBitmap(imgBitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e)
        }
    }
    executor.shutdown()
}

fun ImageView.loadImage(context: Context?, imageUrl: String?, onError: (Exception?) -> Unit = {}) {
    if (context == null || !context.isValid()) return
    Glide.with(context.applicationContext)
        .load(imageUrl)
        .listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide sets no error drawable
                    // and the direct download can fill the view. onError receives Glide's
                    // exception, not the outcome of the download.
                    trySetImageOnError(imageUrl) { }
                    onError(e)
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ) = false
            }
        )
        .into(this)
}

fun ImageView.loadImageWithCircleCropTransformation(context: Context?, imageUrl: String?) {
    if (context == null || !context.isValid()) return
    Glide.with(context.applicationContext)
        .load(imageUrl)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.clearLoadedImage(context: Context?) {
    if (context == null || !context.isValid()) return
    Glide.with(context.applicationContext).clear(this)
}
