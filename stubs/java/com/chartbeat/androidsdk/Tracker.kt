// Stand-in for the Chartbeat Android SDK (com.chartbeat.androidsdk), a vendor jar not served here:
// only the members this project calls. No service is reached: the current view, its sections and
// the last interaction are kept in memory.
package com.chartbeat.androidsdk

import android.content.Context

object Tracker {
    var viewId: String? = null
        private set
    var viewTitle: String? = null
        private set
    var sections: List<String> = emptyList()
        private set
    var lastInteraction: Long = 0
        private set

    @JvmStatic
    fun trackView(context: Context, viewId: String, viewTitle: String) {
        this.viewId = viewId
        this.viewTitle = viewTitle
    }

    @JvmStatic
    fun setSections(sections: Collection<String>) {
        this.sections = sections.toList()
    }

    @JvmStatic
    fun userInteracted() {
        lastInteraction = System.currentTimeMillis()
    }
}
