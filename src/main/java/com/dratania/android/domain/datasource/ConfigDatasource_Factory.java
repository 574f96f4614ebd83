/*
 * Dagger factory that builds ConfigDatasource on demand: create() keeps a Context provider, get()
 * passes whatever that provider yields to newInstance, and newInstance is the static step that
 * calls the constructor, also usable by callers that already hold a Context.
 */
package com.dratania.android.domain.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new ConfigDatasource around the Context its provider gives at that moment.
 */
public final class ConfigDatasource_Factory implements Factory<ConfigDatasource> {
  private final Provider<Context> contextProvider;

  public ConfigDatasource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigDatasource get() {
    return newInstance(contextProvider.get());
  }

  public static ConfigDatasource_Factory create(Provider<Context> contextProvider) {
    return new ConfigDatasource_Factory(contextProvider);
  }

  public static ConfigDatasource newInstance(Context context) {
    return new ConfigDatasource(context);
  }
}
