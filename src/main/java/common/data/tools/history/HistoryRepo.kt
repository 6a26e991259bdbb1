/*
 * Every change rewrites the whole list: insert reads all records, puts the new one at index 0 and
 * stores the JSON again, so inserting B into [A] stores [B, A].
 */
package common.data.tools.history

import base.utils.tools.SpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The speed test records, newest first, kept as JSON under "speed_records".
 */
object HistoryRepo {

    fun insert(record: SpeedRecord) {
        val records = getRecords().toMutableList()
        records.add(0, record)
        SpUtils.putString("speed_records", Gson().toJson(records))
    }

    fun getRecords(): List<SpeedRecord> {
        val json = SpUtils.getString("speed_records")
        if (json.isEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<SpeedRecord>>() {}.type)
    }
}
