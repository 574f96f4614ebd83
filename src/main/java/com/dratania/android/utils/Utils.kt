/*
 * Holds shared helpers: a Gson set up for Date and Calendar, a regex helper that returns the last
 * match, and a View visibility extension.
 */
package com.dratania.android.utils

import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class Utils {
    companion object Utilities {
        /**
         * Date and Calendar are written as epoch milliseconds but read back as a number of seconds
         * multiplied by 1000, so JSON 1700 becomes 1700000 ms.
         */
        fun gson() : Gson {

            val dateSerializer = JsonSerializer<Date> { src, _, _ ->
                if (src == null) null else JsonPrimitive(src.time)
            }

            val dateDeserializer = JsonDeserializer<Date> { json, _, _ ->
                if (json == null) null else Date(json.asLong * 1000)
            }

            val calendarSerializer = JsonSerializer<Calendar> { src, _, _ ->
                if (src == null) null else JsonPrimitive(src.timeInMillis)
            }

            val calendarDeserializer = JsonDeserializer<Calendar> { json, _, _ ->
                if (json == null) null else Calendar.getInstance().apply { timeInMillis = json.asLong * 1000 }
            }

            return GsonBuilder()
                .registerTypeAdapter(Date::class.java,dateSerializer)
                .registerTypeAdapter(Date::class.java,dateDeserializer)
                .registerTypeAdapter(Calendar::class.java,calendarSerializer)
                .registerTypeAdapter(Calendar::class.java,calendarDeserializer)
                .create()
        }
        /**
         * Scans every match of regEx in datos and keeps only the last whole match, or an empty
         * string if nothing matches. For example, "\\d+" on "a1b22" finds "1" and then "22", and
         * returns "22".
         */
        fun singleMatch(regEx:String?,datos:String?): String {
            var retorno:String = ""
            val p = Pattern.compile(regEx)
            val m = p.matcher(datos)
            while (m.find()){
                retorno = m.group(0)
            }
            return retorno
        }
    }
}

/**
 * Shows the view, or takes it out of the layout.
 */
fun View.isVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
