/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. Sets mediarouter's real route button, or the route
 * action provider of a menu item, to look for the devices that run the app's receiver.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import com.google.android.gms.cast.CastMediaControlIntent;

public final class CastButtonFactory {
  private CastButtonFactory() {}

  public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    button.setRouteSelector(routeSelector(context));
  }

  public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
    MenuItem item = menu.findItem(menuResourceId);
    MediaRouteActionProvider provider =
        item == null ? null : (MediaRouteActionProvider) MenuItemCompat.getActionProvider(item);
    if (provider == null) {
      throw new IllegalArgumentException("No media route menu item with id " + menuResourceId);
    }
    provider.setRouteSelector(routeSelector(context));
    return item;
  }

  private static MediaRouteSelector routeSelector(Context context) {
    String receiver =
        CastContext.getSharedInstance(context).getCastOptions().getReceiverApplicationId();
    return new MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(receiver))
        .build();
  }
}
