/*
 * An ad banner feed item carrying the common Post fields plus ad data, with most of those fields
 * overridden as mutable properties.
 */
package com.dortavik.feedcore.domain.model

/**
 * regularItem is overridden, so readers get this constructor's value, not the false passed to
 * Post; commercialDomain and species keep Post's null defaults.
 */
data class PostAdBanner(
  override val id: String?,
  override var chapeu: String?,
  override var title: String?,
  override var description: String?,
  override var imageUrl: String?,
  override var metadata: String?,
  override var url: String?,
  override var video: Video?,
  override var aggregatedPosts: List<PostAgregado>?,
  val data: AdData?, 
  override var type: String?,
  override val section: String?,
  override val regularItem: Boolean
) : Post(
  id = id,
  metadata = metadata,
  chapeu = chapeu,
  title = title,
  description = description,
  imageUrl = imageUrl,
  url = url,
  video = video,
  aggregatedPosts = aggregatedPosts,
  type = type,
  section = section,
  regularItem = false
)
