package com.selvoro.video.player.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import io.meltaria.player.base.BaseObject

/** What the device says about accessibility services and its kind (TV, Amazon). */
internal object AccessibilityUtils {
    private val manager: AccessibilityManager?
        get() = BaseObject.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    /** A screen reader (touch exploration) is on. */
    fun isAccessibilityEnabled(): Boolean = manager?.let { it.isEnabled && it.isTouchExplorationEnabled } ?: false

    /** Any accessibility service is on. */
    fun isAccessibilityActive(): Boolean = manager?.isEnabled ?: false

    /** Accessibility of the player's views is turned off while no service needs it. */
    fun shouldDisableAccessibility(): Boolean = !isAccessibilityActive()

    fun isTvDevice(): Boolean =
        BaseObject.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    fun isAmazonDevice(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}

/** Tells screen readers what kind of control a view is. */
internal object AccessibilityHelper {
    fun setClassName(view: View, className: String) {
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = className
            }
        }
    }
}

/** Short fades used to show and hide player views. */
internal object ViewAnimationHelper {
    private const val DURATION = 200L

    fun show(view: View) {
        view.animate().cancel()
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).start()
    }

    fun hide(view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(DURATION).withEndAction { view.visibility = View.INVISIBLE }.start()
    }

    /** Drops any running animation and puts the view back fully visible. */
    fun resetView(view: View) {
        view.animate().cancel()
        view.clearAnimation()
        view.alpha = 1f
    }
}

/** Puts a view back in its initial state (visible, unselected, enabled). */
internal object ViewUtils {
    fun resetState(view: View?) {
        view ?: return
        view.clearAnimation()
        view.alpha = 1f
        view.isSelected = false
        view.isEnabled = true
        view.visibility = View.VISIBLE
    }
}

/** A screen reader (TalkBack) is running. */
internal val a11yTalkBackServiceDetected: Boolean
    get() = AccessibilityUtils.isAccessibilityEnabled()
