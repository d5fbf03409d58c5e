/*
 * Feed item whose JSON carries the channel and playlist identifiers for a Firework video post.
 */
package com.selvoro.appsplatform.custom.post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class FireworkCustomPost : Item() {

    /**
     * The JSON key "fireworkParams" fills this property, even though the property has a different
     * name.
     */
    @SerializedName("fireworkParams")
    var feedParams: FireworkParams? = null

    class FireworkParams {
        @SerializedName("channelId")
        var channelId: String? = null

        @SerializedName("playlistId")
        var playlistId: String? = null
    }
}
