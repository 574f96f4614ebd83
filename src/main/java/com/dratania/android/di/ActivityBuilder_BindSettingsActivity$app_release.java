package com.dratania.android.di;

import com.dratania.android.ui.activity.settings.SettingsActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSettingsActivity$app_release {

  /**
   * Registers the SettingsActivity factory in the class-keyed injector map. Without this entry,
   * injecting a SettingsActivity finds no factory, and a duplicate key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindSettingsActivity$app_release() {}
}
