/*
 * Parses a JSON message into a MessageWebView subtype chosen by its "type" field: "LOAD" gives
 * MsgLoad and "RESULT" gives MsgResult.
 */
package com.dratania.android.domain.model

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.google.gson.GsonBuilder

sealed class MessageWebView(val type: String)

private var runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<MessageWebView> = RuntimeTypeAdapterFactory
    .of(MessageWebView::class.java, "type")
    .registerSubtype(MsgLoad::class.java, "LOAD")
    .registerSubtype(MsgResult::class.java, "RESULT")

/**
 * Builds a new Gson on each call. A type value not registered above makes parsing throw
 * JsonParseException.
 */
fun MessageWebViewGson(string: String): MessageWebView {
    return GsonBuilder()
        .registerTypeAdapterFactory(runtimeTypeAdapterFactory)
        .create()
        .fromJson(string, MessageWebView::class.java)
}
