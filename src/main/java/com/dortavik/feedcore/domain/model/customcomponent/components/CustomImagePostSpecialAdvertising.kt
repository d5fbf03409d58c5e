/*
 * Adds only Serializable and a builder constructor to BaseCustomImagePost; the init lambda runs
 * once, as a receiver, on the constructed instance.
 */
package com.dortavik.feedcore.domain.model.customcomponent.components

import com.dortavik.feedcore.domain.model.customcomponent.utils.common.BaseCustomImagePost

import java.io.Serializable

class CustomImagePostSpecialAdvertising() : BaseCustomImagePost(), Serializable {
    constructor(init: CustomImagePostSpecialAdvertising.() -> Unit) : this() {
        init()
    }
}
