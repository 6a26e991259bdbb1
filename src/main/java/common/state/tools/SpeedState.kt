/*
 * A process-wide singleton holding one value in memory only. It starts at 0, is lost when the
 * process ends, and any code may overwrite it through setDisplaySpeed.
 */
package common.state.tools

/**
 * The speed shown by the speed test, in MB/s.
 */
class SpeedState private constructor() {
    var displaySpeed = 0f
        private set

    fun setDisplaySpeed(speed: Float) {
        displaySpeed = speed
    }

    companion object {
        private val instance = SpeedState()

        @JvmStatic
        fun getInstance() = instance
    }
}
