/*
 * Converts an API file payload into the local DraftFile model by copying the url, height and width
 * of each of the s, m and l sizes into a DraftFileSize.
 */
package com.selvoro.draftblocksmapper

import com.selvoro.draftjssdk.datatypesapi.ApiRawFile
import com.selvoro.draftjssdk.datatypeslocal.DraftFile
import com.selvoro.draftjssdk.datatypeslocal.DraftFile.DraftFileSizes

class DraftFileMapper {
    fun map(apiRawFile: ApiRawFile): DraftFile {
        // The arguments are positional, so the s, m and l entries must stay in this order to keep
        // their positions in DraftFileSizes.
        return DraftFile(
            DraftFileSizes(
                DraftFileSizes.DraftFileSize(
                    apiRawFile.sizes.s.url,
                    apiRawFile.sizes.s.height,
                    apiRawFile.sizes.s.width
                ),
                DraftFileSizes.DraftFileSize(
                    apiRawFile.sizes.m.url,
                    apiRawFile.sizes.m.height,
                    apiRawFile.sizes.m.width
                ),
                DraftFileSizes.DraftFileSize(
                    apiRawFile.sizes.l.url,
                    apiRawFile.sizes.l.height,
                    apiRawFile.sizes.l.width
                )
            )
        )
    }

}
