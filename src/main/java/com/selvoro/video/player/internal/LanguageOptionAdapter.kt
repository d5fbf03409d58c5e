/*
 * Lists languages in a RecyclerView and passes a tapped row's language to onSelectOption. The
 * language equal to selectedLanguage is shown in bold at full opacity with a visible check mark.
 * Labels come from LocaleWrapper, and the accessibility description is the label stripped of
 * special characters and accents.
 */
package com.selvoro.video.player.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.video.player.R
import com.selvoro.video.player.util.LocaleWrapper
import io.meltaria.player.components.LanguageInfo

class LanguageOptionAdapter(
    private val languages: List<LanguageInfo>,
    private val selectedLanguage: LanguageInfo,
    val onSelectOption: (LanguageInfo) -> Unit
) : RecyclerView.Adapter<LanguageOptionAdapter.LanguageOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageOptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_option_list, parent, false)
        return LanguageOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageOptionViewHolder, position: Int) {
        holder.bind(languages[position])
    }

    override fun getItemCount() = languages.size

    inner class LanguageOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selectedAlpha: Float = 1.0f
        private val unselectedAlpha: Float = 0.6f
        /**
         * Looked up once per holder on first use and reused as the holder is recycled.
         */
        private val optionLabel by lazy { itemView.findViewById<TextView> (R.id.option_label) }
        private val check by lazy { itemView.findViewById<ImageView> (R.id.check) }

        fun bind(language: LanguageInfo) {
            val context = itemView.context
            val label = LocaleWrapper(context).displayLanguage(language)
            val contentDescription = removeSpecialCharactersAndAccents(string = label)
            optionLabel.text = label
            // Reads the holder's position at tap time, so the callback gets the row currently
            // shown rather than the one bound first.
            optionLabel.setOnClickListener { onSelectOption(languages[bindingAdapterPosition]) }
            // Both branches set font, alpha, check visibility and description, because a recycled
            // holder keeps whatever the previous row left.
            if (language == selectedLanguage) {
                FontLoader.loadFont(FontLoader.FontName.OPEN_SANS_BOLD) { typeFace -> optionLabel.typeface = typeFace }
                optionLabel.alpha = selectedAlpha
                check.visibility = View.VISIBLE
                itemView.contentDescription = "Selecionado: $contentDescription"
            } else {
                FontLoader.loadFont(FontLoader.FontName.OPEN_SANS_REGULAR) { typeFace -> optionLabel.typeface = typeFace }
                optionLabel.alpha = unselectedAlpha
                // INVISIBLE rather than GONE keeps the check's space, so selected and unselected
                // labels line up.
                check.visibility = View.INVISIBLE
                itemView.contentDescription = "$contentDescription"
            }
        }
    }
}
