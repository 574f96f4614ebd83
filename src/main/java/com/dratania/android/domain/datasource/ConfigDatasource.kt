package com.dratania.android.domain.datasource

import android.content.Context
import com.dratania.android.Constants
import com.dratania.android.utils.PreferencesHandler
import javax.inject.Inject

/**
 * Adds nothing of its own; it is PreferencesHandler opened with the name in
 * Constants.SHARE_PREFERENCE.
 */
class ConfigDatasource
@Inject
constructor(context: Context) : PreferencesHandler(context, Constants.SHARE_PREFERENCE)
