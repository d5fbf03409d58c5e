package com.dortavik.multicontent.v2.presentation

/**
 *  Enum class with multi content screen possible states
 */
enum class ScreenState {
    /**
     * Each constant is set by the matching Resource variant in the view model.
     */
    LOADING,
    REFRESHING,
    ERROR,
    SUCCESS
}
