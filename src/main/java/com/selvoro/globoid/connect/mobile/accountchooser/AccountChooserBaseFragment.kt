package com.selvoro.globoid.connect.mobile.accountchooser

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvoro.globoid.connect.R

/**
 * Base of the account chooser's screens: the toolbar icon goes back; a second icon may act.
 */
abstract class AccountChooserBaseFragment : Fragment() {

    protected fun setupToolbarIcon(view: View, @DrawableRes icon: Int) {
        view.findViewById<ImageView>(R.id.toolbar_icon).apply {
            setImageDrawable(ContextCompat.getDrawable(view.context, icon))
            setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
    }

    /** Shows the toolbar's second icon, described by [content], doing [onClick] when tapped. */
    protected fun View.setupToolbarSecondaryIcon(@DrawableRes icon: Int, content: String, onClick: () -> Unit) {
        findViewById<ImageView>(R.id.toolbar_secondary_icon).apply {
            setImageDrawable(ContextCompat.getDrawable(context, icon))
            contentDescription = content
            visibility = View.VISIBLE
            setOnClickListener { onClick() }
        }
    }
}
