/*
 * Models a partners block whose payload is a nested PartnersData, which holds a Fields object. The
 * block's own properties are read-only, but the payload's partners, fields and code can be
 * reassigned after construction.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import androidx.annotation.Keep
import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

@Keep
data class Partners(
    override val data: PartnersData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String) : DraftBlock {

  /**
   * partners and Fields.code default to null, but fields has no default and is non-null, so a
   * Fields instance must always be passed.
   */
  @Keep
  data class PartnersData(var partners: String? = null, var fields: Fields,
                          override val type: String) : DraftBlockData {
  }

  @Keep
  data class Fields(var code: String? = null) {
  }
}
