/*
 * Built-in media kinds; getName returns the constant's name, which MediaBuilder uses as its key.
 */
package com.selvoro.feed.presentation.component.media_button

enum class DefaultMediaType : MediaType {
    MATERIA,
    VIDEO,
    PLAYLIST,
    WEBSTORIES,
    QUIZ,
    RESUMO,
    VPA,
    VOTACAO;

    override fun getName() = this.toString()
}
