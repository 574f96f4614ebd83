/*
 * Wraps an Intent so that reading its extras, data or action returns a fallback instead of
 * throwing, because each accessor catches OutOfMemoryError as well as exceptions. getExtra and
 * getArrayExtra call hasExtra first, so a missing key returns the default without calling any
 * typed getter. hasExtra itself returns false when the check fails, which also sends callers down
 * the default path.
 */
package com.dratania.android.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class SafeIntent(private val intent : Intent){

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtra(name:String, default: T?, clazz: Class<*>? = null): T? {
        return if (hasExtra(name)) {
            try {
                when (default) {
                    null -> {
                        return when {
                            // With neither a default nor a class there is no way to pick a getter,
                            // so null is returned.
                            clazz==null -> default
                            clazz==String::class.java -> intent.getStringExtra(name) as T
                            clazz==java.lang.Boolean.TYPE -> intent.getBooleanExtra(name,false) as T
                            clazz==java.lang.Float.TYPE -> intent.getFloatExtra(name, 0.0f) as T
                            clazz==Integer.TYPE -> intent.getIntExtra(name, 0) as T
                            clazz==java.lang.Double.TYPE -> intent.getDoubleExtra(name,0.0) as T
                            clazz==Parcelable::class.java -> intent.getParcelableExtra<Parcelable>(name) as T
                            clazz==Serializable::class.java -> intent.getSerializableExtra(name) as T
                            clazz==Bundle::class.java -> intent.getBundleExtra(name) as T
                            else -> default
                        }
                    }
                    is String -> intent.getStringExtra(name) as T
                    is Boolean -> intent.getBooleanExtra(name, default) as T
                    is Float -> intent.getFloatExtra(name, default) as T
                    is Int -> intent.getIntExtra(name, default) as T
                    is Double -> intent.getDoubleExtra(name, default) as T
                    is Parcelable -> intent.getParcelableExtra<Parcelable>(name) as T
                    is Serializable -> intent.getSerializableExtra(name) as T
                    is Bundle -> intent.getBundleExtra(name) as T
                    else -> default
                }
            } catch (e: OutOfMemoryError) {
                // Out-of-memory errors are caught here too, not just exceptions, so an oversized
                // extra also ends in the default.
                default
            } catch (e: Exception) {
                default
            }
        } else {
            default
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getArrayExtra(name:String, default: List<T>, clazz: Class<*>): List<T>{
        return if (hasExtra(name)) {
            return try {
                when (clazz) {
                    String::class.java -> intent.getStringArrayListExtra(name) as List<T>
                    java.lang.Boolean.TYPE -> intent.getBooleanArrayExtra(name)?.toList() as List<T>? ?: default
                    java.lang.Float.TYPE -> intent.getFloatArrayExtra(name)?.toList() as List<T>? ?: default
                    Integer.TYPE -> intent.getIntegerArrayListExtra(name) as List<T>? ?: default
                    java.lang.Double.TYPE -> intent.getDoubleArrayExtra(name)?.toList() as List<T>? ?: default
                    Parcelable::class.java -> intent.getParcelableArrayExtra(name)?.toList() as List<T>? ?: default
                    else -> default
                }

            } catch (e: OutOfMemoryError) {
                default
            } catch (e: Exception) {
                default
            }
        } else {
            default
        }
    }

    /**
     * Any RuntimeException or OutOfMemoryError during the check is reported as false, so getExtra
     * and getArrayExtra then return their defaults.
     */
    fun hasExtra(name:String) : Boolean {
        return try{
            intent.hasExtra(name)
        }catch (e: OutOfMemoryError) {
            false
        } catch (e: RuntimeException){
            false
        }
    }

    fun getDataString() : String? {
        return try{
            intent.dataString
        }catch (e: OutOfMemoryError) {
            null
        } catch (e: RuntimeException){
            null
        }

    }

    /**
     * data and action, like getDataString, return null on a failed read, the same result as when
     * the intent has none.
     */
    val data: Uri? get() {
        return try{
            intent.data
        }catch (e: OutOfMemoryError) {
            null
        } catch (e: RuntimeException){
            null
        }

    }

    val action: String? get() {
        return try{
            intent.action
        }catch (e: OutOfMemoryError) {
            null
        } catch (e: RuntimeException){
            null
        }

    }
}
