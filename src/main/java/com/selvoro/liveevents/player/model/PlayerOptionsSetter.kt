/*
 * Contract for applying player options held in a mutable String-to-Any map.
 */
package com.selvoro.liveevents.player.model

import java.util.HashMap

interface PlayerOptionsSetter {

    fun setOptions(options: HashMap<String, Any>)

    fun HashMap<String, Any>.addConfigIfNotNull(): HashMap<String, Any>

}
