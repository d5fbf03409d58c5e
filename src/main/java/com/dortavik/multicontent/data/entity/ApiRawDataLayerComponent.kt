package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

/**
 * The data layer's "components" object. Nothing reads its fields, so none are kept; the Json
 * skips unknown keys.
 */
@Serializable
class ApiRawDataLayerComponent
