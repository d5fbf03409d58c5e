/*
 * Shares one stream of gravity or accelerometer events among its subscribers and passes on only
 * the events that show enough tilt. getInstance lazily creates the single instance. getFlowable
 * records the first context it is given and returns the shared stream. onSensorChanged pushes each
 * reading into the emitter, and apply then drops readings whose x and y magnitudes are both below
 * a cap that initializeSensors sets from the sensor it found. releaseSensor unregisters the
 * listener and clears the singleton, so the next getInstance call builds a fresh instance.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Singleton class that wraps the SensorManager and exposes a Flowable
 * to listen for sensor events.
 */

class FireworkSensorManager private constructor() : SensorEventListener {

    private var mSensorManager: SensorManager? = null
    internal var mSensorEventEmitter: FlowableEmitter<SensorEvent>? = null
    internal var mApplicationContext: Context? = null
    /**
     * LATEST keeps only the newest event while downstream is slow. publish().refCount() runs one
     * upstream for all subscribers, connecting on the first subscription and disconnecting when
     * the last one leaves.
     */
    private val sensorEventFlowable = Flowable.create(SensorEventSubscriber(this),
            BackpressureStrategy.LATEST).share().publish()
            .refCount().filter { it -> apply(it) }

    @Synchronized
    fun getFlowable(context: Context): Flowable<SensorEvent> {
        // Only the first context is kept, and later calls do not replace it until releaseSensor
        // clears it.
        if (mApplicationContext == null) {
            mApplicationContext = context
        }
        return sensorEventFlowable
    }

    @Synchronized
    internal fun initializeSensors(applicationContext: Context?) {
        // Registers sensors once per instance. A null context leaves nothing registered.
        if (mSensorManager == null && applicationContext != null) {
            mSensorManager = applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val gravitySensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_GRAVITY)
            if (gravitySensor != null) {
                mSensorManager!!.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_UI)
                // The gravity sensor is preferred and uses the lower cap. The accelerometer
                // fallback uses 1.0, and the cap is shared through the companion object.
                IGNORE_GRAVITY_CAP = 0.25f
            } else {
                val accelSensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                if (accelSensor != null) {
                    mSensorManager!!.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_UI)
                }
                IGNORE_GRAVITY_CAP = 1.0f
            }
        }
    }

    internal fun releaseSensor() {
        mApplicationContext = null
        mInstance = null
        if (mSensorManager != null) {
            mSensorManager!!.unregisterListener(this)
            mSensorManager = null
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events stop being forwarded once the downstream has cancelled the emitter.
        if (!mSensorEventEmitter!!.isCancelled) {
            mSensorEventEmitter!!.onNext(event)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    companion object {

        var mInstance: FireworkSensorManager? = null

        private var IGNORE_GRAVITY_CAP = 0.25f
        private val gravityValues = FloatArray(3)

        @Synchronized
        fun getInstance(): FireworkSensorManager {
            if (mInstance == null) {
                mInstance = FireworkSensorManager()
            }
            return mInstance!!
        }

        /**
         * Stores the latest gravity values and lets the event through only
         * when the x or y value reaches the ignore cap.
         */
        internal fun apply(sensorEvent: SensorEvent): Boolean {
            val sensor = sensorEvent.sensor
            when (sensor.type) {
                Sensor.TYPE_GRAVITY -> {
                    gravityValues[0] = sensorEvent.values[0]
                    gravityValues[1] = sensorEvent.values[1]
                    gravityValues[2] = sensorEvent.values[2]
                }
                Sensor.TYPE_ACCELEROMETER -> {
                    gravityValues[0] = sensorEvent.values[0]
                    gravityValues[1] = sensorEvent.values[1]
                    gravityValues[2] = sensorEvent.values[2]
                }
                else -> return false
            }

            // The z value is ignored. With a cap of 0.25, x = 0.1 and y = -0.3 passes because |y|
            // = 0.3, while x = 0.1 and y = 0.2 is dropped.
            return (Math.abs(gravityValues[0]) >= IGNORE_GRAVITY_CAP || Math.abs(gravityValues[1]) >= IGNORE_GRAVITY_CAP)
        }
    }
}
