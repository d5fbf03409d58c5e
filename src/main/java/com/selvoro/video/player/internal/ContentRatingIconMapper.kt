/*
 * Maps a content rating code to a drawable resource id, choosing the self-rated variant of each
 * icon when the flag is set, and null for codes it doesn't know.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.R

class ContentRatingIconMapper {
    companion object {
        /**
         * Matching is exact and case-sensitive over six codes: "14" with selfRated true gives
         * ic_self_rating_a14 and with false gives ic_rating_14, while "l" or "15" give null, so
         * callers must handle a missing icon.
         */
        fun getRatingIcon(
            contentRating: String,
            selfRated: Boolean,
        ): Int? =
            when (contentRating) {
                "L" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_al
                    } else {
                        R.drawable.ic_rating_l
                    }

                "10" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_a10
                    } else {
                        R.drawable.ic_rating_10
                    }

                "12" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_a12
                    } else {
                        R.drawable.ic_rating_12
                    }

                "14" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_a14
                    } else {
                        R.drawable.ic_rating_14
                    }

                "16" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_a16
                    } else {
                        R.drawable.ic_rating_16
                    }

                "18" ->
                    if (selfRated) {
                        R.drawable.ic_self_rating_a18
                    } else {
                        R.drawable.ic_rating_18
                    }

                else -> null
            }
    }
}
