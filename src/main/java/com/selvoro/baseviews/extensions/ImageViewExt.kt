package com.selvoro.baseviews.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * Extension allows render an image in Png format.
 * @param url, url for the png you want to render.
 * @param resId, Drawable Id, only needed if url == null.
 * @param placeHolderId, drawable id for placeholder, also used when loading fails.
 * @param onLoadCompleted, called when the image is ready.
 * @param onError, called when loading the image fails.
 * */
fun ImageView.renderPng(
    url: String? = null,
    @DrawableRes resId: Int? = null,
    @DrawableRes placeHolderId: Int? = null,
    onLoadCompleted: () -> Unit = {},
    onError: () -> Unit = {}
) {
    // When both are given, url is loaded and resId is ignored.
    Glide.with(this.context)
        .`as`(Drawable::class.java)
        .apply { placeHolderId?.let { placeholder(it).error(it) } }
        .load(url ?: resId)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                onError()
                // Returning false lets Glide still apply its error drawable to the view after
                // onError runs.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onLoadCompleted()
                // Returning false lets Glide set the drawable into this view; true would leave the
                // view unchanged.
                return false
            }
        })
        .into(this)
}
