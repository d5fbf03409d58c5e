/*
 * Binds one selectable language row. It shows the capitalized name, sets a text color and radio
 * icon from the selection state, and installs a click handler that reports the row's item.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings.listView

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.ResourceLoader

class LanguageListItemCellView(view: android.view.View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: LanguageListItem,
        isSelected: Boolean,
        onSelectItem: (LanguageListItem) -> Unit
    ) {
        itemView.findViewById<TextView>(R.id.language_title_textview).text =
            item.name.capitalize()

        itemView.findViewById<TextView>(R.id.language_title_textview)
            .setTextColor(getTextColor(isSelected))

        itemView.findViewById<ImageView>(R.id.language_select_state_imageview)
            .setImageResource(getSelectImageRes(isSelected))

        // Replaces any earlier listener, so a recycled holder reports only the item it was last
        // bound to.
        itemView.setOnClickListener { onSelectItem(item) }
    }

    fun getTextColor(isSelected: Boolean): Int =
        if (isSelected) {
            ResourceLoader.color(R.color.language_settings_selected_item_text_color)
        } else {
            ResourceLoader.color(R.color.language_settings_unselected_item_text_color)
        } ?: 0

    fun getSelectImageRes(isSelected: Boolean): Int =
        if (isSelected) {
            R.drawable.ic_radio_button_checked
        } else {
            R.drawable.ic_radio_button_unchecked
        }
}
