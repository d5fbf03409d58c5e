/*
 * Hosts a short-video player view inside a fragment. newInstance packs the config, rail and
 * position into the arguments bundle, and onAttach unpacks them into an activity-scoped view
 * model. After the view is created, each emission of the view model's items runs runShortz.
 * runShortz hands the player the list and start position, applies config-driven options and wires
 * its callbacks, then calls build. Player events go both to the optional callback and to the view
 * model, and onDestroyView destroys the player before dropping the binding.
 */
package com.selvoro.shortsvideos.plugplay.presentation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvoro.shortsvideos.plugplay.databinding.FragmentShortzBinding
import com.selvoro.shortsvideos.plugplay.presentation.model.ConfigConsumption
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout.PlugAndPlayEventCallback
import com.selvoro.shortsvideos.plugplay.presentation.viewmodel.ShortzPlugAndPlayViewModel
import com.selvoro.shortsvideos.plugplay.presentation.viewmodel.ShortzPlugAndPlayViewModelFactory
import com.selvoro.shortvideos.ui.rail.RailVO

/**
 * The event callback is held as a field; rail, position and config are passed in the arguments
 * bundle. A fragment the system recreates has no event callback.
 */
class ShortzPlugPlayFragment(
        private val eventPerform: PlugAndPlayEventCallback? = null
): Fragment() {

    /**
     * Assigned only when the arguments hold a config; without one, startObservables fails on this
     * uninitialized property.
     */
    private lateinit var viewModel: ShortzPlugAndPlayViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through
     * the nullable binding.
     */
    private var _binding: FragmentShortzBinding? = null
    private val binding get() = _binding

    companion object {

        /**
         * [newInstance] function to create the ShortzPlugPlayFragment with its arguments
         */
        fun newInstance(
                rail: RailVO,
                position: Int,
                configConsumption: ConfigConsumption,
                eventPerform: PlugAndPlayEventCallback?
        ): ShortzPlugPlayFragment {
            val fragment = ShortzPlugPlayFragment(eventPerform)
            val args = Bundle()
            args.putParcelable(CONFIG_KEY, configConsumption)
            args.putParcelable(RAIL_KEY, rail)
            args.putInt(POSITION_KEY, position)
            fragment.arguments = args

            return fragment
        }

        private const val CONFIG_KEY = "CONFIG"
        private const val RAIL_KEY = "RAIL"
        private const val POSITION_KEY = "POSITION"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { bundle ->

            val config = bundle.getParcelable<ConfigConsumption>(CONFIG_KEY)
            // The provider is scoped to the activity, so fragments in the same activity share one
            // view model, and the factory's UA and tenantID matter only when that instance is
            // first created.
            config?.let { config ->
                viewModel = ViewModelProvider(
                        requireActivity(),
                        ShortzPlugAndPlayViewModelFactory.make(config.UA, config.tenantID)
                ).get(ShortzPlugAndPlayViewModel::class.java)

                viewModel.setConfig(config)

                val rail = bundle.getParcelable<RailVO>(RAIL_KEY)
                rail?.let { rail ->
                    viewModel.setVideos(rail)
                }

                // getInt yields 0 when the key is absent, so playback then starts at the first
                // item.
                val position = bundle.getInt(POSITION_KEY)
                viewModel.position = position
            }

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentShortzBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is destroyed before the binding is cleared, because afterwards the view can
        // no longer be reached.
        binding?.let { binding ->
            binding.shortz?.destroyPlayer()
        }
        _binding = null
    }


    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun startObservables() {
        // Every emission repeats the whole setup in runShortz, including build and registering
        // another config observer.
        viewModel.items.observe(viewLifecycleOwner) { _ ->
            runShortz()
        }
    }

    private fun runShortz() {
        binding?.let { binding ->
            binding.shortz?.let { shortz ->

                shortz.setFragmentManager(childFragmentManager)

                // Reads the current list from the LiveData rather than the emitted value, so an
                // empty or null value leaves the list unchanged.
                viewModel.items.value?.let { videos ->
                    shortz.submitList(videos)
                }
                shortz.startPositionClicked(viewModel.position)
                viewModel.config.observe(viewLifecycleOwner) { config ->
                    shortz.setScrollOrientation(config.consumptionOrientation)
                    // The ad recurrence is applied only alongside a non-null ad unit.
                    config.adUnit?.let {
                        shortz.setAdUnit(it)
                        shortz.setAdRecurrence(config.adRecurrence)
                    }
                    config.adAccount?.let { shortz.setAdAccount(it) }
                    shortz.showTutorial(config.showTutorial)
                    shortz.showMuteButton(config.showMuteButton)
                    shortz.showShareButton(config.showShareButton)
                    shortz.showPlayPauseButton(config.showPlayPauseButton)
                    shortz.showCloseButton(config.showCloseButton)
                    shortz.showCtaButton(config.showCTAButton)
                    shortz.showProgressBar(config.showProgressBar)
                    // The share lambda captures the config from this emission, so a later config
                    // replaces the share URL in use.
                    shortz.shareButtonAction { mediaID -> shareButtonAction(config.shareUrl, mediaID) }
                    shortz.setTemplatesIds(config.adTemplateIds)
                    shortz.setPlayerGAMetrics(config.playerGAMetrics)
                }

                // Each event reaches the external callback, which is null after recreation, and is
                // also sent to the view model.
                shortz.onEventPerform { event ->
                    eventPerform?.onEventsPerform(event)
                    viewModel.sendEvent(event)
                }
                shortz.ctaButtonAction { ctaUrl ->
                    startActivity(Intent(Intent.ACTION_VIEW, ctaUrl))
                }
                shortz.closeButtonAction {
                    // Pops the activity's back stack, not this fragment's child stack.
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
                // Called last, after every setter and callback above has been applied.
                shortz.build()
            }
        }
    }

    private fun shareButtonAction(sharedUrl: String?, mediaId: String) {
        // Every literal <mediaID> token in the share URL is replaced; for example, a URL ending in
        // /v/<mediaID> with mediaId 42 becomes /v/42. A null URL gives a null text extra.
        val regex = "<mediaID>".toRegex()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl?.replace(regex,mediaId))
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Shortz")
        // The chooser has no title, so the system decides what the share sheet shows.
        startActivity(Intent.createChooser(sendIntent, null))
    }
}
