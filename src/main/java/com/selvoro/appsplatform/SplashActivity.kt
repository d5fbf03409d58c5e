/*
 * Plays the splash screen's Lottie animation and, once it finishes, switches the whole app to
 * light mode, opens MainActivity and closes the splash. Only the end of the animation moves the
 * user on; start, cancel and repeat events are just logged.
 */
package com.selvoro.appsplatform

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.airbnb.lottie.LottieAnimationView

class SplashActivity : AppCompatActivity() {
    private val TAG: String = "SplashActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val animationView: LottieAnimationView = findViewById(R.id.lottieAnimationView)
        configureAnimationListeners(animationView)
    }

    private fun configureAnimationListeners(animationView: LottieAnimationView) {
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.i(TAG, "onAnimationStart: ")
            }

            // This is the only way off the splash screen, so a cancelled or endlessly repeating
            // animation leaves the user here. finish() removes the splash from the back stack, so
            // Back from MainActivity does not return to it.
            override fun onAnimationEnd(animation: Animator) {
                Log.i(TAG, "onAnimationEnd: ")
                cancelDarkMode()
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i(TAG, "onAnimationCancel: ")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.i(TAG, "onAnimationRepeat: ")
            }
        })
    }

    private fun cancelDarkMode() {
        // setDefaultNightMode applies to the whole app process, so MainActivity and every later
        // activity start in light mode whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
