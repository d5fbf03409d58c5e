/*
 * Holds a tenant name and a Horizon environment, which defaults to QA when omitted.
 */
package com.dortavik.analytics.model

import com.selvoro.horizonclient.config.HorizonEnvironment

data class HorizonSettings(
    val tenant: String,
    val environment: HorizonEnvironment = HorizonEnvironment.QA,
)
