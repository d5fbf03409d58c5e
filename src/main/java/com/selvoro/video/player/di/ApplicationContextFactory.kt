/*
 * Resolves the Context dependency to the application context stored on BaseObject.
 */
package com.selvoro.video.player.di

import android.content.Context
import io.meltaria.player.base.BaseObject

internal object ApplicationContextFactory : () -> Context {
    override fun invoke(): Context = BaseObject.applicationContext
}
