/*
 * Registers one shared BundleBuilderImpl as the BundleBuilder in a Koin module.
 */
package com.selvoro.navigation.di

import com.selvoro.navigation.utils.BundleBuilder
import com.selvoro.navigation.utils.BundleBuilderImpl
import org.koin.dsl.module

val navigationModule = module {
    single<BundleBuilder> { BundleBuilderImpl() }
}
