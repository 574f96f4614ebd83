/*
 * Builds CastListener objects for injection from three providers: a PlayerEventManager, a
 * VideoController and a PositionUseCase. The PositionUseCase can come from
 * PositionUseCase_Factory, which in turn needs a ConfigDatasource. get() asks each provider once
 * per call and passes the results to newInstance in the order the CastListener constructor
 * declares them. The factory keeps no product instance, so sharing depends on provider scope.
 */
package com.dratania.android.domain.usecase.cast;

import com.dratania.android.domain.PlayerEventManager;
import com.dratania.android.domain.VideoController;
import com.dratania.android.domain.usecase.PositionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastListener_Factory implements Factory<CastListener> {
  private final Provider<PlayerEventManager> playerEventManagerProvider;

  private final Provider<VideoController> videoControllerProvider;

  private final Provider<PositionUseCase> positionUseCaseProvider;

  public CastListener_Factory(
      Provider<PlayerEventManager> playerEventManagerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<PositionUseCase> positionUseCaseProvider) {
    this.playerEventManagerProvider = playerEventManagerProvider;
    this.videoControllerProvider = videoControllerProvider;
    this.positionUseCaseProvider = positionUseCaseProvider;
  }

  @Override
  public CastListener get() {
    // Providers are queried in constructor order: event manager, video controller, then position
    // use case.
    return newInstance(
        playerEventManagerProvider.get(), videoControllerProvider.get(), positionUseCaseProvider.get());
  }

  public static CastListener_Factory create(
      Provider<PlayerEventManager> playerEventManagerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<PositionUseCase> positionUseCaseProvider) {
    return new CastListener_Factory(
        playerEventManagerProvider, videoControllerProvider, positionUseCaseProvider);
  }

  /**
   * Argument order must match the CastListener constructor; swapping two would not compile since
   * each has a different type.
   */
  public static CastListener newInstance(
          PlayerEventManager playerEventManager, VideoController videoController, PositionUseCase positionUseCase) {
    return new CastListener(playerEventManager, videoController, positionUseCase);
  }
}
