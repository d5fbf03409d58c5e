/*
 * Ad model holding display fields and a click callback, passing its title up to AdManager.
 */
package com.dortavik.commercial.data

import android.net.Uri

data class BasicAdManager(override val title:String?, val subtitle:String?,
                          val color:String?, val imageUri:Uri?, val logoUri:Uri?,
                          val performClick:()->Unit):AdManager(title)
