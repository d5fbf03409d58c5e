/*
 * Display fields of a custom native ad, with callbacks for recording an impression and handling a
 * click.
 */
package com.dortavik.commercial.data

import android.net.Uri

data class NativeCustomAdData(val title:String?, val subtitle:String?,
                        val color:String?, val imageUri:Uri?, val logoUri:Uri?,
                              val recordImpression:()->Unit,
                              val performClick:()->Unit)
