package com.dortavik.multicontent.v2.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.v2.di.MultiContentKoinComponent
import com.dortavik.multicontent.v2.di.MultiContentSDK

import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiContentFragment(
    private val multiContentListener: MultiContentListener,
    private val tenant: Tenant
) : Fragment(), MultiContentKoinComponent {

    private val viewModel: MultiContentViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The tenant passed to init is also handed to the screen.
                MultiContentScreen(viewModel, tenant, multiContentListener)
            }
        }
    }

    companion object {
        fun newInstance(
            context: Context,
            tenant: Tenant,
            url: String,
            multiContentListener: MultiContentListener
        ): MultiContentFragment {
            // Runs before the fragment is built. The view model below is resolved lazily, on first
            // use in onCreateView, and relies on this call.
            MultiContentSDK.init(context, tenant, url)
            return MultiContentFragment(multiContentListener, tenant)
        }
    }
}
