package com.dratania.android.di;

import com.dratania.android.ui.activity.tab.TabListActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTabListActivity$app_release {

  /**
   * Adds the TabListActivity factory to the class-keyed injector map. It is a separate key from
   * TabActivity, so each activity needs its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(TabListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TabListActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface TabListActivitySubcomponent extends AndroidInjector<TabListActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TabListActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindTabListActivity$app_release() {}
}
