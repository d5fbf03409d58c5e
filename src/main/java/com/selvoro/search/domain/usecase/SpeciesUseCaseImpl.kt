/*
 * Runs a paged species search after it normalises the species filter into one of the type names
 * that the repository accepts.
 */
package com.selvoro.search.domain.usecase

import androidx.paging.PagingData
import com.selvoro.search.domain.model.SpeciesDomain
import com.selvoro.search.domain.repository.SpeciesRepository
import kotlinx.coroutines.flow.Flow
import java.util.Locale

class SpeciesUseCaseImpl(
    private val repository: SpeciesRepository
) : SpeciesUseCase {
    override suspend operator fun invoke(query: String, specie: String): Flow<PagingData<SpeciesDomain>> {
        return repository.getSpecies(
            query,
            correctSpecieType(specie)
        )
    }

    // Maps a species filter to the type name the repository expects; unknown ones become "".
    internal fun correctSpecieType(specie: String): String {
        // Lowercasing with Locale.ROOT makes the match ignore case on any device locale, so
        // "PLAYLIST" becomes "playlist" and then "Playlist", while "Vídeos" maps to "vídeos".
        val type = specie.lowercase(Locale.ROOT)
        return when (type) {
            "playlist" -> "Playlist"
            "receitas" -> "Receitas"
            "vídeos" -> "vídeos"
            "blogs" -> "blogs"
            else -> ""
        }
    }
}
