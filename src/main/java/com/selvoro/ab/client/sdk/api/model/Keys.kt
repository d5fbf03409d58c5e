/*
 * Serializable model whose only property is one ChooseType value.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Keys(val chooseType: ChooseType)
