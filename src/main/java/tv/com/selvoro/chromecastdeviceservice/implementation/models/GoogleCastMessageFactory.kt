/*
 * Converts between Cast SDK media objects and this SDK's own models: MediaStatus snapshots become
 * PlaybackInfo, Media and LanguageSettings, and a Media becomes a MediaLoadRequestData with JSON
 * custom data. Seek and track-switch helpers read the current status to build MediaSeekOptions or
 * new active track-id arrays. Cast values are in milliseconds, while PlaybackInfo positions are in
 * seconds. The object keeps no state, so each function depends only on its arguments.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation.models

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject
import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.Logger

internal object GoogleCastMessageFactory {

    private const val SUBTITLE_CONTENT_TYPE = "text/vtt"

    /**
     * Returns null when no status is known. The position is divided by 1000, so 90500 ms becomes
     * 90.5f. A null position gives 0f, but a missing duration stays null.
     */
    fun makePlaybackInfo(mediaStatus: MediaStatus?, position: Long?): PlaybackInfo? =
        mediaStatus?.let { status ->
            PlaybackInfo(
                state = when (status.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING -> PlaybackInfo.State.PLAYING
                    MediaStatus.PLAYER_STATE_PAUSED -> PlaybackInfo.State.PAUSED
                    MediaStatus.PLAYER_STATE_BUFFERING -> PlaybackInfo.State.BUFFERING
                    MediaStatus.PLAYER_STATE_IDLE -> PlaybackInfo.State.IDLE
                    MediaStatus.PLAYER_STATE_LOADING -> PlaybackInfo.State.LOADING
                    else -> PlaybackInfo.State.UNKNOWN
                },
                position = (position?.toFloat() ?: 0f) / 1000,
                duration = status.mediaInfo?.streamDuration?.toFloat()?.div(1000)
            )
        }

    fun makeMedia(mediaStatus: MediaStatus?): Media? {
        // Returns from inside the block; the trailing null is reached only when the status or its
        // mediaInfo is absent.
        mediaStatus?.mediaInfo?.also { mediaInfo ->
            val contentId: String = mediaInfo.contentId
            val title = mediaInfo.metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty()
            val description = mediaInfo.metadata?.getString(MediaMetadata.KEY_SUBTITLE).orEmpty()
            // The thumbnail is built from the content id alone, not read from the track metadata.
            val thumbnail = "https://images.example/x720/$contentId.jpg"
            return Media(
                contentId,
                title,
                description,
                thumbnail,
                null,
                mediaStatus.streamPosition,
                mediaInfo.streamDuration,
                null
            )
        }
        return null
    }

    /**
     * The seek is relative: seconds is an offset from the current position and may be negative. At
     * 90.5 s with seconds = -10, the target is 90500 - 10000 = 80500 ms. Returns null when the
     * client or its status is missing.
     */
    fun makeMediaSeekOptions(seconds: Int, client: RemoteMediaClient?): MediaSeekOptions? {
        val playerInfo = GoogleCastMessageFactory.makePlaybackInfo(client?.mediaStatus, client?.approximateStreamPosition)

        return playerInfo?.position?.let {
            (it.toDouble() * 1000).toLong()
        }?.let { currentPosition ->
            MediaSeekOptions.Builder()
                .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
                .setPosition(currentPosition + (seconds.toLong() * 1000))
                .build()
        }
    }

    fun makeMediaLoadRequest(media: Media): MediaLoadRequestData {
        // A media type stored as an Int under this options key overrides the default movie type;
        // any other value falls back to movie.
        val movieMetadata =
            (media.options["chromecast_media_type_key"] as? Int?)?.let { MediaMetadata(it) } ?: MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE
            )
        movieMetadata.putString(MediaMetadata.KEY_TITLE, media.title)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, media.description)

        return MediaLoadRequestData.Builder().apply {
            setMediaInfo(
                MediaInfo.Builder(media.id)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("application/video-id")
                    .setMetadata(movieMetadata)
                    .setStreamDuration(media.duration ?: 0L)
                    .setCustomData(createCustomData(media))
                    .build()
            )

            setCurrentTime(media.position ?: 0L)
        }.build()
    }

    /**
     * Subtitles are text tracks whose content type is text/vtt, and audio entries are audio tracks
     * of any content type. Returns null when the media has no track list.
     */
    fun makeLanguagesFromMediaTracks(mediaStatus: MediaStatus?): LanguageSettings? {
        return mediaStatus
            ?.mediaInfo
            ?.mediaTracks
            ?.toList()
            ?.let { tracks ->
                LanguageSettings(
                    subtitleSettings = tracks.mapNotNull {
                        mapMediaTrack(
                            mediaStatus,
                            it,
                            MediaTrack.TYPE_TEXT,
                            SUBTITLE_CONTENT_TYPE
                        )
                    },
                    audioSettings = tracks.mapNotNull { mapMediaTrack(mediaStatus, it, MediaTrack.TYPE_AUDIO) }
                )
            }
    }

    fun mapMediaTrack(
        mediaStatus: MediaStatus?,
        track: MediaTrack?,
        filterType: Int,
        filterContentType: String? = null
    ): Language? {
        // A track is kept only if its type matches and, when a content type is given, that matches
        // too.
        if (track == null || track.type != filterType ||
            (filterContentType != null && track.contentType != filterContentType)
        ) {
            return null
        }
        return try {
            // A track counts as selected when its id appears among the active track ids.
            val isSelected = mediaStatus?.activeTrackIds?.contains(track.id) ?: false
            // Tracks without a language are skipped
            track.language?.let {
                Language(
                    id = track.id.toInt(),
                    language = it,
                    selected = isSelected
                )
            }
        } catch (throwable: Throwable) {
            // The failure is logged and only this track is dropped, so the other tracks are still
            // mapped.
            Logger.default.print("GoogleCastMapMediaTrack", "Error while mapping media tracks to LanguageSettings: ${throwable.message ?: "no-message"}")
            null
        }
    }

    /**
     * With zero or one active track, the result is just the subtitle id, or an empty array when
     * language is null. With more, slot 0 keeps the first active id and slot 1 takes the subtitle
     * id: active [3, 7] with id 9 gives [3, 9], and a null language gives [3].
     */
    fun makeActiveMediaTracksFromSubtitle(
        mediaStatus: MediaStatus?,
        language: Language?
    ): LongArray? {
        val activeTrackIds = mediaStatus?.activeTrackIds ?: return null
        val totalActiveTracks = activeTrackIds.size
        return when {
            totalActiveTracks <= 1 -> language?.let { longArrayOf(it.id.toLong()) } ?: longArrayOf()
            totalActiveTracks > 1 -> LongArray(if (language == null) { 1 } else { 2 }).apply {
                forEachIndexed { index, _ ->
                    if (index == 1) {
                        set(index, language?.id?.toLong() ?: 0L)
                    } else {
                        set(index, activeTrackIds[index])
                    }
                }
            }
            else -> null
        }
    }

    /**
     * With zero or one active track, the result is just the audio id. Otherwise it has the same
     * length as the active list, with slot 0 replaced and the rest kept: active [3, 7] with id 5
     * gives [5, 7].
     */
    fun makeActiveMediaTracksFromAudio(mediaStatus: MediaStatus?, language: Language): LongArray? {
        val activeTrackIds = mediaStatus?.activeTrackIds ?: return null
        val totalActiveTracks = activeTrackIds.size
        return when {
            totalActiveTracks <= 1 -> longArrayOf(language.id.toLong())
            totalActiveTracks > 1 -> LongArray(totalActiveTracks.coerceAtLeast(1)).apply {
                forEachIndexed { index, _ ->
                    if (index == 0) {
                        set(index, language.id.toLong())
                    } else {
                        set(index, activeTrackIds[index])
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Options are written after token and upa, so an option with either name overwrites them.
     */
    private fun createCustomData(media: Media): JSONObject {
        return JSONObject().apply {
            put("token",  media.token)
            media.fullyWatchedThreshold?.also {
                put("upa", JSONObject().apply {
                    put("fullyWatchedThreshold",  it)
                })
            }

            // Each option is put separately, so a value that JSONObject rejects is logged and
            // skipped without losing the other keys.
            media.options.keys.forEach { key ->
                try {
                    put(key, media.options[key])
                } catch (throwable: Throwable) {
                    Logger.default.print("GoogleCastMessageFactory", "CreateCustomData - Could not parse mediaMetadata to json: ${throwable.message}")
                }
            }
        }
    }
}
