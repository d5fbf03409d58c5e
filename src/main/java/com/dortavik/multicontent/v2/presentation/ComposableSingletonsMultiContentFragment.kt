package com.dortavik.multicontent.v2.presentation

import androidx.compose.runtime.Composable

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.presentation.preview.MultiContentListenerPreview
import com.dortavik.multicontent.v2.presentation.preview.MultiContentViewModelPreview

// Preview content of the multi-content screen with preview view model and listener
internal val multiContentScreenPreview: @Composable () -> Unit = {
    MultiContentScreen(
        MultiContentViewModelPreview(),
        Tenant.G1,
        MultiContentListenerPreview()
    )
}
