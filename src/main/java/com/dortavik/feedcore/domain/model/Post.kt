/*
 * Shared base for feed item models, where subclasses must supply type and every other field
 * defaults to null or false.
 */
package com.dortavik.feedcore.domain.model

/**
 * Members are open, so when a subclass overrides one, callers read the override's value.
 */
abstract class Post(
  open val id: String? = null,
  open val metadata: String? = null,
  open val chapeu: String? = null,
  open var title: String? = null,
  open var description: String? = null,
  open var imageUrl: String? = null,
  open var species: String? = null,
  open val url: String? = null,
  open val video: Video? = null,
  open val aggregatedPosts: List<PostAgregado>? = null,
  open val commercialDomain: CommercialDomain? = null,
  open var type: String?,
  open val section: String? = null,
  open val regularItem : Boolean = false,
)
