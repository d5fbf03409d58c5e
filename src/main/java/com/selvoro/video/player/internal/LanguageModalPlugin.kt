/*
 * Base for settings-modal entries that let the user pick a language from a set of LanguageInfo.
 * The init block shows the entry only when more than one option exists, fills the row label and
 * current selection, and builds a RecyclerView of the sorted options. Picking an option calls
 * onSelectOption and then closes the main view, as does the close button.
 */
package com.selvoro.video.player.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.video.player.R
import com.selvoro.video.player.util.LocaleWrapper
import io.meltaria.player.components.Core
import io.meltaria.player.components.LanguageInfo

internal abstract class LanguageModalPlugin(
    core: Core,
    name: String
) : ModalPlugin(core, name) {

    /**
     * Inflated against a detached ConstraintLayout so layout params resolve without attaching the
     * row.
     */
    override val view: View by lazy {
        LayoutInflater
            .from(applicationContext)
            .inflate(R.layout.item_modal_plugin, ConstraintLayout(applicationContext), false)
    }

    override val detailView: View by lazy {
        LayoutInflater
            .from(applicationContext)
            .inflate(R.layout.modal_plugin_content, null)
    }
    val label by lazy { view?.findViewById<TextView>(R.id.label) as? TextView? }

    /**
     * init reads the abstract members during base construction, so subclass overrides must return
     * values without relying on the subclass's own initialized fields.
     */
    abstract val labelResId: Int

    abstract val idResource: Int

    val selectedValue by lazy { view?.findViewById<TextView>(R.id.selected_value) as? TextView? }

    abstract val selectedOption: LanguageInfo

    val modalPluginLabel by lazy { detailView?.findViewById<TextView>(R.id.modal_plugin_label) as? TextView? }

    abstract val options: Set<LanguageInfo>

    abstract fun onSelectOption(languageInfo: LanguageInfo)

    init {
        // With zero or one option, there is nothing to choose, so the entry is hidden.
        if (options.size > 1)
            show()
        else
            hide()

        label?.text = applicationContext.resources?.getText(labelResId)
        // The id is replaced after label is cached by its lazy lookup, so later uses of label
        // still reach the same view.
        label?.id = idResource

        selectedValue?.text =
            LocaleWrapper(applicationContext).displayLanguage(selectedOption)

        modalPluginLabel?.text = applicationContext.resources?.getText(labelResId)
        setupOptions()
    }

    private fun setupOptions() {
        (detailView?.findViewById<RecyclerView>(R.id.modal_plugin_options) as? RecyclerView)?.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = LanguageOptionAdapter(
                languages = options.sortLanguages(),
                selectedLanguage = selectedOption,
                onSelectOption = {
                    onSelectOption(it)
                    closePluginMainView()
                }
            )
        }
        (detailView?.findViewById<ImageButton>(R.id.close_options) as? ImageButton)?.apply {
            setOnClickListener { closePluginMainView() }
        }
    }
}
