/*
 * Domain form of a species item, with an optional thumbnail and an optional size or duration. Its
 * three singleton SpeciesType cases let a when cover every case without an else branch.
 */
package com.selvoro.search.domain.model

data class SpeciesDomain(
    val id: String,
    val title: String,
    val description: String,
    val metadata: String,
    val sizeOrDuration: Long?,
    val url: String,
    val thumbnail: String?,
    val type: SpeciesType,
    val isPubeditorial: Boolean
){
    sealed class SpeciesType{
        object Video: SpeciesType()
        object Blog: SpeciesType()
        object Materia: SpeciesType()
    }
}
