/*
 * Integrates the current activity's gyroscope readings into three angles and, after 30 readings,
 * reports two of them to a SampleListener. start registers this object for TYPE_GYROSCOPE.
 * onSensorChanged multiplies each reading by the elapsed time, adds it to angles, formats the
 * angles in degrees as an "x,y,z" string and keeps that string. The 30th string triggers the
 * listener and then stop. stop clears all sampling state but keeps the listener, so one
 * setListener call serves several start calls.
 */
package com.seltalia.beans.app.manager

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.seltalia.beans.app.utils.CurrentActivity
import com.seltalia.beans.app.utils.LogUtil2
import java.util.Random

/**
 * 陀螺仪传感器获取类
 */
object GyroSensorSampler : SensorEventListener {
    private var sensorManager: SensorManager? = null
    /**
     * Nanosecond timestamp of the previous event; 0 means no event has arrived since the last
     * stop, so the next event only records its time.
     */
    private var lastTimestamp = 0F
    /**
     * Accumulated rotation in radians about the x, y and z axes.
     */
    private val angles = FloatArray(3)
    private val NS2S = 1.0f / 1_000_000_000.0f
    private val sensorList = mutableListOf<String>()
    /**
     * Number of formatted readings collected in each session before the listener fires.
     */
    private var maxSize = 30
    /**
     * Holds the first formatted reading of the session.
     */
    private var sersorValue: String = ""
    private var currentSize = 0
    private var listener: SampleListener? = null
    fun start(): GyroSensorSampler? {
        // Returns null and registers nothing when there is no current activity.
        val activity = CurrentActivity.getActivity() ?: return null
        if (sensorManager != null) {
            // Calling start while already running resets the session instead of adding a second
            // registration.
            stop()
        }
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.let {
            val sensor = it.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
            it.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        return this
    }

    fun setListener(listener: SampleListener?) {
        this.listener = listener
    }

    fun stop() {
        // angles and lastTimestamp are reset here, so the next session integrates from zero.
        sensorManager?.unregisterListener(this)
        lastTimestamp = 0F
        angles.fill(0F)
        sensorManager = null
        sersorValue = ""
        currentSize = 0
        sensorList.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            // Ignores any event that arrives once the session is full.
            if (currentSize >= maxSize) return
            if (lastTimestamp != 0f) {
                // Example: events 20 ms apart give dt 0.02 s, so a rate of 0.5 rad/s about x adds
                // 0.01 rad; starting from zero that is 0.57 degrees, which truncates to "0".
                val dt = (event.timestamp - lastTimestamp) * NS2S
                angles[0] += event.values[0] * dt
                angles[1] += event.values[1] * dt
                angles[2] += event.values[2] * dt
                val angleX = Math.toDegrees(angles[0].toDouble()).toInt().toString()
                val angleY = Math.toDegrees(angles[1].toDouble()).toInt().toString()
                val angleZ = Math.toDegrees(angles[2].toDouble()).toInt().toString()
                val desc = (angleX + "," + angleY + "," + angleZ)
                LogUtil2.logTagged("MySensorManager  desc", desc)
                if (currentSize == 0) {
                    sersorValue = desc
                }
                currentSize++
                sensorList.add(desc)
                if (currentSize >= maxSize) {
                    try {
                        // nextInt(maxSize - 1) yields an index from 0 to 28, so the random pick is
                        // one of the first 29 readings and may be the first reading itself.
                        val nextInt = Random().nextInt(maxSize - 1)
                        LogUtil2.logTagged("MySensorManager", "sersorValue=" + sersorValue + "  random=" + nextInt + "   sensorList.get(random)=" + sensorList[nextInt])
                        listener?.onSampleReady(sersorValue, sensorList[nextInt])
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Runs even if the listener throws, ending the session after exactly one
                    // report.
                    stop()
                }
            }
            lastTimestamp = event.timestamp.toFloat()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    interface SampleListener {
        /**
         *
         * @param firstSensorValue 首个陀螺仪数值
         * @param randomSensorValue 随机选取的一个陀螺仪数值
         */
        fun onSampleReady(firstSensorValue: String, randomSensorValue: String)
    }
}
