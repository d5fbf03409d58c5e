/*
 * Data-class implementation of block style, so equality and copies follow colorPrimary.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class DraftBlockStyleImpl(override val colorPrimary: Int) : DraftBlockStyle
