/*
 * LOAD message whose only payload is the string in the JSON "data" field.
 */
package com.dratania.android.domain.model

import com.google.gson.annotations.SerializedName

data class MsgLoad(@SerializedName("data") var data: String) : MessageWebView("LOAD")
