// Stand-in for the Navegg audience SDK (navegg.main.NaveggAPI), a vendor jar not served here: only
// the members this project calls. No service is reached: onboarding values are kept in memory and
// every segment is empty.
package navegg.main

import android.content.Context

class NaveggAPI(context: Context, val accountId: Int) {
    val onBoarding = mutableMapOf<String, String>()

    fun setOnBoarding(key: String, value: String) {
        onBoarding[key] = value
    }

    fun getSegments(segmentKey: String): String = ""
}
