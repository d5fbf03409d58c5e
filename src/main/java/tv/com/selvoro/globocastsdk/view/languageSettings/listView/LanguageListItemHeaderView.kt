/*
 * Binds a section header row by setting its title text.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings.listView

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.com.selvoro.globocastsdk.R

class LanguageListItemHeaderView(view: android.view.View) : RecyclerView.ViewHolder(view) {

    fun bind(headerName: String) {
        itemView
            .findViewById<TextView>(R.id.language_header_title)
            ?.text = headerName
    }
}
