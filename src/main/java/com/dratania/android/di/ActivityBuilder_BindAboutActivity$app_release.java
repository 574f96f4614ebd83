package com.dratania.android.di;

import com.dratania.android.ui.activity.about.AboutActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAboutActivity$app_release {

  /**
   * Puts this Factory into the class-keyed map that DispatchingAndroidInjector looks up for
   * AboutActivity. A second binding under the same key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AboutActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindAboutActivity$app_release() {}
}
