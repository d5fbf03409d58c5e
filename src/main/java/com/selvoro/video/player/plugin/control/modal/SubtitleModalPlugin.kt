/*
 * Presents the active playback's subtitle languages as choices in a language modal and applies the
 * user's pick. The options and the current selection are getters that read core.activePlayback on
 * each access, so they follow whichever playback is active. A pick is stored on the playback and
 * then announced through a DID_SELECT_SUBTITLE event carrying the chosen LanguageInfo.
 */
package com.selvoro.video.player.plugin.control.modal

import androidx.core.os.bundleOf
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.LanguageModalPlugin
import com.selvoro.video.player.internal.normalizeLanguageName
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.components.Core
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.Playback
import io.meltaria.player.components.SubtitleLanguage
import io.meltaria.player.plugin.PluginEntry

internal class SubtitleModalPlugin(core: Core) :
    LanguageModalPlugin(core, name) {

    companion object {
        const val name = "subtitleModalPlugin"

        val entry = PluginEntry.Core(name, ::SubtitleModalPlugin)
    }

    override val options: Set<LanguageInfo>
        get() = core.activePlayback?.availableSubtitles ?: emptySet()

    override val selectedOption: LanguageInfo
        get() = core.activePlayback?.selectedSubtitle ?: LanguageInfo(SubtitleLanguage.OFF.value)

    override val idResource: Int
        get() = R.id.subtitle_label

    override val labelResId: Int
        get() = R.string.subtitle

    override fun onSelectOption(languageInfo: LanguageInfo) {
        val playback: Playback = core.activePlayback ?: return
        // A language the playback doesn't list changes nothing and fires no event.
        if (!playback.availableSubtitles.contains(languageInfo)) return

        // The pick is stored before the event fires, so listeners see the new selection.
        playback.selectedSubtitle = languageInfo
        val data =
            bundleOf(EventData.SELECTED_SUBTITLE.value to languageInfo)
        core.trigger(Event.DID_SELECT_SUBTITLE.value, data)
    }

    init {
        // Builds the label's accessibility description from the selected subtitle
        val selectedText = if (selectedValue?.text ==
            applicationContext.getString(R.string.no_subtitle_description)
        ) {
            // The "no subtitle" text is used as is, skipping the template and name normalization.
            selectedValue?.text
        } else {
            applicationContext.getString(R.string.selected_subtitle_description).format(
                selectedValue?.text
            ).normalizeLanguageName()
        }

        label?.apply {
            contentDescription = applicationContext.getString(R.string.subtitle_content_description)
                .format(selectedText)
        }
    }
}
