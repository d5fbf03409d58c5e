package com.selvoro.draftjssdk.datatypeslocal

// TODO: pensar em como fazer BACKGROUND-x e FONTSIZE-x
data class InlineStyleRange(
        val offset: Int,
        val length: Int,
        val style: InlineStyle
)
