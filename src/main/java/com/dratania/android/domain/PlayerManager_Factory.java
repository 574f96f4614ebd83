/*
 * Constructs a PlayerManager from seven collaborators, each drawn from its own provider: Context,
 * SimpleExoPlayer, CastFunctionality, VideoController, PlayerEventManager, PositionUseCase and
 * GenerateSourcePlayer. Unlike the module factories in the di package, it calls the PlayerManager
 * constructor directly and does no null check, since a constructor cannot return null. get()
 * resolves all the providers and forwards the results to newInstance. create() only wraps the
 * providers, so nothing is resolved until get() is called.
 */
package com.dratania.android.domain;

import android.content.Context;

import com.dratania.android.domain.usecase.GenerateSourcePlayer;
import com.dratania.android.domain.usecase.PositionUseCase;
import com.dratania.android.domain.usecase.cast.CastFunctionality;
import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerManager_Factory implements Factory<PlayerManager> {
    /**
     * Each provider field is read once per get(), and the factory never stores the resolved
     * objects, so any reuse of instances is left to the providers.
     */
    private final Provider<Context> contextProvider;

    private final Provider<SimpleExoPlayer> exoPlayerProvider;

    private final Provider<CastFunctionality> castFunctionalityProvider;

    private final Provider<VideoController> videoControllerProvider;

    private final Provider<PlayerEventManager> playerEventManagerProvider;

    private final Provider<PositionUseCase> positionUseCaseProvider;

    private final Provider<GenerateSourcePlayer> generateSourcePlayerProvider;

    public PlayerManager_Factory(Provider<Context> contextProvider,
                                 Provider<SimpleExoPlayer> exoPlayerProvider,
                                 Provider<CastFunctionality> castFunctionalityProvider,
                                 Provider<VideoController> videoControllerProvider,
                                 Provider<PlayerEventManager> playerEventManagerProvider,
                                 Provider<PositionUseCase> positionUseCaseProvider,
                                 Provider<GenerateSourcePlayer> generateSourcePlayerProvider) {
        this.contextProvider = contextProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.castFunctionalityProvider = castFunctionalityProvider;
        this.videoControllerProvider = videoControllerProvider;
        this.playerEventManagerProvider = playerEventManagerProvider;
        this.positionUseCaseProvider = positionUseCaseProvider;
        this.generateSourcePlayerProvider = generateSourcePlayerProvider;
    }


    @Override
    public PlayerManager get() {
        // The providers are invoked left to right in this order; if one throws, the later ones are
        // not called and no PlayerManager is built.
        return newInstance(
                contextProvider.get(),
                exoPlayerProvider.get(),
                castFunctionalityProvider.get(),
                videoControllerProvider.get(),
                playerEventManagerProvider.get(),
                positionUseCaseProvider.get(),
                generateSourcePlayerProvider.get());
    }

    /**
     * Only stores the providers. A null provider passed here fails later, at the first get(), not
     * at this call.
     */
    public static PlayerManager_Factory create(Provider<Context> contextProvider, Provider<SimpleExoPlayer> exoPlayerProvider,
                                               Provider<CastFunctionality> castFunctionalityProvider, Provider<VideoController> videoControllerProvider,
                                               Provider<PlayerEventManager> playerEventManagerProvider, Provider<PositionUseCase> positionUseCaseProvider,
                                               Provider<GenerateSourcePlayer> generateSourcePlayerProvider) {

        return new PlayerManager_Factory(contextProvider,
                exoPlayerProvider,
                castFunctionalityProvider,
                videoControllerProvider,
                playerEventManagerProvider,
                positionUseCaseProvider,
                generateSourcePlayerProvider);
    }

    /**
     * The argument order must match the PlayerManager constructor. All seven parameter types
     * differ, so a swapped argument fails to compile instead of wiring the wrong object.
     */
    public static PlayerManager newInstance(Context context,
                                            SimpleExoPlayer exoPlayer,
                                            CastFunctionality castFunctionality,
                                            VideoController videoController,
                                            PlayerEventManager playerEventManager,
                                            PositionUseCase positionUseCase,
                                            GenerateSourcePlayer generateSourcePlayer) {

        return new PlayerManager(context, exoPlayer, castFunctionality, videoController, playerEventManager,
                positionUseCase, generateSourcePlayer);
    }
}
