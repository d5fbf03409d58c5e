/*
 * Turns language settings into a RecyclerView list of selectable audio and subtitle languages and
 * reports the user's pick to a weakly held listener. displayLanguages adds a synthetic "off"
 * subtitle entry, then reloadDataList flattens both lists into rows, each section led by a header
 * row. Header rows are told apart from language rows only by a null type. Selection state lives in
 * the `selected` flags of the Language objects held in audios and subtitles. setSelectedItem
 * rewrites those flags for one type and refreshes only the rows whose state changed.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings.listView

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference
import java.util.Locale

import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.view.languageSettings.LanguageType

/**
 * When a RecyclerView is given, the constructor installs this adapter on it, so no separate attach
 * call is needed.
 */
internal class LanguageListViewPresenter(view: RecyclerView?, listener: LanguageListViewPresenter.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal interface Listener {
        fun onSelectedAudioLanguage(language: Language)
        fun onSelectedSubtitleLanguage(language: Language?)
    }

    internal enum class ItemType {
        HEADER,
        CELL
    }

    /**
     * Held weakly, so callbacks stop without error once nothing else keeps the listener alive.
     */
    private val listener = WeakReference(listener)
    /**
     * Its selected flag is cleared on every reload and set again only when no other subtitle is
     * marked selected; its id is what onSelectLanguageItem compares against to report "no
     * subtitle".
     */
    private val offSubtitle = Language(-1, "Desligadas", false)
    /**
     * A null type makes getItemViewType treat this row as a header.
     */
    private val audioHeader = LanguageListItem(null, -100, "Áudio")
    private val subtitleHeader = LanguageListItem(null, -101, "Legenda")
    private var audios: List<Language> = emptyList()
    private var subtitles: List<Language> = emptyList()
    private var cellsData: List<LanguageListItem> = emptyList()

    init {
        view?.adapter = this
    }

    fun displayLanguages(languages: LanguageSettings) {
        // Placing the off entry first makes it the top row of the subtitle section.
        reloadDataList(languages.audioSettings, listOf(offSubtitle) + languages.subtitleSettings)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.HEADER.ordinal) {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_language_header, viewGroup, false)
            LanguageListItemHeaderView(view)
        } else {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_language_settings_item, viewGroup, false)
            LanguageListItemCellView(view)
        }
    }

    override fun getItemCount(): Int = cellsData.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        if (getItemViewType(index) == ItemType.HEADER.ordinal) {
            val view = viewHolder as? LanguageListItemHeaderView ?: return
            view.bind(cellsData[index].name)
        } else {
            val view = viewHolder as? LanguageListItemCellView ?: return
            val item = cellsData[index]
            // The click lambda's parameter shadows the outer item, so the listener receives
            // whichever row the cell reports.
            view.bind(item, isSelected(item.id)) { item -> onSelectLanguageItem(item) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (cellsData[position].type == null) {
            return ItemType.HEADER.ordinal
        }
        return ItemType.CELL.ordinal
    }

    private fun isSelected(languageId: Int): Boolean {
        // Searches audios first, so if an audio and a subtitle share an id, the audio flag decides
        // how both rows are drawn.
        return (audios + subtitles).firstOrNull { it.id == languageId }?.selected ?: false
    }

    private fun getSelected(type: LanguageType): Language? = getLanguages(type).firstOrNull { it.selected }

    private fun getLanguages(type: LanguageType): List<Language> {
        return when (type) {
            LanguageType.AUDIO -> audios
            LanguageType.SUBTITLE -> subtitles
        }
    }

    private fun onSelectLanguageItem(item: LanguageListItem) {
        setSelectedItem(item)

        // A new Language is built with selected set to true; the listener never receives the
        // stored objects themselves.
        val language = Language(item.id, item.name, true)
        when (item.type) {
            LanguageType.AUDIO -> listener.get()?.onSelectedAudioLanguage(language)
            LanguageType.SUBTITLE -> {
                if (language.id == offSubtitle.id) {
                    listener.get()?.onSelectedSubtitleLanguage(null)
                } else {
                    listener.get()?.onSelectedSubtitleLanguage(language)
                }
            }
            null -> {}
        }
    }

    private fun setSelectedItem(item: LanguageListItem) {
        val type = item.type ?: return

        // Find current selected to animate the deselection.
        val current = getSelected(type)?.let { current -> cellsData.indexOfFirst { it.id == current.id } } ?: -1

        val itemIndex = cellsData.indexOf(item)
        // This mutates the Language objects passed to displayLanguages, so the caller's objects
        // see the new selection too.
        getLanguages(type).forEach { it.selected = it.id == item.id }

        // Animating the selection and deselection.
        if (current >= 0) {
            notifyItemChanged(current)
        }
        if (itemIndex >= 0) {
            notifyItemChanged(itemIndex)
        }
    }

    private fun reloadDataList(audioLangs: List<Language>, subtitleLangs: List<Language>) {
        // Row names come from Locale display names in Brazilian Portuguese, so the code "en" shows
        // the Portuguese word for English rather than the raw code.
        val convertLanguages = { type: LanguageType, language: Language ->
            val langCode = Locale(language.language)
            val name = langCode.getDisplayLanguage(Locale("pt", "BR"))
            LanguageListItem(type, language.id, name)
        }

        // The flag is reset before the check below, because subtitles includes offSubtitle and a
        // stale true would hide that no real subtitle is selected.
        offSubtitle.selected = false

        audios = audioLangs
        subtitles = subtitleLangs

        val langAudios = audios.map { convertLanguages(LanguageType.AUDIO, it) }
        val langSubtitles = subtitles.map { convertLanguages(LanguageType.SUBTITLE, it) }
        val isIdleSubtitleMode = (getSelected(LanguageType.SUBTITLE) == null)
        if (isIdleSubtitleMode) {
            offSubtitle.selected = true
        }

        val cells = mutableListOf<LanguageListItem>()
        // The audio section appears only with two or more tracks. For example, one audio and two
        // subtitles give four rows: the subtitle header, off, and the two subtitles.
        if (langAudios.count() > 1) {
            cells += listOf(audioHeader) + langAudios
        }
        // Through displayLanguages this list always holds at least the off entry, so the subtitle
        // section is always shown.
        if (langSubtitles.isNotEmpty()) {
            cells += listOf(subtitleHeader) + langSubtitles
        }

        cellsData = cells
        notifyDataSetChanged()
    }
}
