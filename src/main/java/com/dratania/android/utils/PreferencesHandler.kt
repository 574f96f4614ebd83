package com.dratania.android.utils

import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject

open class PreferencesHandler @Inject constructor(private val context: Context,
                                                  private val name: String)  {

    //Guarda el par llave-valor en las preferencias
    fun save(key:String?,value:Any) {
        val prefs = context.getSharedPreferences(name,Context.MODE_PRIVATE)
        // A null key, or a value type not listed below, is ignored without any error.
        key?.let { prefs?.edit {
            when(value) {
                is Set<*> -> putStringSet(key, value as Set<String?>)
                is String -> putString(key, value.toString())
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                else -> {}
            }
        }}
    }


    //La funcion Read recibe como parametro el T (tipo del valor que espera recibir) y
    //la key y si no encuentra el valor retorna el parametro "default" recibido
    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: String?, default : T) : T? {
        val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // Unchecked cast: a stored value of another type is not caught here but fails where the
        // caller uses it.
        val result = prefs.all[key] as T
        // A missing key and a stored null both return default.
        if (result != null)
            return result
        else
            return default
    }

    /**
     * Returns null when the key is absent.
     */
    fun <T> read(key: String?): T? = read<T?>(key, null)
}
