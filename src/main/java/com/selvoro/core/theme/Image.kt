/*
 * Two overloads of one composable draw an image. The URL overload hands the address to Glide with
 * caching on every tier, and uses an optional drawable resource as both the loading and failure
 * image and as the decode size. The resource overload paints a local drawable directly. Both can
 * show the image as a circle and pass scale, tint and alpha through unchanged.
 */
package com.selvoro.core.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The opt-in is required because GlideImage and its placeholder helper are marked experimental by
 * Glide.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GshowImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    circleTransform: Boolean = false,
    placeholderResId: Int? = null,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    alpha: Float = DefaultAlpha,
) {
    val context = LocalContext.current
    // This resolves the placeholder drawable only so its intrinsic size can be read; it stays null
    // when no resource id is given, and then no size override is applied.
    val placeholderSize = placeholderResId?.let { ContextCompat.getDrawable(context, it) }

    GlideImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        requestBuilderTransform = {
            it.diskCacheStrategy(DiskCacheStrategy.ALL).let { options ->
                var builder = options
                // Glide decodes the remote image at the placeholder's intrinsic size, so a 48 by
                // 48 placeholder yields a 48 by 48 request.
                placeholderSize?.let { drawable ->
                    builder = builder.override(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                    )
                }

                // The circle crop is a Glide transformation that reshapes the decoded bitmap
                // itself.
                if (circleTransform) {
                    builder = builder.circleCrop()
                }
                // Each builder call's result is reassigned, so the returned builder carries every
                // option that was applied.
                builder
            }
        },
        loading = placeholderResId?.let { placeholder(placeholderResId) },
        failure = placeholderResId?.let { placeholder(placeholderResId) },
    )
}

@Composable
fun GshowImage(
    resourceId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    colorFilter: ColorFilter? = null,
    alpha: Float = DefaultAlpha,
    circleTransform: Boolean = false,
) {
    val painter = painterResource(resourceId)
    // The circle clip is chained after the caller's modifier, so it applies to whatever bounds
    // that modifier sets.
    val circleModifier = if (circleTransform) modifier.clip(CircleShape) else modifier

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = circleModifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
