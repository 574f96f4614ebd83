/*
 * Fills the fields of an existing MainActivity in two steps. First it hands a
 * DispatchingAndroidInjector to the injector for the DaggerAppCompatActivity base class, which
 * MainActivity must extend for that call to compile. Then it writes a ConfigDatasource into the
 * activity's own field. Each provider is called once per injectMembers, and the activity itself is
 * created elsewhere.
 */
package com.dratania.android.ui.activity.main;

import com.dratania.android.domain.datasource.ConfigDatasource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ConfigDatasource> configDatasourceProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConfigDatasource> configDatasourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.configDatasourceProvider = configDatasourceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConfigDatasource> configDatasourceProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, configDatasourceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class field is set before the subclass field, matching the order in which the class
    // hierarchy is filled.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectConfigDatasource(instance, configDatasourceProvider.get());
  }

  /**
   * Assigns the field directly, so configDatasource cannot be private in MainActivity.
   */
  public static void injectConfigDatasource(
      MainActivity instance, ConfigDatasource configDatasource) {
    instance.configDatasource = configDatasource;
  }
}
