/*
 * Converts model objects to and from org.json by reflection. toJson walks an object's non-static
 * declared fields by name. fromJson works by declared type: scalars are narrowed, lists are
 * rebuilt item by item, and objects are rebuilt through their full constructor. That constructor
 * receives the field values in declaration order, so each model class needs a no-argument
 * constructor, and its field order must match its constructor's parameter order.
 */
package radio.sync

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * The JSON form of the synced model (com.garrorel.radioapp.sync): each data class is an object of its properties
 * under their names, lists are arrays. A property missing from the JSON keeps its default.
 */
object SyncJson {

    /**
     * Making the fields accessible lets private backing fields be read.
     */
    fun fields(type: Class<*>): List<Field> =
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is String, is Number, is Boolean -> value
        is List<*> -> JSONArray().apply { value.forEach { put(toJson(it)) } }
        else -> JSONObject().apply { fields(value.javaClass).forEach { put(it.name, toJson(it.get(value))) } }
    }

    fun fromJson(json: Any?, type: Type): Any? {
        if (json == null || json == JSONObject.NULL) return null
        // A parameterized type such as List<Int> is matched by its raw class.
        val cls = (if (type is ParameterizedType) type.rawType else type) as Class<*>
        return when (cls) {
            String::class.java -> json.toString()
            // JSON numbers may arrive as Integer, Long or Double, so they are read as Number and
            // narrowed; for example, 3.0 becomes 3.
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> (json as Number).toInt()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> (json as Number).toLong()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> (json as Number).toFloat()
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> json as Boolean
            List::class.java -> {
                // Kotlin's List<out T> appears to reflection as a wildcard, and its upper bound
                // gives the element type.
                var item = (type as ParameterizedType).actualTypeArguments[0]
                if (item is WildcardType) item = item.upperBounds[0]
                val array = json as JSONArray
                List(array.length()) { fromJson(array.get(it), item) }
            }
            else -> {
                val obj = json as JSONObject
                // A fresh default instance supplies the value of every field that is absent from
                // the JSON or comes back null.
                val defaults = cls.getDeclaredConstructor().newInstance()
                val fields = fields(cls)
                val args = fields.map { f ->
                    (if (obj.has(f.name)) fromJson(obj.get(f.name), f.genericType) else null) ?: f.get(defaults)
                }
                // Picks the non-synthetic constructor that takes one argument per field, which is
                // the primary constructor of a data class.
                cls.declaredConstructors.first { it.parameterCount == fields.size && !it.isSynthetic }
                    .newInstance(*args.toTypedArray())
            }
        }
    }
}
