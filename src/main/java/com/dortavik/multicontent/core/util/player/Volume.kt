/*
 * Maps mute and unmute states to the lowercase string in value.
 */
package com.dortavik.multicontent.core.util.player

enum class Volume(val value: String) {
	MUTE("mute"),
	UNMUTE("unmute")
}
