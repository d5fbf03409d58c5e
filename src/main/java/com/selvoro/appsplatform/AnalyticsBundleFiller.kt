/*
 * Copies the analytics fields of one multicontent item into an Android Bundle as string extras
 * under fixed English keys. The instance holds the AnalyticsData, and each invoke writes the same
 * eleven keys into whatever bundle it is given, overwriting any earlier values under those keys.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import com.selvoro.baseviews.extensions.isEnabled
import com.dortavik.multicontent.domain.AnalyticsData

class AnalyticsBundleFiller(
  private val analyticsData: AnalyticsData
) : Function1<Bundle, Unit> {
  override fun invoke(bundle: Bundle) {
    // extObra and editoriaPath fall back to an empty string when null, while the other dataLayer
    // values are passed through as they are.
    bundle.putString("work", analyticsData.utagData.extObra.orEmpty())
    bundle.putString("publishing_period", analyticsData.dataLayer.dataPublicacao)
    bundle.putString("content_type_internal", analyticsData.dataLayer.contentType)
    bundle.putString("word_count_range", analyticsData.dataLayer.wordCountRange)
    bundle.putString("update_period", analyticsData.dataLayer.dataAtualizacao)
    bundle.putString("publishing_day", analyticsData.dataLayer.diaPublicacao)
    bundle.putString("editorial_path", analyticsData.dataLayer.editoriaPath.orEmpty())
    bundle.putString("has_video_on_top", analyticsData.dataLayer.hasTopVideo)
    // The safe calls let a missing components or video reach isEnabled() as null, so the flag
    // comes from the video total.
    bundle.putString("has_video", analyticsData.dataLayer.components?.video?.total.isEnabled())
    bundle.putString("has_picture_on_top", analyticsData.dataLayer.hasTopPhoto)
    bundle.putString("multicontent_id", analyticsData.multicontentId)
  }
}
