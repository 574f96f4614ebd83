/*
 * Holds the shared-preferences file name and the media server's base address.
 */
package com.dratania.android

object Constants {

    const val SHARE_PREFERENCE = "ConfigApp"

    const val SERVER_WEB = "https://media-server.example"

}
