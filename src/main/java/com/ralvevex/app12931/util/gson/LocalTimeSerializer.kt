/*
 * Writes a Joda LocalTime as milliseconds since midnight and reads a JSON number back into a time
 * of day using UTC fields.
 */
package com.ralvevex.app12931.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

class LocalTimeSerializer : JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    /**
     * The number is read as a UTC instant, so values past one day wrap: 90000000 gives 01:00.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalTime? =
            LocalTime(json.asLong, DateTimeZone.UTC)

    override fun serialize(src: LocalTime, type: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src.millisOfDay)
}
