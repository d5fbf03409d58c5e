/*
 * Shows language settings in a bottom sheet. Once the view exists, it sets up the list and asks
 * the controller for data, which comes back through displayLanguages into the list presenter.
 * Selections made in the presenter travel back through the controller to playback.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.view.commons.LimitedHeightRecyclerView
import tv.com.selvoro.globocastsdk.view.languageSettings.listView.LanguageListViewPresenter

class LanguageSettingsFragment : BottomSheetDialogFragment(),
    LanguageListViewPresenter.Listener, LanguageSettingsController.View {

    /**
     * Lazy because it looks up the recycler view through view!!, which throws if used before
     * onCreateView has returned a view.
     */
    private val presenter: LanguageListViewPresenter by lazy {
        LanguageListViewPresenter(
            this.view!!.findViewById<LimitedHeightRecyclerView>(R.id.language_list_recycler_view),
            this
        )
    }
    /**
     * Held strongly here, which keeps the weakly registered controller reachable for as long as
     * the fragment is.
     */
    private val controller: LanguageSettingsController =
        LanguageSettingsFactory.makeController(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_language_settings, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager must be set before loading, because the first settings can arrive
        // during the call below.
        this.view!!.findViewById<LimitedHeightRecyclerView>(R.id.language_list_recycler_view)
            .layoutManager = LinearLayoutManager(activity)

        // The result arrives synchronously: interactor.requestLanguageSettings calls
        // onUpdateLanguageSettings, which calls displayLanguages on this fragment.
        controller.loadDataToDisplay()
    }

    // Listeners
    override fun onSelectedAudioLanguage(language: Language) {
        controller.selectAudioLanguage(language)
    }

    override fun onSelectedSubtitleLanguage(language: Language?) {
        controller.selectSubtitleLanguage(language)
    }

    // View
    override fun displayLanguages(languages: LanguageSettings) {
        presenter.displayLanguages(languages)
    }

    override fun displayLanguageSettingsEmptyState() {
        // Dismisses only while resumed; dismissAllowingStateLoss avoids the exception a normal
        // dismiss throws after the state has been saved.
        if (isResumed) {
            dismissAllowingStateLoss()
        }
    }
}
