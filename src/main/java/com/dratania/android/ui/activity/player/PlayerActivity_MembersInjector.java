/*
 * Fills the fields of an existing PlayerActivity. It first passes a DispatchingAndroidInjector to
 * the DaggerAppCompatActivity base-class injector, then writes a PlayerContractor.Presenter into
 * the activity's presenter field. Each provider is called once per injection, and the activity
 * itself is not created here.
 */
package com.dratania.android.ui.activity.player;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PlayerContractor.Presenter> presenterProvider;

  public PlayerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlayerContractor.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlayerContractor.Presenter> presenterProvider) {
    return new PlayerActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // The base class is injected first, then the presenter, keeping superclass before subclass.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write: presenter must be visible to this package, so it cannot be private.
   */
  public static void injectPresenter(
      PlayerActivity instance, PlayerContractor.Presenter presenter) {
    instance.presenter = presenter;
  }
}
