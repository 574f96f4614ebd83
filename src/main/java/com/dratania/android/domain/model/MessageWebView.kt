package com.dratania.android.domain.model

/**
 * type is the discriminator that Gson reads to pick the subclass.
 */
sealed class MessageWebView(val type: String)
