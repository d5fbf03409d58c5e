/*
 * Renders a chart block with a title, an optional subtitle, a credits line and an image built from
 * the item's URL-encoded SVG markup. createHolder inflates the layout and looks up the four views
 * once, and bind then fills them for each item. Turning the SVG text into a bitmap is left to the
 * function passed to the constructor.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.BackstageChart
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

import java.net.URLDecoder

open class BackstageChartBinder(val svgStrToBitmap : (String)->Bitmap?) : BaseDraftBlockBinder<BackstageChart, BackstageChartBinder.BackstageChartViewHolder> () {

    override fun bind(item: BackstageChart, holder: BackstageChartViewHolder) {
        holder.title.text = item.data.title
        // Both branches set visibility, so a recycled holder that showed a subtitle hides it when
        // the next item's subtitle is null, empty or blank.
        if (item.data.subtitle?.isNotBlank() == true) {
            holder.subTitle.text = item.data.subtitle
            holder.subTitle.visibility = View.VISIBLE
        } else {
            holder.subTitle.visibility = View.GONE
        }
        // The credits value is always shown after a fixed label, even when it is empty.
        holder.credits.text = "Fonte: ${item.data.credits}"

        // Percent escapes are decoded as UTF-8 and '+' becomes a space, and a malformed escape
        // makes decode throw. If the converter returns null, the image view is cleared.
        val svgDecoded = URLDecoder.decode(item.data.svg, "UTF-8")
        val svgBitmap =  svgStrToBitmap(svgDecoded)
        holder.image.setImageBitmap(svgBitmap)
    }

    override fun createHolder(parent: ViewGroup): BackstageChartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_backstage_chart, parent, false)
        return BackstageChartViewHolder(view)
    }

    class BackstageChartViewHolder(override val rootView: View) : GenericHolder {
        val image: ImageView = rootView.findViewById(R.id.backstageChartImage)
        val title: TextView = rootView.findViewById(R.id.backstageChartTitle)
        val subTitle: TextView = rootView.findViewById(R.id.backstageChartSubTitle)
        val credits: TextView = rootView.findViewById(R.id.backstageChartCredits)

    }

}
