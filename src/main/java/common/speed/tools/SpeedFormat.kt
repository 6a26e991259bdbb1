/*
 * Turns raw speed values into MB/s for display: formatKbSize divides by 1024, so 1536 gives 1.5,
 * and formatDouble writes that as "1.50" with half-up rounding.
 */
package common.speed.tools

import java.math.BigDecimal

class SpeedEntry(val value: Double)

object SpeedFormat {

    /**
     * KB/s to MB/s.
     */
    fun formatKbSize(size: Long) = SpeedEntry(size / 1024.0)

    /**
     * Two decimals: 1.5 gives "1.50".
     */
    fun formatDouble(value: Double): String = BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
}
