package com.selvoro.appsplatform

import android.content.ComponentName
import android.content.Intent
import com.selvoro.globoid.connect.account.storage.SharedGloboIdConnectInfoService
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowView
import stubserver.StubServerRule
import java.lang.reflect.Method

/**
 * The device around the app in every Robolectric run (tests and the start command): Robolectric
 * creates this in place of MainApplication (its "Test" + name rule), and the app's own onCreate
 * runs unchanged after what a phone provides before any app starts:
 * - the package is signed (AppAuth reads the signature of the browser, the stand-in one is in
 *   this package);
 * - the shared-store service the account SDK binds at start answers the bind, as the system
 *   binds a service the manifest declares;
 * - the network is the stand-in server's (proxy and trust settings), from the app's first call on:
 *   clients the app builds at start (the account SDK's) keep the trust they were built with;
 * - the screen draws its frames where the run draws real pictures (native graphics): a view
 *   animation then ends as on a phone, with the view's own end call (the pull-to-refresh spinner
 *   starts the refresh from it), where Robolectric's own stepping only clears the animation;
 * - Retrofit runs as on a phone: it reads the VM's name once, when it first loads, and on Android's
 *   ("Dalvik") hands each Call.enqueue callback to the main thread. It reads it here, before the app
 *   builds any client; the name is the JVM's again at once, so no other library (OkHttp) takes the
 *   JVM for a phone.
 * Each run is a new process on a phone; here the runs share a JVM, so the global Koin of the run
 * before ends when the next app starts and when a test ends.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {

    override fun onCreate() {
        stopKoin()
        retrofitOnAndroid()
        StubServerRule.install()
        if (ShadowView.useRealGraphics()) ShadowView.setUseRealDrawTraversals(true)
        @Suppress("DEPRECATION")
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures =
            arrayOf(android.content.pm.Signature("5354414e442d494e"))
        val binder = Robolectric.setupService(SharedGloboIdConnectInfoService::class.java).onBind(Intent())
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, SharedGloboIdConnectInfoService::class.java), binder)
        super.onCreate()
    }

    private fun retrofitOnAndroid() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
