/*
 * Wraps the post's summaryBlocks, unchanged, in a single Summary item placed at
 * ContainerPosition(0).
 */
package com.dortavik.multicontent.presentation.mappers

import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.draftjssdk.draftmapper.Mapper
import com.dortavik.multicontent.data.entity.ApiRawPostResource
import com.dortavik.multicontent.domain.MultiContentHeader

internal class SummaryMapper(private val resource: ApiRawPostResource) : Mapper {

    override fun map(): List<GenericItemContainer<*>> =
        listOf(
            GenericItemContainer<MultiContentHeader.Summary>(
                LoadableItem.Success(chooseHeader(resource)),
                ContainerPosition(0)
            )
        )

    /**
     * Passes resource.summaryBlocks straight through without filtering or checks, so whatever the
     * resource holds becomes the summary.
     */
    private fun chooseHeader(
        resource: ApiRawPostResource
    ): MultiContentHeader.Summary {
        return MultiContentHeader.Summary(
            summaryBlocks = resource.summaryBlocks
        )
    }
}
