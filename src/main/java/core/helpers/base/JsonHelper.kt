package core.helpers.base

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Gson conversions of the responses the app caches as strings.
 */
object JsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJsonWithType(json: String, type: Type): T? = gson.fromJson(json, type)
}
