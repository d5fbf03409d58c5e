/*
 * Maps a raw poll response into the app's Poll model, filling absent optional text and images with
 * empty strings and absent flags with false. Header and footer are built only when the
 * customizations supply them and stay null otherwise. Options get their percentage from the
 * response's result by option id, 0 when missing, and are then sorted by their index field.
 */
package com.selvoro.poll.extension

import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.data.model.PollFooter
import com.selvoro.poll.data.model.PollHeader
import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.data.model.PollShare
import com.selvoro.poll.data.model.PollStatus
import com.selvoro.poll.data.model.PollType
import com.selvoro.poll.data.model.RawPollResponse

fun RawPollResponse.toPoll(): Poll {
    val resource = this.resource
    val customizations = this.customizations
    // Title and subtitle content fall back to empty strings, while colors and alignment are copied
    // as they are.
    val pollHeader = customizations?.header?.let { header ->
        PollHeader(
            backgroundColor = header.backgroundColor,
            borderColor = header.borderColor,
            title = header.title.content ?: "",
            titleColor = header.title.textColor,
            subtitle = header.subtitle.content ?: "",
            subtitleColor = header.subtitle.textColor,
            image = header.image?.thumborUrl ?: "",
            textAlignment = header.textAlignment
        )
    }

    // The footer follows the same mapping as the header, with the same empty-string fallbacks for
    // text and image.
    val pollFooter = customizations?.footer?.let { footer ->
        PollFooter(
            backgroundColor = footer.backgroundColor,
            borderColor = footer.borderColor,
            title = footer.title.content ?: "",
            titleColor = footer.title.textColor,
            subtitle = footer.subtitle.content ?: "",
            subtitleColor = footer.subtitle.textColor,
            textAlignment = footer.textAlignment,
            image = footer.image?.thumborUrl ?: "",
        )
    }

    val pollVotesOnLimit = resource.configuration?.votingLimit?.votes

    // The share block is always built, even when the response has no share data, in which case all
    // three fields are empty strings.
    return Poll(
        id = resource.id,
        type = if (resource.configuration.votingLimit?.enabled == true && resource.configuration.votingLimit.votes == 1) {
            // A poll is SINGLE only when the voting limit is enabled and set to exactly one vote.
            PollType.SINGLE
        } else {
            // A disabled limit, a missing limit or an enabled limit of 2 or more all give
            // MULTIPLE.
            PollType.MULTIPLE
        },
        status = PollStatus.fromValue(resource.status.slug),
        header = pollHeader,
        pollTitle = resource.title,
        pollSubtitle = resource.description ?: "",
        votingLimit = if (resource.configuration.votingLimit?.enabled == true) {
            // An enabled limit of 3 gives 3; an enabled limit without a vote count gives -1, the
            // same value used when the limit is disabled.
            pollVotesOnLimit
                ?: -1
        } else {
            -1
        },
        partialEnabled = resource.configuration.result?.partialEnabled ?: false,
        finalEnabled = resource.configuration.result?.finalEnabled ?: false,
        options = resource.options.map { option ->
            PollOption(
                title = option.title,
                image = option.media?.data?.slices?.defaultSlice ?: "",
                id = option.id,
                index = option.index,
                percentage = this.result?.options?.get(option.id)?.percentage ?: 0.0f
            )
        }.sortedBy { it.index },
        footer = pollFooter,
        linkedPollUrl = this.linkedPollUrl,
        adUnit = this.commercial?.adUnit,
        adAccountId = this.commercial?.adAccountId,
        pollShare = PollShare(
            title = this.share?.title ?: "",
            description = this.share?.description ?: "",
            image = this.share?.image ?: ""
        ),
        image = resource.media?.data?.url ?: "",
        hasLogin = this.authentication?.enabled ?: false
    )
}
