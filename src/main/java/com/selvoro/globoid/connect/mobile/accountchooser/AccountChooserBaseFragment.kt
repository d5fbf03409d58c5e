package com.selvoro.globoid.connect.mobile.accountchooser

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvoro.globoid.connect.R

/**
 * Base of the account chooser's screens: the toolbar icon goes back.
 */
abstract class AccountChooserBaseFragment : Fragment() {

    protected fun setupToolbarIcon(view: View, @DrawableRes icon: Int) {
        view.findViewById<ImageView>(R.id.toolbar_icon).apply {
            setImageDrawable(ContextCompat.getDrawable(view.context, icon))
            setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
    }
}
