/*
 * Produces at most one branded-content item, placed at ContainerPosition(0), from the post's
 * optional branded block. The item is emitted only when isNotEmpty finds url, name, logo, adUnit
 * and sitePage all present. Otherwise map returns an empty list.
 */
package com.dortavik.multicontent.presentation.mappers

import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.draftjssdk.draftmapper.Mapper
import com.dortavik.multicontent.data.entity.ApiRawPost
import com.dortavik.multicontent.data.entity.ApiRawPostBrandedContent
import com.dortavik.multicontent.domain.BrandedContent
import com.dortavik.multicontent.domain.Logo
import com.dortavik.multicontent.domain.Signature
import java.util.UUID

class MultiContentBrandedContentMapper(private val resource: ApiRawPost) : Mapper {

    override fun map(): List<GenericItemContainer<*>> {
        return mutableListOf<GenericItemContainer<*>>().apply {
            // A null brandedContent leaves the list empty.
            this@MultiContentBrandedContentMapper.resource.brandedContent?.let {
                if (isNotEmpty(it)) {
                    val brandedContent = it.run {
                        // The non-null assertions below cannot fail, because isNotEmpty has
                        // already checked these same fields. Each call creates a new UUID, so the
                        // identifiers differ between calls.
                        BrandedContent(
                            uniqueIdentifier = UUID.randomUUID().toString(),
                            adUnit = adUnit.toString(),
                            sitePage = sitePage.toString(),
                            url = url!!,
                            name = name!!,
                            logo = logo!!.run {
                                Logo(
                                    signatureTop = this.signatureTop.run {
                                        Signature(thumborUrl = thumborUrl)
                                    },
                                    signatureBottom = this.signatureBottom.run {
                                        Signature(thumborUrl = thumborUrl)
                                    }
                                )
                            }
                        )
                    }

                    add(
                        GenericItemContainer(
                            LoadableItem.Success(brandedContent),
                            ContainerPosition(0)
                        )
                    )
                }
            }
        }
    }

    /**
     * True only when all five fields are non-null. A block missing any of them, for example
     * sitePage, yields no item.
     */
    private fun isNotEmpty(brandedContent: ApiRawPostBrandedContent): Boolean {
        return (
            brandedContent.url != null &&
                brandedContent.name != null &&
                brandedContent.logo != null &&
                brandedContent.adUnit != null &&
                brandedContent.sitePage != null
            )
    }
}
