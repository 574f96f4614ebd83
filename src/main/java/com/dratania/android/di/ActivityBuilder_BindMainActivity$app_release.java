package com.dratania.android.di;

import com.dratania.android.ui.activity.main.MainActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity$app_release {

  /**
   * Adds the MainActivity factory to the class-keyed map that DispatchingAndroidInjector reads. A
   * missing entry leaves the activity uninjectable, and a duplicate key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindMainActivity$app_release() {}
}
