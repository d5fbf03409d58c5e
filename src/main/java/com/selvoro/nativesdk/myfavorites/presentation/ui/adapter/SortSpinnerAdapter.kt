/*
 * Builds the sort selector for the favorites feed: an ArrayAdapter over every MyFavoritesSortBy
 * value, with an extra non-selectable header row at position 0. getItem, getCount and isEnabled
 * shift positions by one, so position n maps to the enum constant at n-1. The collapsed view shows
 * the sort title followed by the chosen option, colored and bold. Dropdown rows show a check mark
 * beside currentItem, which callers must keep in step with the selection.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.selvoro.architecture.extension.invisible
import com.selvoro.architecture.extension.visible
import com.selvoro.nativesdk.myfavorites.R
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesSortBy

class SortSpinnerAdapter(
    context: Context,
    val tenantColor: Int,
    private var isDarkModeEnabled: Boolean = false
) : ArrayAdapter<MyFavoritesSortBy>(context, LAYOUT_VIEW, MyFavoritesSortBy.values()) {

    companion object {
        private const val FIRST_POSITION = 0
        private val LAYOUT_VIEW = R.layout.my_favorites_feed_spinner_sort_view
        private val LAYOUT_DROPDOWN_ITEM = R.layout.my_favorites_feed_spinner_sort_dropdown_item
        private val LAYOUT_TEXTVIEW_ID = R.id.my_fav_spn_item
        private val LAYOUT_DROPDOWN_IMAGEVIEW_ID = R.id.my_fav_img_check
        private val LAYOUT_VIEW_IMAGEVIEW_ID = R.id.my_fav_img_arrow
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Drives only the dropdown check mark; getView ignores it and renders whatever option sits at
     * the spinner's position.
     */
    var currentItem: MyFavoritesSortBy = MyFavoritesSortBy.SAVED

    /**
     * Starts from the SAVED label and replaces it with the option at position; at position 0
     * getItem is null, so the header falls back to SAVED.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(LAYOUT_VIEW, parent, false)

        val itemName = view.findViewById<TextView>(LAYOUT_TEXTVIEW_ID)
        val title = view.context.getString(R.string.my_favorites_feed_sort_title)
        val selectionTitle = view.context.getString(MyFavoritesSortBy.SAVED.localizedNameRes)

        itemName.text = createTitle(title, selectionTitle)

        val item = getItem(position)

        item?.let {
            val selectedOption = view.context.getString(it.localizedNameRes)
            itemName.text = createTitle(title, selectedOption)
        }

        return view
    }

    /**
     * Both span starts are read after the title and the space are appended, so the color and bold
     * spans cover only the selection: for title "T" and selection "S" the text is "T S" and both
     * spans run from 2 to 3. The color is white in dark mode and tenantColor otherwise.
     */
    private fun createTitle(title: String, selection: String): SpannableStringBuilder {
        val spacing = " "

        val textBold = SpannableStringBuilder().append(title).append(spacing)

        val textBoldStyle = StyleSpan(Typeface.BOLD)
        val colorSpan = textBold.length
        val textColor = if (isDarkModeEnabled) Color.WHITE else tenantColor
        val foregroundColorSpan = ForegroundColorSpan(textColor)

        val addedSelectionTitle = textBold.length
        textBold.append(selection)

        textBold.setSpan(
            foregroundColorSpan,
            addedSelectionTitle,
            textBold.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textBold.setSpan(
            textBoldStyle,
            colorSpan,
            textBold.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return textBold
    }

    /**
     * convertView is never reused; every call inflates a new row, with row 0 from the collapsed
     * layout and the other rows from the dropdown item layout.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView: View

        // The first position is a header showing the sort title
        if (position == FIRST_POSITION) {
            dropDownView = inflater.inflate(LAYOUT_VIEW, parent, false)

            // Closes the dropdown by simulating a back key press
            dropDownView.setOnClickListener {
                (parent.rootView).let { view ->
                    val event =
                        KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_BACK
                        )
                    view.dispatchKeyEvent(event)
                    val eventUp =
                        KeyEvent(
                            KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_BACK
                        )
                    view.dispatchKeyEvent(eventUp)
                }
            }

            val itemName = dropDownView.findViewById<TextView>(LAYOUT_TEXTVIEW_ID)
            itemName.setText(R.string.my_favorites_feed_sort_title)

            val imgArrow = dropDownView.findViewById<ImageView>(LAYOUT_VIEW_IMAGEVIEW_ID)
            imgArrow.setImageResource(R.drawable.ic_my_fav_chevron_up)
        } else {
            dropDownView = inflater.inflate(LAYOUT_DROPDOWN_ITEM, parent, false)

            val itemName = dropDownView.findViewById<TextView>(LAYOUT_TEXTVIEW_ID)
            val imgCheck = dropDownView.findViewById<ImageView>(LAYOUT_DROPDOWN_IMAGEVIEW_ID)

            // Hidden by default and shown only on the row whose option equals currentItem.
            imgCheck.invisible()

            // In dark mode the check icon keeps its drawable color, and the selected row's text
            // turns white instead.
            if (!isDarkModeEnabled) {
                imgCheck.setColorFilter(tenantColor)
            }

            getItem(position)?.let {
                itemName.setText(it.localizedNameRes)
                if (it == currentItem) {
                    imgCheck.visible()
                    if (isDarkModeEnabled) {
                        itemName.setTextColor(Color.WHITE)
                    }
                }
            }
        }

        return dropDownView
    }

    /**
     * Maps adapter position to enum index: 0 is the header (null), position 1 returns values()[0]
     * and position 2 returns values()[1].
     */
    override fun getItem(position: Int): MyFavoritesSortBy? {
        return when (position) {
            FIRST_POSITION -> null
            else -> super.getItem(position - 1)
        }
    }

    /**
     * Adds one row for the header, so with N sort options the count is N+1.
     */
    override fun getCount(): Int {
        return super.getCount() + 1
    }

    /**
     * The header row is disabled, so only positions from 1 upward can be selected.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != FIRST_POSITION
    }
}
