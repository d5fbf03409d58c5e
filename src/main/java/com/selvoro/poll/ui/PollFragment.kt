/*
 * Shows the poll flow as Compose screens inside a fragment. newInstance hands all configuration to
 * PollSDK.init and then returns a bare fragment, so settings travel through the SDK rather than
 * fragment arguments. The view is a full-size ComposeView whose NavHost switches between the poll,
 * result and partial-result screens, all sharing one PollViewModel from Koin and one
 * NavController.
 */
package com.selvoro.poll.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selvoro.poll.analytics.events.EventLog
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollKoinComponent
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.partialResults.PartialResultsScreen
import com.selvoro.poll.ui.poll.PollScreen
import com.selvoro.poll.ui.pollResult.PollResultScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class PollFragment : Fragment(), PollKoinComponent {

    companion object {
        /**
         * The only path here that runs PollSDK.init before the view model is resolved; the
         * returned fragment carries no arguments, so after system recreation it relies on whatever
         * PollSDK still holds.
         */
        fun newInstance(
            context: Context,
            pollEnvironment: PollEnvironment,
            url: String,
            tenantColor: String? = null,
            tokenId: String,
            globoId: String,
            loginCallBack: GloboIDCallBack?,
            eventLog: EventLog?
        ): PollFragment {
            PollSDK.init(
                context,
                pollEnvironment,
                url,
                tenantColor,
                tokenId,
                globoId,
                loginCallBack,
                eventLog
            )
            return PollFragment()
        }
    }

    /**
     * Resolved through Koin on first access, inside setContent, after newInstance has initialised
     * PollSDK; one instance scoped to this fragment serves all three destinations.
     */
    private val pollViewModel by viewModel<PollViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val navController = rememberNavController()
                    // Destinations are addressed by these route strings; pollScreen opens first,
                    // and moving to the others goes through the shared navController.
                    NavHost(navController = navController, startDestination = "pollScreen") {
                        // Only PollScreen receives the hosting activity; requireActivity throws if
                        // the fragment is detached when this composes.
                        composable("pollScreen") {
                            PollScreen(
                                viewModel = pollViewModel,
                                navController = navController,
                                fragmentActivity = requireActivity()
                            )
                        }
                        composable("pollResultScreen") {
                            PollResultScreen(
                                viewModel = pollViewModel,
                                navController = navController,
                            )
                        }
                        composable("pollPartialResultScreen") {
                            PartialResultsScreen(
                                viewModel = pollViewModel,
                                navController = navController,
                            )
                        }
                    }
                }
            }
        }
    }
}
