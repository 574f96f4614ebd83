/*
 * Four targets a CastFunctionality can record in its location field.
 */
package com.dratania.android.domain.usecase.cast

enum class Location {
    LOCAL, CAST, DLNA, SERVER
}
