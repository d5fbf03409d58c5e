/*
 * Adds only Serializable and a builder constructor to BaseCustomImagePost; the init lambda runs as
 * a receiver on the fully constructed instance.
 */
package com.dortavik.feedcore.domain.model.customcomponent.components

import com.dortavik.feedcore.domain.model.customcomponent.utils.common.BaseCustomImagePost

import java.io.Serializable

class CustomImagePostEventosEsportivos() : BaseCustomImagePost(), Serializable {
    constructor(init: CustomImagePostEventosEsportivos.() -> Unit) : this() {
        init()
    }
}
