package com.selvoro.draftjssdk.datatypesapi

/**
 * The data of one Draft block as it comes from the API. DraftDataSerializer picks the concrete
 * class from [type]; every ApiBlockData* class implements this.
 */
interface ApiBlockData {
    val type: String
}
