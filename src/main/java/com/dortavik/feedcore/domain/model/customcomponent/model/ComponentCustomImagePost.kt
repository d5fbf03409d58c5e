/*
 * Holds one optional slot for each of eight custom image post kinds, so a single Serializable
 * value can carry whichever configurations a caller fills in. Every slot defaults to null, and
 * nothing limits how many are set at once. Because it is a data class, equals, hashCode and copy
 * work across all eight slots.
 */
package com.dortavik.feedcore.domain.model.customcomponent.model

import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostAdSpecial
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostAgrupador
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostEventosEsportivos
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostLive
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostMaterial
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostPlaylist
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostSpecialAdvertising
import com.dortavik.feedcore.domain.model.customcomponent.components.CustomImagePostVideo

import java.io.Serializable

/**
 * Named arguments pick the slot, so ComponentCustomImagePost(customImagePostLive =
 * CustomImagePostLive { }) sets only the live slot and leaves the other seven null.
 */
data class ComponentCustomImagePost(
    val customImagePostMaterial: CustomImagePostMaterial? = null,
    val customImagePostVideo: CustomImagePostVideo? = null,
    val customImagePostLive: CustomImagePostLive? = null,
    val customImagePostEventosEsportivos: CustomImagePostEventosEsportivos? = null,
    val customImagePostSpecialAdvertising: CustomImagePostSpecialAdvertising? = null,
    val customImagePostPlaylist: CustomImagePostPlaylist? = null,
    val customImagePostAgrupador: CustomImagePostAgrupador? = null,
    val customImagePostAdSpecial: CustomImagePostAdSpecial? = null
) : Serializable
