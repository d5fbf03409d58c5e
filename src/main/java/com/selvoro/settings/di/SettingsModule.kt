/*
 * Declares a Koin module that supplies SettingsViewModel, built with no arguments, to Android
 * view-model injection.
 */
package com.selvoro.settings.di

import com.selvoro.settings.presentation.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Settings DI module
 */
val settingsModule: Module = module {
    viewModel {
        SettingsViewModel()
    }
}
