/*
 * Builds the media-button configuration for a feed item from its URL, playlist size and video
 * duration. build registers eight MediaBuild candidates on one MediaBuilder in a fixed order. Each
 * candidate pairs a DefaultMediaType with a validation lambda and a lazily created button
 * strategy. URL kinds match on path fragments, playlist and video match on non-null inputs, and
 * MATERIA always validates.
 */
package com.selvoro.feed.usecase

import android.content.Context
import com.selvoro.baseviews.extensions.toDurationByMilliseconds
import com.selvoro.baseviews.extensions.toDurationFormated
import com.selvoro.feed.R
import com.selvoro.feed.presentation.component.media_button.DefaultMediaType
import com.selvoro.feed.presentation.component.media_button.MediaBuild
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.strategy.IconFormatStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.IconSimpleStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.NoButtonStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.TextStrategy
import java.text.MessageFormat

class MediaButtonDefaultBuilderImpl(private val context: Context) :
    MediaButtonDefaultBuilder {
    /**
     * Each fragment includes both slashes, so "/quiz/" does not match inside "/quizzes/", and the
     * checks below ignore case.
     */
    companion object {
        private const val VALIDAR_WEBSTORIES = "/stories/"
        private const val VALIDAR_QUIZ = "/quiz/"
        private const val VALIDAR_RESUMO = "/resumo/"
        private const val VALIDAR_VPA = "/vem-por-ai/"
        private const val VALIDAR_VOTACAO = "/votacao/"
    }

    override fun build(
        url: String?,
        playListSize: Int?,
        videoDuration: Any?
    ): MediaBuilder {
        // Candidates are added in this order, with the always-valid MATERIA entry last. One item
        // can satisfy several validations at once, such as a URL containing both "/votacao/" and
        // "/quiz/", or a playlist size together with a video duration.
        return MediaBuilder().apply {
            createMediaBuild(votacaoBuild(url = url))
            createMediaBuild(playlistBuild(playListSize = playListSize))
            createMediaBuild(videoBuild(videoDuration = videoDuration))
            createMediaBuild(storiesBuild(url = url))
            createMediaBuild(quizBuild(url = url))
            createMediaBuild(resumoBuild(url = url))
            createMediaBuild(vpaBuild(url = url))
            createMediaBuild(materiaBuild())
        }
    }

    /**
     * Validation is constant true, so this entry is valid for every input, including all-null
     * arguments.
     */
    private fun materiaBuild() = MediaBuild(
        DefaultMediaType.MATERIA,
        validation = { true },
        strategy = lazy { NoButtonStrategy() },
    )

    private fun votacaoBuild(url: String?) = MediaBuild(
        DefaultMediaType.VOTACAO,
        validation = { url?.contains(VALIDAR_VOTACAO, true) ?: false },
        strategy = lazy { TextStrategy(R.string.media_button_botao_votacao_text) }
    )

    private fun playlistBuild(playListSize: Int?) = MediaBuild(
        DefaultMediaType.PLAYLIST,
        validation = { playListSize != null },
        strategy = lazy {
            // The text lambda uses playListSize!!, so it may only run while playListSize is
            // non-null, which is the condition the validation lambda checks. The count fills the
            // argument of the resource pattern.
            IconFormatStrategy(
                R.drawable.ic_playlist_button,
                text = {
                    MessageFormat.format(
                        context.getString(R.string.media_button_texto_playlist_text_choice),
                        playListSize!!
                    )
                }
            )
        },
    )

    private fun videoBuild(videoDuration: Any?) = MediaBuild(
        DefaultMediaType.VIDEO,
        validation = { videoDuration != null },
        strategy = lazy {
            // Validation only checks non-null, so any type passes. A String goes through
            // toDurationFormated, and an Int or Long goes through toDurationByMilliseconds. Any
            // other type, such as a Double, yields null text.
            IconFormatStrategy(R.drawable.ic_play_button, text = {
                when (videoDuration) {
                    is String -> { videoDuration.toDurationFormated() }
                    is Int -> { videoDuration.toDurationByMilliseconds(context = context) }
                    is Long -> { videoDuration.toDurationByMilliseconds(context = context) }
                    else -> { null }
                }
            })
        }
    )

    /**
     * The four URL entries from here on differ only in fragment, icon and text, and a null URL
     * fails every one of them.
     */
    private fun storiesBuild(url: String?) = MediaBuild(
        DefaultMediaType.WEBSTORIES,
        validation = { url?.contains(VALIDAR_WEBSTORIES, true) ?: false },
        strategy = lazy {
            IconSimpleStrategy(R.drawable.ic_stories_button, R.string.media_button_texto_webstories_text)
        }
    )

    private fun quizBuild(url: String?) = MediaBuild(
        DefaultMediaType.QUIZ,
        validation = { url?.contains(VALIDAR_QUIZ, true) ?: false },
        strategy = lazy {
            IconSimpleStrategy(R.drawable.ic_quiz_button, R.string.media_button_texto_quiz_text)
        }
    )

    private fun resumoBuild(url: String?) = MediaBuild(
        DefaultMediaType.RESUMO,
        validation = { url?.contains(VALIDAR_RESUMO, true) ?: false },
        strategy = lazy {
            IconSimpleStrategy(R.drawable.ic_resumo_button, R.string.media_button_texto_resumo_text)
        }
    )

    private fun vpaBuild(url: String?) = MediaBuild(
        DefaultMediaType.VPA,
        validation = { url?.contains(VALIDAR_VPA, true) ?: false },
        strategy = lazy {
            IconSimpleStrategy(R.drawable.ic_vpa_button, R.string.media_button_texto_vpa_text)
        }
    )
}
