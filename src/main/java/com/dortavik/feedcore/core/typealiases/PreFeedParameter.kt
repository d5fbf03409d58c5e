/*
 * Declares a callback type that receives a single connectivity flag.
 */
package com.dortavik.feedcore.core.typealiases

typealias PreFeedParameter = (isConnected: Boolean) -> Unit
