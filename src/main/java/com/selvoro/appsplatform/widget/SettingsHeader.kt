/*
 * A FrameLayout header inflates settings_header into itself and switches between a signed-out look
 * and a signed-in look. The signed-out look shows the login title, sign-up text, login button and
 * the default account icon. The signed-in look shows the user name and photo. Callers pass a
 * GloboIdUser or null to updateLoginData to pick the state, and they reach loginButton and
 * settingsButton directly because both are public.
 */
package com.selvoro.appsplatform.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.appsplatform.R
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.renderPng
import com.selvoro.baseviews.extensions.visible
import com.selvoro.core.model.GloboIdUser

class SettingsHeader : FrameLayout {

    private lateinit var view: View
    private lateinit var settingsPicture: ImageView
    private lateinit var userPicture: ImageView
    private lateinit var userName: TextView
    private lateinit var loginTitle: TextView
    private lateinit var singUpText: TextView
    lateinit var loginButton: View
    lateinit var settingsButton: View

    /**
     * Both constructors take the same path: inflate, bind, then add the view, so the child
     * references are set before any other call.
     */
    constructor(context: Context) : super(context, null) {
        initViews()
        addView(view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initViews()
        addView(view)
    }

    fun initViews() {
        view = LayoutInflater.from(context)
            .inflate(R.layout.settings_header, this, false)
        userPicture = view.findViewById(R.id.menu_header_profile_img)
        userName = view.findViewById(R.id.menu_header_user_name_txt)
        loginTitle = view.findViewById(R.id.menu_header_login_txt)
        singUpText = view.findViewById(R.id.menu_header_sign_up_txt)
        loginButton = view.findViewById(R.id.menu_header_login_btn)

        settingsPicture = view.findViewById(R.id.menu_header_config_img)
        settingsButton = view.findViewById(R.id.menu_header_config_btn)
    }

    /**
     * A null user means nobody is signed in.
     */
    fun updateLoginData(user: GloboIdUser?) {
        if (user != null) {
            loggedUserSetup(user)
        } else {
            notLoggedUserSetup()
        }
    }

    fun setLoginTitleColor(tenantColor: String) {
        // An empty string keeps the layout's color. Any other value goes to Color.parseColor,
        // which accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it
        // cannot parse.
        if (tenantColor.isEmpty()) return
        loginTitle.setTextColor(Color.parseColor(tenantColor))
    }

    private fun loggedUserSetup(globoIdUser: GloboIdUser) {
        loginTitle.gone()
        singUpText.gone()
        loginButton.gone()
        userName.visible()

        userName.text = globoIdUser.fullName
        userPicture.renderPng(globoIdUser.photoURL, placeHolderId = R.drawable.ic_account)
    }

    private fun notLoggedUserSetup() {
        loginTitle.visible()
        singUpText.visible()
        loginButton.visible()
        userName.gone()
        // This resets the picture, because a photo rendered for an earlier signed-in user would
        // otherwise stay.
        userPicture.setImageResource(R.drawable.ic_account)
    }
}
