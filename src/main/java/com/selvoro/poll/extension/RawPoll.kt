package com.selvoro.poll.extension

import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.data.model.PollFooter
import com.selvoro.poll.data.model.PollHeader
import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.data.model.PollShare
import com.selvoro.poll.data.model.PollStatus
import com.selvoro.poll.data.model.PollType
import com.selvoro.poll.data.model.RawPollResponse

/**
 * A missing header or footer becomes null, and absent texts or images become "".
 */
fun RawPollResponse.toPoll(): Poll {
    val resource = this.resource
    val customizations = this.customizations
    val pollHeader = customizations?.header?.let { header ->
        PollHeader(
            backgroundColor = header.backgroundColor,
            borderColor = header.borderColor,
            titleText = header.title.content ?: "",
            titleTextColor = header.title.textColor,
            subtitleText = header.subtitle.content ?: "",
            subtitleTextColor = header.subtitle.textColor,
            imageUrl = header.image?.thumborUrl ?: "",
            alignment = header.textAlignment
        )
    }

    val pollFooter = customizations?.footer?.let { footer ->
        PollFooter(
            backgroundColor = footer.backgroundColor,
            borderColor = footer.borderColor,
            titleText = footer.title.content ?: "",
            titleTextColor = footer.title.textColor,
            subtitleText = footer.subtitle.content ?: "",
            subtitleTextColor = footer.subtitle.textColor,
            alignment = footer.textAlignment,
            imageUrl = footer.image?.thumborUrl ?: "",
        )
    }

    val pollVotesOnLimit = resource.configuration?.votingLimit?.votes

    // A poll is SINGLE only when the voting limit is enabled with exactly 1 vote; an enabled limit
    // of 5 gives MULTIPLE.
    return Poll(
        id = resource.id,
        type = if (resource.configuration.votingLimit?.enabled == true && resource.configuration.votingLimit.votes == 1) {
            PollType.SINGLE
        } else {
            PollType.MULTIPLE
        },
        status = PollStatus.fromValue(resource.status.slug),
        header = pollHeader,
        title = resource.title,
        description = resource.description ?: "",
        remainVotes = if (resource.configuration.votingLimit?.enabled == true) {
            pollVotesOnLimit
                ?: -1
        } else {
            -1
        },
        showPartialResults = resource.configuration.result?.partialEnabled ?: false,
        showFinalResults = resource.configuration.result?.finalEnabled ?: false,
        options = resource.options.map { option ->
            PollOption(
                title = option.title,
                imageUrl = option.media?.data?.slices?.defaultSlice ?: "",
                identifier = option.id,
                index = option.index,
                fraction = this.result?.options?.get(option.id)?.percentage ?: 0.0f
            )
        }.sortedBy { it.index },
        footer = pollFooter,
        linkedPollUrl = this.linkedPollUrl,
        commercialUnit = this.commercial?.adUnit,
        commercialAdAccountID = this.commercial?.adAccountId,
        share = PollShare(
            title = this.share?.title ?: "",
            description = this.share?.description ?: "",
            image = this.share?.image ?: ""
        ),
        article = resource.media?.data?.url ?: "",
        shouldLogin = this.authentication?.enabled ?: false
    )
}
