/*
 * Runs a speed test on a background thread and posts each reading to the main thread as SpeedData:
 * first the ping, then the speed for each 200 ms window, then the average. Calling start again
 * clears the value and interrupts the previous worker.
 */
package com.speedtest.core.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dh.wifi.yaoyao.R
import com.fhgyvc.ghbng.App
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

/**
 * type 3: ping time in ms (0 when it failed); 5: the current download speed in KB/s; 6: the average in KB/s.
 */
class SpeedData(val type: Int, val value: Int)

/**
 * Measures against the API server setting: the ping time, then a download.
 */
class SpeedTestViewModel : ViewModel() {
    val speedLiveData = MutableLiveData<SpeedData?>()
    private val main = Handler(Looper.getMainLooper())
    private var worker: Thread? = null

    fun start() {
        speedLiveData.value = null
        worker?.interrupt()
        val base = App.getContext().getString(R.string.api_base_url)
        worker = thread { measure(base) }
    }

    private fun emit(type: Int, value: Int) {
        // An interrupted worker emits nothing more, so an old run stops posting readings once a
        // new one starts.
        if (!Thread.currentThread().isInterrupted) main.post { speedLiveData.value = SpeedData(type, value) }
    }

    private fun measure(base: String) {
        try {
            val pingStart = System.nanoTime()
            URL(base + "api/ping").openStream().use { it.readBytes() }
            // The value is at least 1, so a fast success is never read as the 0 that means
            // failure; 0.4 ms reads 1.
            emit(3, maxOf(1, ((System.nanoTime() - pingStart) / 1_000_000).toInt()))
        } catch (e: IOException) {
            emit(3, 0)
        }
        var total = 0L
        val start = System.nanoTime()
        try {
            URL(base + "api/download?size=" + DOWNLOAD_BYTES).openStream().use { input ->
                val buffer = ByteArray(16 * 1024)
                var windowStart = start
                var windowBytes = 0L
                while (!Thread.currentThread().isInterrupted) {
                    val n = input.read(buffer)
                    if (n >= 0) {
                        total += n
                        windowBytes += n
                    }
                    val now = System.nanoTime()
                    // A window closes every 200 ms, and also at the end of the stream if it holds
                    // bytes. For example, 51,200 bytes in 200 ms gives 250 KB/s.
                    if ((n < 0 && windowBytes > 0) || now - windowStart >= WINDOW_NS) {
                        emit(5, kbPerSecond(windowBytes, now - windowStart))
                        windowStart = now
                        windowBytes = 0
                    }
                    if (n < 0) break
                }
            }
        } catch (e: IOException) {
        }
        // The average is timed from before the connection opens, and it is posted even after a
        // read error.
        emit(6, kbPerSecond(total, System.nanoTime() - start))
    }

    /**
     * nanos is at least 1, so a zero interval cannot cause a division by zero.
     */
    private fun kbPerSecond(bytes: Long, nanos: Long) = (bytes / 1024.0 / (maxOf(nanos, 1L) / 1e9)).toInt()

    companion object {
        const val DOWNLOAD_BYTES = 4 * 1024 * 1024
        const val WINDOW_NS = 200_000_000L
    }
}
