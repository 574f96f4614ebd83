/*
 * Fills the injectable fields of a PlayerApp instance from two providers: first the Android
 * injector, through Dagger's DaggerApplication helper, then the PlayerManager field directly. Each
 * injectMembers call asks both providers again, so whether the same objects come back depends on
 * how those providers are scoped.
 */
package com.dratania.android;

import com.dratania.android.domain.PlayerManager;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerApp_MembersInjector implements MembersInjector<PlayerApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public PlayerApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<PlayerApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new PlayerApp_MembersInjector(androidInjectorProvider, playerManagerProvider);
  }

  @Override
  public void injectMembers(PlayerApp instance) {
    // The Android injector is set before the player manager, and both values are fetched at the
    // moment of injection rather than when this injector is built.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  // Static so other code can set the field without building an injector; it writes the field
  // directly, so playerManager must stay visible within this package.
  public static void injectPlayerManager(PlayerApp instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
