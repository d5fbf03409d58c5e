/*
 * Installs a Toolbar as the activity's support action bar and routes toolbar requests to it.
 * Visibility, title margin and background go straight to the Toolbar view. Logo, title and home
 * button go through the ActionBar, and those calls do nothing if the activity has no support
 * action bar.
 */
package com.selvoro.baseviews.viewcomponents

import android.graphics.drawable.Drawable
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.visible

class ToolbarControllerImpl(private val activity: AppCompatActivity, private val toolBar: Toolbar) : ToolbarController {

    /**
     * Read from the activity on every access rather than cached.
     */
    val actionBar: ActionBar?
        get() = activity.supportActionBar

    init {
        // Constructing this object replaces the activity's support action bar with this toolbar.
        activity.setSupportActionBar(toolBar)
    }

    override fun showToolbar() {
        toolBar.visible()
    }

    override fun hideToolbar() {
        toolBar.gone()
    }

    override fun setToolbarLogo(logoDrawable: Int) {
        actionBar?.setLogo(logoDrawable)
    }

    override fun setToolbarLogo(logoDrawable: Drawable) {
        actionBar?.setLogo(logoDrawable)
    }

    override fun showToolbarLogo(logoDrawable: Int?) {
        actionBar?.run {
            // A null drawable leaves the previous logo in place. Display is enabled either way.
            logoDrawable?.let(::setLogo)
            setDisplayUseLogoEnabled(true)
        }
    }

    override fun showToolbarLogo(logoDrawable: Drawable?) {
        actionBar?.run {
            logoDrawable?.let(::setLogo)
            setDisplayUseLogoEnabled(true)
        }
    }

    override fun hideToolbarLogo() {
        actionBar?.setDisplayUseLogoEnabled(false)
    }

    override fun setToolbarTitle(titleStr: String) {
        actionBar?.setTitle(titleStr)
    }

    override fun showToolbarTitle(titleStr: String?) {
        actionBar?.run {
            // A null title keeps the current text and only makes it visible.
            titleStr?.let(::setTitle)
            setDisplayShowTitleEnabled(true)
        }
    }

    override fun hideToolbarTitle() {
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Shows the logo, then the title, each with its own null handling.
     */
    override fun showToolbarLogoAndTitle(logoDrawable: Int?, titleStr: String?) {
        showToolbarLogo(logoDrawable)
        showToolbarTitle(titleStr)
    }

    override fun showToolbarLogoAndTitle(logoDrawable: Drawable?, titleStr: String?) {
        showToolbarLogo(logoDrawable)
        showToolbarTitle(titleStr)
    }

    override fun hideToolbarLogoAndTitle() {
        hideToolbarLogo()
        hideToolbarTitle()
    }

    override fun setToolbarTitleMarginStart(marginStartPx: Int) {
        // Set on the Toolbar itself, in pixels; for example, TITLE_MARGIN_START_DEFAULT_PX gives
        // 60.
        toolBar.titleMarginStart = marginStartPx
    }

    override fun showToolbarLeftButton(buttonDrawable: Drawable?) {
        actionBar?.run {
            // A null drawable keeps the current up indicator.
            buttonDrawable?.let(::setHomeAsUpIndicator)
            // Both flags are set: one makes the home button clickable and the other shows the up
            // indicator.
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun hideToolbarLeftButton() {
        // Clears both flags but leaves any custom indicator drawable set.
        actionBar?.setHomeButtonEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun setToolbarBackGroundColor(color: Int) {
        // Takes a color int, not a resource id.
        toolBar.setBackgroundColor(color)
    }
}
