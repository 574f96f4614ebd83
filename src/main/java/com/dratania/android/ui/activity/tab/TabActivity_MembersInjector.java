/*
 * Fills the injectable fields of a TabActivity. injectMembers first hands the activity its
 * dispatching Android injector through the base activity's injector, then stores a SearchUseCase
 * in its searchUseCase field. Each provider is queried once per injectMembers call. Whether that
 * returns a new or a shared instance is up to the provider.
 */
package com.dratania.android.ui.activity.tab;

import com.dratania.android.domain.usecase.SearchUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class TabActivity_MembersInjector implements MembersInjector<TabActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SearchUseCase> searchUseCaseProvider;

  public TabActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchUseCase> searchUseCaseProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
  }

  public static MembersInjector<TabActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchUseCase> searchUseCaseProvider) {
    return new TabActivity_MembersInjector(androidInjectorProvider, searchUseCaseProvider);
  }

  @Override
  public void injectMembers(TabActivity instance) {
    // The base-class field is set before the subclass field, following superclass-first order.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance,
        androidInjectorProvider.get());
    injectSearchUseCase(instance, searchUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so searchUseCase must be visible from this package. No null check
   * is made here.
   */
  public static void injectSearchUseCase(TabActivity instance, SearchUseCase searchUseCase) {
    instance.searchUseCase = searchUseCase;
  }
}
