@file:JvmName("AdblockerKt")

package com.dratania.android.adblock

/**
 * Files in app-private storage; the download step writes them and load reads them.
 */
internal const val FILENAME_ADBLOCK = "adblock.txt"

internal const val FILENAME_ADBLOCK_STRICT = "adblock_strict.txt"
