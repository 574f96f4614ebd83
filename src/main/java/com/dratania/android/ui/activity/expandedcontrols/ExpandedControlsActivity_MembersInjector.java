/*
 * Fills the playerManager field of an already created ExpandedControlsActivity rather than
 * building the activity. injectMembers takes one PlayerManager from the provider and writes it
 * directly into the field, which therefore cannot be private.
 */
package com.dratania.android.ui.activity.expandedcontrols;

import com.dratania.android.domain.PlayerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandedControlsActivity_MembersInjector
    implements MembersInjector<ExpandedControlsActivity> {
  private final Provider<PlayerManager> playerManagerProvider;

  public ExpandedControlsActivity_MembersInjector(Provider<PlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<ExpandedControlsActivity> create(
      Provider<PlayerManager> playerManagerProvider) {
    return new ExpandedControlsActivity_MembersInjector(playerManagerProvider);
  }

  @Override
  public void injectMembers(ExpandedControlsActivity instance) {
    // The provider is asked once per injected activity, so the activity gets whatever instance its
    // scope returns.
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  /**
   * Static so the same field write can be done with a value the caller already holds.
   */
  public static void injectPlayerManager(
      ExpandedControlsActivity instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
