/*
 * Supplies PositionUseCase objects for injection, each built around a ConfigDatasource taken from
 * the injected provider. get() defers to newInstance, and the factory holds only the provider, not
 * a built use case.
 */
package com.dratania.android.domain.usecase;

import com.dratania.android.domain.datasource.ConfigDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PositionUseCase_Factory implements Factory<PositionUseCase> {
  private final Provider<ConfigDatasource> configDatasourceProvider;

  public PositionUseCase_Factory(Provider<ConfigDatasource> configDatasourceProvider) {
    this.configDatasourceProvider = configDatasourceProvider;
  }

  @Override
  public PositionUseCase get() {
    // The datasource is fetched on every call, so any sharing comes from how the provider is
    // scoped.
    return newInstance(configDatasourceProvider.get());
  }

  public static PositionUseCase_Factory create(
      Provider<ConfigDatasource> configDatasourceProvider) {
    return new PositionUseCase_Factory(configDatasourceProvider);
  }

  public static PositionUseCase newInstance(ConfigDatasource configDatasource) {
    return new PositionUseCase(configDatasource);
  }
}
