/*
 * RESULT message carrying a Video parsed from "data" plus the "url" and "title" strings.
 */
package com.dratania.android.domain.model

import com.google.gson.annotations.SerializedName

data class MsgResult(@SerializedName("data") var data: Video,
                     @SerializedName("url") val url: String,
                     @SerializedName("title") val title: String) : MessageWebView("RESULT")
