/*
 * Device list that caps its own measured height at a configured dimension while still respecting a
 * smaller parent limit.
 */
package tv.com.selvoro.globocastsdk.view.commons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.ResourceLoader

internal class LimitedHeightRecyclerView(context: Context, attr: AttributeSet? = null) :
    RecyclerView(context, attr) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // A null dimension leaves the parent's spec untouched; toInt truncates any fractional
        // pixels.
        val maxHeight = ResourceLoader.dimen(R.dimen.device_list_max_height)?.toInt()

        // When the configured maximum is available, height is measured AT_MOST, capped by it and the parent's size
        val parentHeight = View.MeasureSpec.getSize(heightSpec)
        val parentUnspecified = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED
        // Example: max 400 and parent EXACTLY 600 gives AT_MOST 400; with UNSPECIFIED the parent
        // size is ignored and AT_MOST 400 is used. An EXACTLY parent thus becomes AT_MOST, so the
        // list may end up shorter.
        val constrainedHeightSpec = if (maxHeight == null) heightSpec else View.MeasureSpec.makeMeasureSpec(
            if (parentUnspecified) maxHeight else minOf(maxHeight, parentHeight), View.MeasureSpec.AT_MOST)

        super.onMeasure(widthSpec, constrainedHeightSpec)
    }

}
