/*
 * Converts a Joda LocalDateTime to and from a JSON number of epoch milliseconds, treating the
 * wall-clock value as UTC both ways so that it round-trips unchanged.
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
import org.joda.time.LocalDateTime

class LocalDateTimeSerializer : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    /**
     * asLong fails on non-numeric JSON; a value of 1000 reads back as one second past the epoch.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalDateTime? =
            LocalDateTime(json.asLong, DateTimeZone.UTC)

    override fun serialize(src: LocalDateTime, type: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toDateTime(DateTimeZone.UTC).millis)
}
