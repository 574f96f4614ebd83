@file:JvmName("TabActivityKt")

package com.dratania.android.ui.activity.tab

/**
 * Menu item ids 1 to 9; each must stay distinct so a chosen id maps to one action.
 */
private const val MENU_ITEM_LINK_VIEW = 1
private const val MENU_ITEM_LINK_SHARE = 2
private const val MENU_ITEM_LINK_COPY = 3
private const val MENU_ITEM_PHONE_COPY = 4
private const val MENU_ITEM_EMAIL_SEND = 5
private const val MENU_ITEM_EMAIL_COPY = 6
private const val MENU_ITEM_IMAGE_COPY = 7
private const val MENU_ITEM_IMAGE_VIEW = 8
private const val MENU_ITEM_IMAGE_SHARE = 9
