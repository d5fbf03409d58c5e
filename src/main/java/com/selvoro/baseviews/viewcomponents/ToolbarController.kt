/*
 * Defines the toolbar operations that screens call. set methods change the content. show and hide
 * methods toggle whether that content is displayed. The combined methods apply the logo and title
 * steps together.
 */
package com.selvoro.baseviews.viewcomponents

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

interface ToolbarController {

    companion object {
        /**
         * A pixel value meant for setToolbarTitleMarginStart.
         */
        const val TITLE_MARGIN_START_DEFAULT_PX = 60
    }

    fun showToolbar()

    fun hideToolbar()

    fun setToolbarLogo(@DrawableRes logoDrawable: Int)

    fun setToolbarLogo(logoDrawable: Drawable)

    /**
     * In ToolbarControllerImpl, a null argument keeps whatever logo was set before and only turns
     * display on.
     */
    fun showToolbarLogo(@DrawableRes logoDrawable: Int? = null)

    fun showToolbarLogo(logoDrawable: Drawable? = null)

    fun hideToolbarLogo()

    fun setToolbarTitle(titleStr: String)

    fun showToolbarTitle(titleStr: String? = null)

    fun hideToolbarTitle()

    /**
     * Both arguments default to null, so a bare call reveals the current logo and title.
     */
    fun showToolbarLogoAndTitle(@DrawableRes logoDrawable: Int? = null, titleStr: String? = null)

    fun showToolbarLogoAndTitle(logoDrawable: Drawable? = null, titleStr: String? = null)

    fun hideToolbarLogoAndTitle()

    fun setToolbarTitleMarginStart(marginStartPx: Int)

    fun showToolbarLeftButton(buttonDrawable: Drawable? = null)

    fun hideToolbarLeftButton()

    fun setToolbarBackGroundColor(color: Int)
}
