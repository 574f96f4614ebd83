/*
 * Builds PlayerPresenter objects for injection from five providers: the PlayerContractor.View, a
 * VideoController, a PlayerManager, a PlayerEventManager and a PositionUseCase. get() asks every
 * provider for a value and passes them to newInstance in the constructor's parameter order. The
 * VideoController, PlayerEventManager and PositionUseCase types are also used by
 * CastListener_Factory, so whether presenter and cast listener share these objects depends on how
 * those providers are scoped. The factory itself caches nothing.
 */
package com.dratania.android.ui.activity.player;

import com.dratania.android.domain.PlayerEventManager;
import com.dratania.android.domain.PlayerManager;
import com.dratania.android.domain.VideoController;
import com.dratania.android.domain.usecase.PositionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final Provider<PlayerContractor.View> viewProvider;

  private final Provider<VideoController> videoControllerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<PlayerEventManager> playerEventManagerProvider;

  private final Provider<PositionUseCase> positionUseCaseProvider;

  public PlayerPresenter_Factory(
      Provider<PlayerContractor.View> viewProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<PlayerEventManager> playerEventManagerProvider,
      Provider<PositionUseCase> positionUseCaseProvider) {
    this.viewProvider = viewProvider;
    this.videoControllerProvider = videoControllerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.playerEventManagerProvider = playerEventManagerProvider;
    this.positionUseCaseProvider = positionUseCaseProvider;
  }

  @Override
  public PlayerPresenter get() {
    // All five providers are called on every get(), in the listed order, so a new presenter is
    // built each time.
    return newInstance(
        viewProvider.get(),
        videoControllerProvider.get(),
        playerManagerProvider.get(),
        playerEventManagerProvider.get(),
        positionUseCaseProvider.get());
  }

  public static PlayerPresenter_Factory create(
      Provider<PlayerContractor.View> viewProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<PlayerEventManager> playerEventManagerProvider,
      Provider<PositionUseCase> positionUseCaseProvider) {
    return new PlayerPresenter_Factory(
        viewProvider,
        videoControllerProvider,
        playerManagerProvider,
        playerEventManagerProvider,
        positionUseCaseProvider);
  }

  /**
   * Parameter order mirrors the PlayerPresenter constructor; each type is distinct, so a
   * misordered call would fail to compile.
   */
  public static PlayerPresenter newInstance(
      PlayerContractor.View view,
      VideoController videoController,
      PlayerManager playerManager,
      PlayerEventManager playerEventManager,
      PositionUseCase positionUseCase) {
    return new PlayerPresenter(
        view, videoController, playerManager, playerEventManager, positionUseCase);
  }
}
