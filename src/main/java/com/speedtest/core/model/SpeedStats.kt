/*
 * Mutable holder for delay, maximum speed and average speed, all starting at 0.
 */
package com.speedtest.core.model

class SpeedStats {
    var netDelay = 0
    var maxSpeed = 0
    var averageSpeed = 0
}
