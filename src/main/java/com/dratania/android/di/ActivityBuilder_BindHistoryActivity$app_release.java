package com.dratania.android.di;

import com.dratania.android.ui.activity.history.HistoryActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent.class)
public abstract class ActivityBuilder_BindHistoryActivity$app_release {

  /**
   * Adds the HistoryActivity factory to the class-keyed map that DispatchingAndroidInjector reads.
   * A missing entry leaves the activity uninjectable, and a duplicate key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(HistoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface HistoryActivitySubcomponent extends AndroidInjector<HistoryActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindHistoryActivity$app_release() {}
}
