/*
 * Converts video session requests to JSON text and parses session success and error bodies into
 * response objects with org.json. The success parser reads the top-level fields and then builds
 * each source, the resource and the metadata. It hands the nested arrays and objects to private
 * extension helpers, which share the optionalLong, optionalString and optionalBoolean readers.
 * Required keys are read with the throwing get methods, so a malformed success body raises
 * JSONException. A malformed error body instead yields a null code.
 */
package com.selvoro.video.sdk.api.videosession

import com.selvoro.video.sdk.api.playlist.response.MetadataResponse
import com.selvoro.video.sdk.api.videosession.request.VideoSessionRequest
import com.selvoro.video.sdk.api.videosession.response.VideoSessionErrorResponse
import com.selvoro.video.sdk.api.videosession.response.VideoSessionResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Helper class for JSON manipulation.
 */
internal object JSONHelper {
    /**
     * Map [VideoSessionRequest] to JSON.
     * @receiver The video session request.
     * @return The video session request in JSON format.
     */
    internal fun VideoSessionRequest.toJSON(): String {
        // Builds a new object on each call. The keys are the wire names, such as tz for
        // timezoneOffset, ts for timestamp and vsid for videoSessionId.
        val json = JSONObject()
        json.put("video_id", this.videoId)
        json.put("player_type", this.playerType)
        json.put("player_version", this.playerVersion)
        json.put("quality", this.quality)
        json.put("content_protection", this.contentProtection)
        json.put("tz", this.timezoneOffset)
        json.put("ts", this.timestamp)
        // If latitude, longitude, videoSessionId or deviceId is null, put removes the key, so the
        // output leaves it out rather than writing JSON null.
        json.put("lat", this.latitude)
        json.put("long", this.longitude)
        json.put("vsid", this.videoSessionId)
        json.put("device_id", this.deviceId)

        return json.toString()
    }

    /**
     * Map JSON to [VideoSessionErrorResponse].
     * @receiver The video session error response.
     */
    internal fun String.toVideoSessionErrorResponse(): VideoSessionErrorResponse {
        // Never throws. A body that is not a JSON object, such as plain text, goes to the catch
        // branch and yields a null code, and a missing or JSON null code key also gives null.
        return try {
            val errorJson = JSONObject(this)
            VideoSessionErrorResponse(
                code = errorJson.optionalString("code")
            )
        } catch (exception: Exception) {
            VideoSessionErrorResponse(
                code = null
            )
        }
    }

    /**
     * Map JSON to [VideoSessionResponse].
     * @receiver The video session response.
     */
    internal fun String.toVideoSessionResponse(): VideoSessionResponse {
        // Unlike the error parser, this does not catch, so a missing required key or a wrong type
        // throws JSONException to the caller. sources, metadata, resource, thumbs_preview_base_url
        // and thumbs_url are required, while session may be absent or null.
        val videoSessionJson = JSONObject(this)
        val sourcesJson = videoSessionJson.getJSONArray("sources")
        val metadataJson = videoSessionJson.getJSONObject("metadata")
        val resourceJson = videoSessionJson.getJSONObject("resource")
        val thumbsPreviewBaseUrl = videoSessionJson.getString("thumbs_preview_base_url")
        val thumbsUrl = videoSessionJson.getString("thumbs_url")
        val session = videoSessionJson.optionalString("session")
        val sources = ArrayList<VideoSessionResponse.SourceResponse>()
        // Sources keep the array order, and an empty array gives an empty list. Any element that
        // is not an object, or that lacks cdn, pop, url, token, dai or asset_key, aborts the whole
        // parse.
        for (i in 0 until sourcesJson.length()) {
            val sourceJson = sourcesJson.getJSONObject(i)
            val cdn = sourceJson.getString("cdn")
            val pop = sourceJson.getString("pop")
            val url = sourceJson.getString("url")
            val token = sourceJson.getString("token")
            val dai = sourceJson.getBoolean("dai")
            val assetKey = sourceJson.getString("asset_key")
            // A missing or JSON null expiration_time becomes 0, so {"expiration_time": null}
            // yields expirationTime 0L.
            val expirationTime = sourceJson.optionalLong("expiration_time") ?: 0L // not null
            sources.add(
                VideoSessionResponse.SourceResponse(
                    cdn = cdn,
                    pop = pop,
                    url = url,
                    token = token,
                    dai = dai,
                    assetKey = assetKey,
                    expirationTime = expirationTime
                )
            )
        }
        // Only drm_protection_enabled is required here. signal, transmission_id and affiliate_code
        // fall back to null.
        val resource = VideoSessionResponse.ResourceResponse(
            drmProtectionEnabled = resourceJson.getBoolean("drm_protection_enabled"),
            signal = resourceJson.optionalString("signal"),
            transmissionId = resourceJson.optionalLong("transmission_id"),
            contentProtection = resourceJson.toContentProtectionResponse(),
            affiliateCode = resourceJson.optionalString("affiliate_code")
        )
        // id, title, program_id, program, kind, channel_id, channel and category are required. The
        // boolean flags default to false when absent or null, and created_at and exhibited_at fall
        // back to "".
        val metadata = MetadataResponse(
            id = metadataJson.getLong("id"),
            title = metadataJson.getString("title"),
            description = metadataJson.optionalString("description"),
            type = metadataJson.optionalString("type").toType(),
            subscriberOnly = metadataJson.optionalBoolean("subscriber_only"),
            programId = metadataJson.getLong("program_id"),
            program = metadataJson.getString("program"),
            kind = metadataJson.getString("kind"),
            channelId = metadataJson.getLong("channel_id"),
            channel = metadataJson.getString("channel"),
            category = metadataJson.getString("category"),
            createdAt = metadataJson.optionalString("created_at") ?: "", // not null
            exhibitedAt = metadataJson.optionalString("exhibited_at") ?: "", // not null
            duration = metadataJson.optionalLong("duration"),
            archived = metadataJson.optionalBoolean("archived"),
            adult = metadataJson.optionalBoolean("adult"),
            serviceId = metadataJson.optionalLong("service_id"),
            cuePoints = metadataJson.toCuePoints(),
            languages = metadataJson.toLanguages(),
            adUnit = metadataJson.optionalString("ad_unit"),
            adCustomData = metadataJson.optionalString("ad_custom_data"),
            adAccountId = metadataJson.optionalString("ad_account_id"),
            adCmsId = metadataJson.optionalString("ad_cms_id"),
            urlForConsumption = metadataJson.optionalString("url_for_consumption"),
            accessibleOffline = metadataJson.optionalBoolean("accessible_offline"),
            contentRating = metadataJson.optionalString("content_rating"),
            contentRatingCriteria = metadataJson.toContentRatingCriteria(),
            selfRated = metadataJson.optionalBoolean("self_rated"),
            verifyContentRating = metadataJson.optionalBoolean("verify_content_rating")
        )

        return VideoSessionResponse(
            sources = sources,
            resource = resource,
            thumbsPreviewBaseUrl = thumbsPreviewBaseUrl,
            thumbsUrl = thumbsUrl,
            session = session,
            metadata = metadata
        )
    }

    /**
     * Map [JSONObject] to [VideoSessionResponse.ResourceResponse.ContentProtectionResponse].
     * @receiver The JSON object.
     */
    private fun JSONObject.toContentProtectionResponse(): VideoSessionResponse.ResourceResponse.ContentProtectionResponse {
        // optJSONObject gives null when content_protection is missing or is not an object, and the
        // safe calls then leave both server and certificate null. The certificate is read from the
        // cert key.
        val contentProtectionJson = this.optJSONObject("content_protection")
        return VideoSessionResponse.ResourceResponse.ContentProtectionResponse(
            server = contentProtectionJson?.optionalString("server"),
            certificate = contentProtectionJson?.optionalString("cert")
        )
    }

    /**
     * Map [JSONObject] to [List] of content rating criteria.
     * @receiver The JSON object.
     */
    private fun JSONObject.toContentRatingCriteria(): List<String> {
        // A missing or non-array content_rating_criteria gives an empty list.
        val contentRatingCriteriaJson = this.optJSONArray("content_rating_criteria")
        val contentRatingCriteria = ArrayList<String>()
        if (contentRatingCriteriaJson != null) {
            for (i in 0 until contentRatingCriteriaJson.length()) {
                // A null entry becomes "" rather than being dropped, so the list length matches
                // the array length. For example, ["violence", null] gives two entries, and the
                // second one is "".
                contentRatingCriteria.add(contentRatingCriteriaJson.optionalString(i) ?: "")
            }
        }
        return contentRatingCriteria
    }

    /**
     * Map [JSONObject] to [List] of languages.
     * @receiver The JSON object.
     */
    private fun JSONObject.toLanguages(): List<MetadataResponse.Language> {
        // Both languages and each language's representations are optional arrays that fall back to
        // empty lists. Every present entry must still be an object with its required strings, or
        // JSONException propagates.
        val languagesJson = this.optJSONArray("languages")
        val languages = ArrayList<MetadataResponse.Language>()
        if (languagesJson != null) {
            for (i in 0 until languagesJson.length()) {
                val languageJson = languagesJson.getJSONObject(i)
                val representations = ArrayList<MetadataResponse.Language.Representation>()
                val representationsJson = languageJson.optJSONArray("representations")
                if (representationsJson != null) {
                    for (j in 0 until representationsJson.length()) {
                        val representationJson = representationsJson.getJSONObject(j)
                        representations.add(
                            MetadataResponse.Language.Representation(
                                format = representationJson.getString("format"),
                                value = representationJson.getString("value")
                            )
                        )
                    }
                }
                // Each language needs a language string. A language with no representations array
                // is kept with an empty list.
                languages.add(
                    MetadataResponse.Language(
                        language = languageJson.getString("language"),
                        representations = representations
                    )
                )
            }
        }
        return languages
    }

    /**
     * Map [JSONObject] to [List] of cue points.
     * @receiver The JSON object.
     */
    private fun JSONObject.toCuePoints(): List<MetadataResponse.CuePoint> {
        // Every cue point field is optional, so an entry {} yields time, title and type all null.
        // The entry itself must still be a JSON object.
        val cuePointsJson = this.optJSONArray("cuepoints")
        val cuePoints = ArrayList<MetadataResponse.CuePoint>()
        if (cuePointsJson != null) {
            for (i in 0 until cuePointsJson.length()) {
                val cuePointJson = cuePointsJson.getJSONObject(i)
                cuePoints.add(
                    MetadataResponse.CuePoint(
                        time = cuePointJson.optionalLong("time"),
                        title = cuePointJson.optionalString("title"),
                        type = cuePointJson.optionalString("type")
                    )
                )
            }
        }
        return cuePoints
    }

    /**
     * Get optional [Long] from [JSONObject].
     * @receiver The JSON object.
     * @param key The key.
     */
    private fun JSONObject.optionalLong(key: String): Long? {
        // isNull is true both for an absent key and for JSON null, so both map to null. Otherwise
        // optLong coerces the value: a numeric string "42" gives 42, and a value that cannot be
        // read as a number gives 0.
        return if (this.isNull(key)) null else this.optLong(key)
    }

    /**
     * Get optional [String] from [JSONObject].
     * @receiver The JSON object.
     * @param key The key.
     */
    private fun JSONObject.optionalString(key: String): String? {
        // The null fallback keeps the result nullable. A non-string value is rendered as text, so
        // the number 5 becomes "5".
        return if (this.isNull(key)) null else this.optString(key, null)
    }

    /**
     * Get optional [Boolean] from [JSONObject].
     * @receiver The JSON object.
     * @param key The key.
     */
    private fun JSONObject.optionalBoolean(key: String): Boolean {
        // Unlike the other readers, this never returns null. An absent key, JSON null or an
        // unreadable value all give false.
        return if (this.isNull(key)) false else this.optBoolean(key)
    }

    /**
     * Get optional [String] from [JSONArray].
     * @receiver The JSON array.
     * @param index The index.
     */
    private fun JSONArray.optionalString(index: Int): String? {
        // Returns null for a JSON null element or for an index past the end of the array.
        return if (this.isNull(index)) null else this.optString(index, null)
    }

    /**
     * Map [String] to [MetadataResponse.Type].
     * @receiver The optional string type.
     */
    private fun String?.toType(): MetadataResponse.Type {
        // Matching is exact and case-sensitive: "Live" gives LIVE and "Video" gives VOD, while
        // null, "live" or any other value gives UNKNOWN.
        return when (this) {
            "Live" -> MetadataResponse.Type.LIVE
            "Video" -> MetadataResponse.Type.VOD
            else -> MetadataResponse.Type.UNKNOWN
        }
    }
}
