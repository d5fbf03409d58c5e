/*
 * Binds a favorites news article into a list row: the title, a localized publish-date line and a
 * remove button, with the title optionally tinted by the tenant color. The adapter calls
 * setFavorites on each bind. Item taps go to UiEvents, and the remove tap goes to the caller's
 * callback. checkValidColor normalizes the tenant color before it is parsed, and tinting is
 * skipped in dark mode.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.nativesdk.myfavorites.R
import com.selvoro.nativesdk.myfavorites.UiEvents
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class NewsArticleViewHolder(
    var context: Context?,
    var view: View,
    var tenantColor: String,
    var isDarkModeEnabled: Boolean
) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once, on first use, and then reused across binds.
     */
    private val title by lazy { view.findViewById<TextView>(R.id.news_article_title) }
    private val metadata by lazy { view.findViewById<TextView>(R.id.news_article_metadata) }
    private val removeFavoriteBtn by lazy { view.findViewById<View>(R.id.news_article_remove_btn) }

    fun setFavorites(
        myFavoritesItem: MyFavoritesItem,
        uiEvents: UiEvents?,
        onRemoveFavorite: () -> Unit
    ) {
        // The item must be a NewsArticle; any other MyFavoritesItem makes this cast throw.
        val newsArticle = myFavoritesItem as NewsArticle
        title.text = newsArticle.title
        // With no publish date, the metadata line is blank.
        metadata.text = newsArticle.published?.let { formatMetadata(it) }.orEmpty()

        itemView.setOnClickListener { uiEvents?.onFavoriteClicked(newsArticle) }
        removeFavoriteBtn.setOnClickListener { onRemoveFavorite.invoke() }

        if (!isDarkModeEnabled) {
            // An invalid color leaves the title color as it was, so parseColor only receives a
            // checked string.
            checkValidColor(tenantColor)?.run {
                title.setTextColor(Color.parseColor(this))
            }
        }
    }

    // Returns a "#..." color string, expanding 3-digit shorthand (#abc -> #aabbcc), or null if invalid
    private fun checkValidColor(color: String?): String? {
        return when {
            color == null -> return null
            // This also rejects an empty string, since getOrNull yields null there.
            color.getOrNull(FIST_POSITION) != HASHTAG -> return null
            color.substring(SECOND_POSITION).any { Character.digit(it, 16) < 0 } -> return null
            // Nine characters allows "#AARRGGBB"; seven ("#RRGGBB") and nine pass through
            // unchanged.
            color.length > HEX_MAX_SIZE -> return null
            color.length < THREE_DIGIT_HEX -> return null
            color.length != THREE_DIGIT_HEX && color.length != SIX_DIGIT_HEX &&
                color.length != HEX_MAX_SIZE -> return null
            // For example, "#f0a" becomes "#ff00aa", which parseColor accepts.
            color.length == THREE_DIGIT_HEX -> {
                val trimmed = color.substring(SECOND_POSITION)
                var s = "#"
                for (c in trimmed) {
                    s = "$s$c$c"
                }
                s
            }
            else -> color
        }
    }


    /**
     * Fills the resource template with the date in short style for the Brazilian Portuguese
     * locale; with no context, the result is empty.
     */
    private fun formatMetadata(date: Date): String =
        context?.resources?.getString(R.string.my_favorites_metadata_text)
            .orEmpty().format(
                DateFormat.getDateInstance(
                    DateFormat.SHORT,
                    BRAZILIAN_LOCALE
                ).format(date)
            )

    companion object {
        private val BRAZILIAN_LOCALE = Locale("pt", "BR")
        private const val HEX_MAX_SIZE = 9
        // These sizes count the leading '#', so 4 means '#' plus three hex digits.
        private const val THREE_DIGIT_HEX = 4
        private const val SIX_DIGIT_HEX = 7
        private const val FIST_POSITION = 0
        private const val SECOND_POSITION = 1
        private const val HASHTAG = '#'
    }

}
