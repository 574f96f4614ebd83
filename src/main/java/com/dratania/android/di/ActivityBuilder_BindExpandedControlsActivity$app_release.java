package com.dratania.android.di;

import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindExpandedControlsActivity$app_release {

  /**
   * Maps ExpandedControlsActivity to its subcomponent factory in the class-keyed injector map. The
   * activity cannot be injected without this entry, and a duplicate key for it fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ExpandedControlsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ExpandedControlsActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface ExpandedControlsActivitySubcomponent extends AndroidInjector<ExpandedControlsActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExpandedControlsActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindExpandedControlsActivity$app_release() {}
}
