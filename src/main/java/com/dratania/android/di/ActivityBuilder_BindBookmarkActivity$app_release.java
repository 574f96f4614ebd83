package com.dratania.android.di;

import com.dratania.android.ui.activity.bookmarks.BookmarkActivity;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the bindings' dependencies and how to instantiate them
 */
@dagger.Module(subcomponents = ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent.class)
public abstract class ActivityBuilder_BindBookmarkActivity$app_release {

  /**
   * Registers the BookmarkActivity factory in the class-keyed injector map. Without this entry,
   * injecting a BookmarkActivity finds no factory, and a duplicate key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(BookmarkActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BookmarkActivitySubcomponent.Factory builder);

  /**
   * Define the dependency
   */
  @dagger.Subcomponent
  public interface BookmarkActivitySubcomponent extends AndroidInjector<BookmarkActivity> {
    /**
     * Define how one can create it
     */
    @dagger.Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookmarkActivity> {}
  }

  /**
   * This class is never instantiated; only its annotations are read.
   */
  private ActivityBuilder_BindBookmarkActivity$app_release() {}
}
