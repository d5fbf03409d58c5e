/*
 * Hosts a Compose live-events screen inside a fragment's view. newInstance stores a url in the
 * arguments, and urlFromBundle reads it back for both the view model factory and the share
 * actions. onCreateView must inflate the binding before onViewCreated sets the Compose content on
 * it. Taps in the screen go to a Navigator built from the context, start video playback, or open a
 * system share chooser.
 */
package com.selvoro.appsplatform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.selvoro.appsplatform.databinding.FragmentLiveEventsBinding
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.liveevents.view.LiveEventsView
import com.selvoro.liveevents.viewmodel.LiveEventsViewModel
import com.selvoro.liveevents.viewmodel.LiveEventsViewModelFactory
import com.selvoro.navigation.Navigator
import com.dortavik.commercial.Commercial
import org.koin.android.ext.android.inject

class LiveEventsFragment : Fragment() {

    private lateinit var binding: FragmentLiveEventsBinding
    /**
     * Assigned in onViewCreated; the click callbacks use safe calls, so a tap while this is null
     * does nothing.
     */
    var navigation: Navigator? = null
    private val userInfo: UserInfoManager by inject()
    /**
     * newInstance puts the url in the arguments, so a fragment the system recreates reads it too.
     */
    val urlFromBundle: String by lazy { requireArguments().getString(EXTRA_URL).orEmpty() }

    /**
     * The factory lambda runs only on the first read of viewModel, which happens during
     * composition. requireArguments throws if the fragment has no arguments.
     */
    private val viewModel: LiveEventsViewModel by viewModels {
        LiveEventsViewModelFactory
            .setParameters(
                tenant = "gshow",
                url = urlFromBundle,
                adAccountId = "95377733"
            )
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveEventsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, this returns before setContent, so the compose view stays empty.
        navigation = context?.let { Navigator(it) } ?: return

        binding.composeView.setContent {
            // loadAd is evaluated when this content composes, and gets an empty user id when
            // userId is null. A post share appends the id as a query, so url "a/live" and postId 7
            // give "a/live?postId=7".
            LiveEventsView(
                viewModel = viewModel,
                tenant = "gshow",
                tenantColor = Color(0xFF5001B3),
                loadAd = Commercial.callBannerAd(requireContext(), userInfo.userId ?: ""),
                onShareClick = { shareOptionMenu(urlFromBundle) },
                onMultiContentClick = { navigation?.navigateTo(it) },
                onPlayClick = { videoId ->
                    navigation?.startVideoContentActivity(
                        Bundle(), uri = videoId.toString()
                    )
                },
                onPostShareClick = { postId ->
                    shareOptionMenu(urlFromBundle + "?postId=" +  postId)
                },
                onPollClick = {
                    // poll clicks are ignored
                },
            )
        }
    }

    /**
     * The same url goes in as both subject and text, and the chooser lets the user pick the target
     * app.
     */
    fun shareOptionMenu(url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, url)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(shareIntent, "choose one"))
    }

    companion object {
        private const val DEFAULT_GLODO_ID = "globoid"
        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * Use this instead of the bare constructor, because urlFromBundle needs EXTRA_URL in the
         * arguments.
         */
        fun newInstance(url: String): LiveEventsFragment {
            val fragment = LiveEventsFragment()
            fragment.arguments = Bundle().apply { putString(EXTRA_URL, url) }
            return fragment
        }
    }

}
