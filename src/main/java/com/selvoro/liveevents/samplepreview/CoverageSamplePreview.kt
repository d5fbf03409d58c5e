package com.selvoro.liveevents.samplepreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.FeaturedImageEntity

/**
 * @constructor Create empty Coverage sample provider
 */
internal class CoverageSamplePreview : PreviewParameterProvider<CoverageEntity> {
    /**
     * Five variants with long and short titles, plus `id` set and
     * null. The featured image is the same blank entity in all of them, so it never varies between
     * samples.
     */
    override val values: Sequence<CoverageEntity>
        get() = sequenceOf(
            CoverageEntity(
                title = "Titulo teste 123 askopsapoksapoks djsadfjdsadjs djfos aosidjfoasidjfao aosdijfa",
                id = "123123123",
                featuredImage = FeaturedImageEntity("", "", "", "", 0, "", 0, false, "")
            ),
            CoverageEntity(
                title = "Titulo teste 123",
                id = "123123123",
                featuredImage = FeaturedImageEntity("", "", "", "", 0, "", 0, false, "")
            ),
            CoverageEntity(
                title = "Titulo teste 123 askopsapoksapoks djsadfjdsadjs djfos aosidjfoasidjfao aosdijfa",
                id = "123123123",
                featuredImage = FeaturedImageEntity("", "", "", "", 0, "", 0, false, "")
            ),
            CoverageEntity(
                title = "Titulo teste 123 askopsapoksapoks djsad",
                id = null,
                featuredImage = FeaturedImageEntity("", "", "", "", 0, "", 0, false, "")
            ),
            CoverageEntity(
                title = "Titulo teste 123",
                id = null,
                featuredImage = FeaturedImageEntity("", "", "", "", 0, "", 0, false, "")
            )
        )
}
