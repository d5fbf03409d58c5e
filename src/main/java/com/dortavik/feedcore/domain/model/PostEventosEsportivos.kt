/*
 * Holds a sports-event feed post, adding home and away team names, short names, scores, crests and
 * penalties, plus match status, spectators, summary and highlights, to the shared post fields.
 */
package com.dortavik.feedcore.domain.model

import com.dortavik.feedcore.data.entity.Highlights

/**
 * Each shared field is overridden and also passed to the Post constructor, except regularItem,
 * which is only overridden here; scores, penalties and spectators are kept as nullable strings.
 */
data class PostEventosEsportivos(
    override val id: String?,
    override var chapeu: String?,
    override var title: String?,
    override var description: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var video: Video?,
    override var aggregatedPosts: List<PostAgregado>?,
    var homeTeamName: String?,
    var homeTeamScore: String?,
    var homeTeamShortName: String?,
    var homeTeamCrest: String?,
    var homeTeamPenalties: String?,
    var awayTeamName: String?,
    var awayTeamScore: String?,
    var awayTeamShortName: String?,
    var awayTeamCrest: String?,
    var awayTeamPenalties: String?,
    var status: String?,
    var spectators: String?,
    var summary: String?,
    var highlights: List<Highlights>?,
    override var type: String?,
    override var section: String?,
    override val regularItem: Boolean
) : Post(id, metadata, chapeu, title, description, imageUrl, url = url, video = video,
    aggregatedPosts = aggregatedPosts, type = type, section = section)
