/*
 * Models a participant card as a feed Item that carries optional external data. That data nests
 * about, resume and social-media records under one holder, and every field has a default so any
 * part may be absent.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.dortavik.feedcore.data.entity.Item

class CardParticipanteCustomPost : Item() {

    /**
     * Only this class can assign it, so callers just read it and must handle null.
     */
    var externalData: ExternalDataCustomPost? = null
        private set

    data class ExternalDataCustomPost(
        val about: AboutCustomPost? = null,
        val modified: String? = null,
        val resume: ResumeCustomPost? = null,
        val socialMedia: SocialMediaCustomPost? = null,
        val startDate: String? = null,
        val status: List<String>? = null,
        val statusSlugfied: List<String>? = null
    )

    /**
     * Each counter defaults to zero, so a missing count reads the same as an explicit zero.
     */
    data class ResumeCustomPost(
        val xBatalha: Int = 0,
        val xDonoDoPalco: Int = 0,
        val xDuelos: Int = 0,
        val xEstrela: Int = 0,
        val xHitmaker: Int = 0,
        val xImune: Int = 0
    )

    data class AboutCustomPost(
        val age: Int = 0,
        val birthday: String? = null,
        val fullName: String? = null,
        val image: String? = null,
        val isDisabled: Boolean = false,
        val memberOf: String? = null,
        val money: Int = 0,
        val name: String? = null,
        val occupation: String? = null,
        val region: String? = null,
        val url: String? = null
    )

    /**
     * A null handle means no link for that network.
     */
    data class SocialMediaCustomPost(
        val facebook: String? = null,
        val instagram: String? = null,
        val twitter: String? = null
    )
}
