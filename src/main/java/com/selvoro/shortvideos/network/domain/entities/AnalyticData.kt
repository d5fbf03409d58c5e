/*
 * Pairs ua with a product name, which defaults to "unknown".
 */
package com.selvoro.shortvideos.network.domain.entities

data class AnalyticData(val ua: String, val productName: String  = "unknown")
