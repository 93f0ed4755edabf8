package com.ralvevex.app12931.model.event

import com.google.gson.annotations.SerializedName

/**
 * One page of the events list (AppEvent); isLast says no further page exists.
 */
data class EventsResponseModel(
        @SerializedName("data") val data: List<Event>,
        @SerializedName("isLast") val isLast: Boolean
)
