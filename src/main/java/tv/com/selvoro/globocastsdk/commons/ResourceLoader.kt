/*
 * Keeps a weakly held application context so Android resources can be read from code that has no
 * context. Each lookup returns null until configure has run, or once the context has been
 * collected.
 */
package tv.com.selvoro.globocastsdk.commons

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

object ResourceLoader {

    private var context: WeakReference<Context?>? = null

    fun configure(context: Context) {
        // Storing the application context means a passed Activity is never kept by this object.
        this.context = WeakReference(context.applicationContext)
    }

    fun string(@StringRes id: Int): String? {
        return this.context?.get()?.getString(id)
    }

    fun integer(@IntegerRes id: Int): Int? {
        return this.context?.get()?.resources?.getInteger(id)
    }

    @ColorInt
    fun color(@ColorRes id: Int): Int? {
        return this.context?.get()?.let { ContextCompat.getColor(it, id) }
    }

    fun dimen(@DimenRes id: Int): Float? {
        return this.context?.get()?.let { it.resources.getDimension(id) }
    }
}
