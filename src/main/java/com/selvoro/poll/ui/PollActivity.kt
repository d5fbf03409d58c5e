/*
 * Hosts the poll screen by reading environment, token, id, colour and url strings from the
 * launching intent and placing a PollFragment built from them, with the SDK's login callback and
 * event log, into the poll container. The fragment is added only on first creation; after
 * recreation the fragment manager restores it. The toolbar's up button, drawn as a close icon,
 * finishes the activity.
 */
package com.selvoro.poll.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selvoro.poll.R
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollSDK

class PollActivity : AppCompatActivity() {

    private lateinit var pollEnviroment: String
    private var tenantColor: String? = null
    private lateinit var tokenId: String
    private lateinit var globoId: String
    private lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Missing extras fall back to empty strings, so every lateinit field is set before
        // setupFragment reads it, and tenantColor becomes empty rather than null.
        pollEnviroment = intent?.getStringExtra("env") ?: ""
        tokenId = intent?.getStringExtra("tokenId") ?: ""
        globoId = intent?.getStringExtra("globoId") ?: ""
        tenantColor = intent?.getStringExtra("tenantColor") ?: ""
        url = intent?.getStringExtra("url") ?: ""

        if(savedInstanceState == null) {
            setupFragment()
        }
    }

    private fun setupFragment() {
        // valueOf needs env to match a constant name exactly; any other value, including the empty
        // fallback, throws IllegalArgumentException.
        val env = PollEnvironment.valueOf(pollEnviroment)
        val loginCallback = PollSDK.loginCallback
        val eventLog = PollSDK.eventLog
        val fragment = PollFragment.newInstance(
            this@PollActivity,
            env,
            url,
            tenantColor,
            tokenId,
            globoId,
            loginCallback,
            eventLog
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.poll_container, fragment)
            .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
