/*
 * Makes a custom view present itself to accessibility services as a seek bar. Subclasses supply
 * the description, the role description and the scroll handling. Node setup reports the SeekBar
 * class along with scroll and set-progress actions, and action handling passes scroll requests to
 * the subclass.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.widget.SeekBar
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

internal abstract class SeekBarAccessibilityDelegate : View.AccessibilityDelegate() {

    companion object {

        private val seekBarClassName: CharSequence = SeekBar::class.java.name
    }

    private fun populateNodeInfo(info: AccessibilityNodeInfo) {
        info.className = seekBarClassName

        // A null or empty description leaves the node's existing description untouched.
        getContentDescription()?.let { contentDescription ->
            if (!TextUtils.isEmpty(contentDescription)) {
                info.contentDescription = contentDescription
            }
        }

        info.addAction(AccessibilityAction.ACTION_SCROLL_BACKWARD)
        info.addAction(AccessibilityAction.ACTION_SCROLL_FORWARD)
    }

    protected abstract fun getContentDescription(): CharSequence?

    protected abstract fun getRoleDescription(): String?

    protected abstract fun scrollBackward()

    protected abstract fun scrollForward()

    public override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        populateNodeInfo(info)
        // Set-progress and the role description go through the compat wrapper, which writes them
        // into the same node.
        AccessibilityNodeInfoCompat.wrap(info).let { compatInfo ->
            compatInfo.addAction(AccessibilityActionCompat.ACTION_SET_PROGRESS)
            compatInfo.roleDescription = getRoleDescription()
        }
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?,
    ): Boolean {
        // The base delegate gets the action first. Only when it declines are scroll forward and
        // scroll backward sent to the subclass, and every other action returns false.
        return super.performAccessibilityAction(host, action, arguments) ||
            when(action) {
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                    scrollForward()
                    true
                }
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                    scrollBackward()
                    true
                }
                else -> false
            }
    }
}
