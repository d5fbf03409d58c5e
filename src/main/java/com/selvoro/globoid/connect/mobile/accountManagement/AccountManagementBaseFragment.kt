/*
 * Base for account management screens, giving them a shared toolbar icon that acts as a back
 * button.
 */
package com.selvoro.globoid.connect.mobile.accountManagement

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvoro.globoid.connect.R

open class AccountManagementBaseFragment : Fragment() {

    protected fun setupToolbar(view: View, @DrawableRes icon: Int) {
        view.findViewById<ImageView>(R.id.toolbar_icon).setImageDrawable(
            ContextCompat.getDrawable(view.context, icon)
        )
        view.findViewById<ImageView>(R.id.toolbar_icon).setOnClickListener {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.onBackPressed()
        }
    }
}
