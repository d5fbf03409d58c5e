/*
 * Exposes the active playback's audio tracks as a language picker built on LanguageModalPlugin,
 * which reads the label, option set and current choice from these overridden properties. Choosing
 * an option writes it to the playback and announces it with a DID_SELECT_AUDIO event.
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
import io.meltaria.player.plugin.PluginEntry

internal class AudioModalPlugin(core: Core) : LanguageModalPlugin(core, name) {

    companion object {
        const val name = "audioModalPlugin"
        val entry = PluginEntry.Core(name, ::AudioModalPlugin)
    }

    override val labelResId: Int
        get() = R.string.audios
    override val idResource: Int
        get() = R.id.audio_label
    override val selectedOption: LanguageInfo
        get() = core.activePlayback?.selectedAudio ?: LanguageInfo("")
    override val options: Set<LanguageInfo>
        get() = core.activePlayback?.availableAudios ?: emptySet()

    override fun onSelectOption(languageInfo: LanguageInfo) {
        // Selections are dropped when no playback is active or the track is not among its
        // available audios, so no event fires for them.
        val playback = core.activePlayback ?: return
        if (languageInfo !in playback.availableAudios) return
        playback.selectedAudio = languageInfo
        val data = bundleOf(
                EventData.SELECTED_AUDIO.value to languageInfo
        )
        // The event is triggered only after selectedAudio is assigned, so listeners see the
        // updated playback.
        core.trigger(Event.DID_SELECT_AUDIO.value, data)
    }

    init {
        // This block sets the label's accessibility description once, at construction, from the
        // current selected value's text.
        val description = applicationContext.getString(R.string.audio_options_label_description)
        val formatedAudioDescription =
                String.format(description, selectedValue?.text.toString())
        label?.contentDescription = formatedAudioDescription.normalizeLanguageName()
    }
}
