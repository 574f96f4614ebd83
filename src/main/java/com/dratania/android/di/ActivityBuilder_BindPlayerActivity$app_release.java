package com.dratania.android.di;

import com.dratania.android.di.module.PlayerModule;
import com.dratania.android.ui.activity.player.PlayerActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerActivity$app_release {

  /**
   * Adds the PlayerActivity factory to the class-keyed injector map. Bindings from PlayerModule
   * exist only inside this subcomponent, so no other activity can inject them.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayerActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent(modules = PlayerModule.class)
  public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindPlayerActivity$app_release() {}
}
