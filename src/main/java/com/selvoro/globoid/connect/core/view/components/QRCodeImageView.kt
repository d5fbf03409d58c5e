/*
 * Renders a string as a QR code bitmap inside an image view. Size and initial content come from
 * XML attributes, and each assignment to url rebuilds the bitmap at once. The stored width and
 * height are used when both are positive.
 */
package com.selvoro.globoid.connect.core.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selvoro.globoid.connect.R
import net.glxn.qrgen.android.QRCode

class QRCodeImageView : AppCompatImageView {

    private var qrCodeWidth = 0
    private var qrCodeHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        extractAttributes(attrs)
    }

    var url: String = ""
        get() = field
        set(value) {
            field = value
            loadQrCodeImage(value)
        }

    private fun extractAttributes(attributes: AttributeSet) {
        val array = this.context.theme.obtainStyledAttributes(
            attributes, R.styleable.QRCodeImageView, 0, 0
        )

        // Width and height are read before the url attribute, so the bitmap built by assigning url
        // below already uses them.
        qrCodeWidth = array.getInteger(R.styleable.QRCodeImageView_qrCodeWidth, 0)
        qrCodeHeight = array.getInteger(R.styleable.QRCodeImageView_qrCodeHeight, 0)

        val url = array.getString(R.styleable.QRCodeImageView_qrCodeUrl)
        url?.let {
            this.url = it
        }
        array.recycle()
    }

    private fun loadQrCodeImage(url: String) {
        val qrCodeImage = QRCode.from(url)
        // Both must be positive for an explicit size; e.g. width 300 with height 0 falls to the
        // library's default size.
        if (qrCodeWidth > 0 && qrCodeHeight > 0) {
            setImageBitmap(qrCodeImage.withSize(qrCodeWidth, qrCodeHeight).bitmap())
        } else {
            setImageBitmap(qrCodeImage.bitmap())
        }
    }
}
