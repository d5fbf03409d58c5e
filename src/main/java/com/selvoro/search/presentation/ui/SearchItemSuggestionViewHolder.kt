/*
 * Binds a suggestion row, hiding the delete button and icon, and showing the parent label and
 * title. While bound it observes the view model's query LiveData and re-bolds the matching part of
 * the title each time the query changes. Each holder keeps at most one live observer, so rebinding
 * a recycled holder detaches the observer left by the previous item.
 */
package com.selvoro.search.presentation.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selvoro.architecture.extension.gone
import com.selvoro.search.databinding.SuggestionItemViewHolderBinding
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.presentation.viewmodel.SearchViewModel
import com.selvoro.search.utils.sendClickEventSuggestItem
import java.util.Locale
import java.util.regex.Pattern

internal class SearchItemSuggestionViewHolder(
    private val binding: SuggestionItemViewHolderBinding,
    listener: SearchListener,
    private val viewModel: SearchViewModel,
    private val lifecycleOwner: LifecycleOwner
) : SearchItemViewHolder(binding, listener) {

    /**
     * Observer registered by the last `bind`, kept so the next `bind` can remove it before adding
     * a new one; otherwise old observers would keep rewriting the text with an earlier item's
     * title.
     */
    private var queryObserver: Observer<String>? = null

    // Shows the title with the part matching the query's letters and digits in bold
    private fun highLightTitle(title: String, query: String) {

        // Dropping everything but letters and digits also keeps regex metacharacters out of the
        // pattern. Example: query "ca t!" becomes "cat"; title "Catalog Cat" lowercases to
        // "catalog cat", which matches at 0–3 and 8–11, and both ranges are set bold.
        val spannableTitle: SpannableStringBuilder? = query.filter {
            it.isLetterOrDigit()
        }.let { textQuery ->
            var spannable: SpannableStringBuilder? = null
            val pattern =
                Pattern.compile(textQuery.lowercase(Locale.getDefault()))
            val matcher = pattern.matcher(title.lowercase(Locale.getDefault()))

            while (matcher.find()) {
                // The builder is created only on the first match, so a title with no match leaves
                // it null and the plain title is shown instead.
                spannable = spannable ?: SpannableStringBuilder(title)
                val boldSpan = StyleSpan(Typeface.BOLD)
                spannable.setSpan(boldSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            spannable
        }

        spannableTitle?.let {
            binding.searchItemText.text = it
        } ?: kotlin.run {
            binding.searchItemText.text = title
        }
    }

    override fun bind(item: SearchSuggestionDomain, position: Int) {
        super.bind(item, position)

        binding.searchItemDelete.gone()
        binding.searchItemIcon.gone()
        binding.searchItemEditoria.text = item.parent
        binding.searchItemText.text = item.title
        queryObserver?.let { viewModel.liveDataQuery.removeObserver(it) }
        val observer = Observer<String> {
            highLightTitle(item.title, it)
        }
        queryObserver = observer
        // LiveData delivers its latest value once the owner is active, so an existing query is
        // highlighted as soon as the row is bound.
        viewModel.liveDataQuery.observe(lifecycleOwner, observer)
    }
    override fun trackItemClick(item: SearchSuggestionDomain, position: Int) {
        sendClickEventSuggestItem(item.title, item.parent, position)
    }
}
