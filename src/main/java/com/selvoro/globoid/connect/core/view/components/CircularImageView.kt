/*
 * Draws a bitmap inside an ellipse that becomes a circle in a square view, taking the image from a
 * drawable resource, a layout attribute or a URL. A URL is downloaded through ImageDownloader on
 * the coroutine scope, so scope must be set before imageUrl. A URL from the layout is held until
 * scope is set. On every draw the kept source bitmap is center-cropped to a square, scaled to the
 * view width and wrapped in a shader. The view then fills an oval with that shader, or with the
 * background color when no bitmap is set.
 */
package com.selvoro.globoid.connect.core.view.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.selvoro.globoid.connect.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.roundToInt

class CircularImageView : View {
    /**
     * Called only after a downloaded bitmap has been set, not after a failed download or for
     * drawable sources.
     */
    var listener: CirgularImageViewImageDownloadListener? = null
    /**
     * Must be set before any URL load, because loadBitmapFromUrl throws when it is null. A URL
     * from the layout attribute is loaded once the scope is set.
     */
    var scope : CoroutineScope? = null
        set(value) {
            // The field is assigned before loading because loadBitmapFromUrl reads scope. The
            // pending URL is cleared first, so it loads once.
            field = value
            val url = pendingImageUrl
            if (value != null && url != null) {
                pendingImageUrl = null
                loadBitmapFromUrl(url)
            }
        }
    var imageUrl: String = ""
        set(value) {
            // Each assignment starts a new download and throws if scope is still null.
            loadBitmapFromUrl(value)
        }

    var imageSrc: Int = 0
        @DrawableRes set(value) {
            // An unknown resource yields null, so the current image is kept.
            AppCompatResources.getDrawable(context, value)?.let {
                setImageBitmap(extractBitmapFromDrawable(it))
            }
        }

    /**
     * A shader on the paint overrides its color, so this color shows only while no bitmap is set.
     */
    var backgroundImageColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    /**
     * This is the uncropped source. Cropping and scaling are redone from it on each draw.
     */
    private var bitmap: Bitmap? = null
    private var imageRect: Rect? = null
    private val canvasRectF: RectF = RectF()
    private val paint: Paint = Paint()
    /**
     * Kept so that a newer URL cancels the older download before it can overwrite the image.
     */
    private var loadJob: Job? = null
    private var pendingImageUrl: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        extractAttributes(attrs)
    }

    private fun extractAttributes(attributes: AttributeSet) {

        val styledAttributes = context.theme.obtainStyledAttributes(attributes, R.styleable.CircularImageView, 0, 0)

        // Stored instead of loaded, because scope cannot have been set while the constructor runs.
        styledAttributes.getString(R.styleable.CircularImageView_globoIdConnectCircularImageViewImageUrl)?.let {
            pendingImageUrl = it
        }

        styledAttributes.getDrawable(R.styleable.CircularImageView_globoIdConnectCircularImageViewSrc)?.let {
            setImageBitmap(extractBitmapFromDrawable(it))
        }

        // Without the attribute the color is 0, which is fully transparent.
        val backgroundColor = styledAttributes.getColor(R.styleable.CircularImageView_globoIdConnectCircularImageViewBackgroundColor, 0)
        paint.color = backgroundColor
        styledAttributes.recycle()
    }



    private fun loadBitmapFromUrl(url: String) {
        loadJob?.cancel()
        loadJob = scope?.launch {
            try {
                // invalidate in setImageBitmap must run on the UI thread, so the code after this
                // block relies on the scope's own dispatcher being the main one.
                val bitmap = withContext(Dispatchers.IO) {
                    imageDownloader.invoke(url)
                }
                setImageBitmap(bitmap)
                listener?.onImageDownloadSuccess()
            } catch (ex: ImageDownloader.ImageDownloaderException) {
                Timber.e("Error on image Downloader: ${ex.message}")
                ex.printStackTrace()
            }
        } ?: throw UninitializedPropertyAccessException("Scope must be provided")
    }

    private fun setImageBitmap(bmp: Bitmap) {
        // An empty bitmap is ignored, so the previous image stays.
        if (bmp.byteCount == 0) {
            return
        }
        bitmap = bmp
        imageRect = Rect(0, 0, bmp.width, bmp.height)
        invalidate()
    }

    /**
     * Bitmap drawables are used as they are, and vector drawables are rendered at their intrinsic
     * size. Other types are rendered at their intrinsic size, or at least one pixel.
     */
    private fun extractBitmapFromDrawable(drawable: Drawable): Bitmap {
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable -> drawable.toBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            else -> drawable.toBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvasRectF.set(0.0f, 0.0f, width.toFloat(), height.toFloat())

        paint.isAntiAlias = true

        bitmap?.apply {
            val bitmapCroped = cropBitmap(this)
            val scaledBitmap = scaleBitmap(bitmapCroped)
            paint.shader = cuttingOfOuterCircle(scaledBitmap)
        }

        // Radii equal to the full width and height are larger than half of each side, so the
        // rectangle is drawn as an ellipse. A 100x100 view gives a circle.
        canvas.drawRoundRect(canvasRectF, width.toFloat(), height.toFloat(), paint)
    }

    private fun cropBitmap(bitmap: Bitmap): Bitmap {
        // For a 400x300 bitmap, the x offset is 200 - 150 = 50, which keeps the middle 300x300
        // square. A square bitmap takes the else branch with offset 0.
        return if (bitmap.width > bitmap.height) { // Horizontal Rectangle
            Bitmap.createBitmap(
                bitmap,
                bitmap.width / 2 - bitmap.height / 2,
                0,
                bitmap.height,
                bitmap.height
            )
        } else { // Vertical Rectangle
            Bitmap.createBitmap(
                bitmap,
                0,
                bitmap.height / 2 - bitmap.width / 2,
                bitmap.width,
                bitmap.width
            )
        }
    }

    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // After cropping, the factor is 1, so the height equals the view width. A 120-pixel-wide
        // view gives a 120x120 bitmap.
        val scaleFactor = bitmap.width.toFloat() / bitmap.height.toFloat()
        val height = (width / scaleFactor).roundToInt()
        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    private fun cuttingOfOuterCircle(bitmap: Bitmap): BitmapShader {
        // CLAMP repeats the edge pixels wherever the view is taller than the scaled square, which
        // is anchored at the top-left.
        return BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    /**
     * Internal and mutable, so code in the same module can replace the downloader that
     * loadBitmapFromUrl uses.
     */
    internal var imageDownloader = ImageDownloader()

    interface CirgularImageViewImageDownloadListener{
        fun onImageDownloadSuccess()
    }

}
