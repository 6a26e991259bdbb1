/*
 * Helpers for the device id, the install channel and debug logging. The device id lives in the
 * SpUtils store.
 */
package base.utils.tools

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.util.UUID

object BaseUtils {

    /**
     * A random id made on first use and kept, so it stays the same for this install.
     */
    fun getUniqueDeviceId(): String {
        var id = SpUtils.getString("device_id")
        // getString reads "" for a missing key, so the first call makes the id. SpUtils.clear()
        // removes it, and the next call then makes a new one.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            SpUtils.putString("device_id", id)
        }
        return id
    }
}

object ChannelUtils {

    /**
     * The channel named by the manifest's UMENG_CHANNEL meta-data, or "" when there is none.
     */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the manifest declares none.
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}

object LogUtils {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
