package com.dratania.android.di;

import com.dratania.android.ui.activity.tab.TabActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTabActivity$app_release {

  /**
   * Adds the TabActivity factory to the class-keyed injector map. A missing entry leaves the
   * activity uninjectable, and a duplicate key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(TabActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TabActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface TabActivitySubcomponent extends AndroidInjector<TabActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TabActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindTabActivity$app_release() {}
}
