/*
 * Builds and wires the object graph for the application and for each of nine activity types, then
 * hands those objects to the app and activity instances. Factory.create receives the PlayerApp,
 * makes fresh AppModule and ExoModule instances, and the constructor runs initialize to set up
 * every provider field once. inject(PlayerApp) gives the app a DispatchingAndroidInjector whose
 * map links each activity class to a provider of that activity's subcomponent factory; when an
 * activity is injected, its factory builds a subcomponent that copies objects from the shared
 * providers into that activity. Providers wrapped in DoubleCheck or SingleCheck keep one instance
 * per component, so all activities share the player, cast, position and search objects held here.
 * Unwrapped providers ask their factory again on each get().
 */
package com.dratania.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratania.android.PlayerApp;
import com.dratania.android.PlayerApp_MembersInjector;
import com.dratania.android.domain.PlayerEventManager;
import com.dratania.android.domain.PlayerEventManager_Factory;
import com.dratania.android.domain.PlayerManager;
import com.dratania.android.domain.PlayerManager_Factory;
import com.dratania.android.domain.VideoController;
import com.dratania.android.domain.VideoController_Factory;
import com.dratania.android.domain.datasource.ConfigDatasource;
import com.dratania.android.domain.datasource.ConfigDatasource_Factory;
import com.dratania.android.domain.usecase.GenerateSourcePlayer;
import com.dratania.android.domain.usecase.GenerateSourcePlayer_Factory;
import com.dratania.android.domain.usecase.PositionUseCase;
import com.dratania.android.domain.usecase.PositionUseCase_Factory;
import com.dratania.android.domain.usecase.SearchUseCase;
import com.dratania.android.domain.usecase.SearchUseCase_Factory;
import com.dratania.android.domain.usecase.cast.CastFunctionality;
import com.dratania.android.domain.usecase.cast.CastFunctionality_Factory;
import com.dratania.android.domain.usecase.cast.CastListener;
import com.dratania.android.domain.usecase.cast.CastListener_Factory;
import com.dratania.android.ui.activity.about.AboutActivity;
import com.dratania.android.ui.activity.bookmarks.BookmarkActivity;
import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity;
import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity_MembersInjector;
import com.dratania.android.ui.activity.history.HistoryActivity;
import com.dratania.android.ui.activity.main.MainActivity;
import com.dratania.android.ui.activity.main.MainActivity_MembersInjector;
import com.dratania.android.ui.activity.player.PlayerActivity;
import com.dratania.android.ui.activity.player.PlayerActivity_MembersInjector;
import com.dratania.android.ui.activity.player.PlayerPresenter;
import com.dratania.android.ui.activity.settings.SettingsActivity;
import com.dratania.android.ui.activity.tab.TabActivity;
import com.dratania.android.ui.activity.tab.TabActivity_MembersInjector;
import com.dratania.android.ui.activity.tab.TabListActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent by holding one provider per binding. Inner subcomponent classes reach
 * these providers directly because they are non-static inner classes, so every activity sees the
 * same scoped instances as the app.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the PlayerApp passed to the factory so other providers can take it as a dependency;
   * InstanceFactory returns that same object on every get().
   */
  private Provider<PlayerApp> appProvider;

  /**
   * Not cached, so each get() calls the AppModule method again with the app. Most other providers
   * depend on this one.
   */
  private Provider<Context> provideContext$app_releaseProvider;

  /**
   * Double-checked, so at most one SharedPreferences object is produced per component, even when
   * threads race on the first get().
   */
  private Provider<SharedPreferences> providerPreferenceManager$app_releaseProvider;

  private Provider<DefaultRenderersFactory> provideDefaultRenderersFactoryProvider;

  private Provider<ExoTrackSelection.Factory> provideTrackSelectionFactoryProvider;

  private Provider<DefaultTrackSelector> provideDefaultTrackSelectorProvider;

  private Provider<LoadControl> provideLoadControlProvider;

  private Provider<AudioAttributes> provideAudioAttributesProvider;

  /**
   * Left unscoped. Each get() calls the ExoModule method again, reusing the cached renderers
   * factory, track selector, load control and audio attributes it depends on.
   */
  private Provider<SimpleExoPlayer> provideExoPlayerProvider;

  private Provider<PlayerEventManager> playerEventManagerProvider;

  private Provider<VideoController> videoControllerProvider;

  /**
   * Unscoped. Each get() builds a new ConfigDatasource from the context, but the double-checked
   * PositionUseCase that consumes it asks only when it is first built.
   */
  private Provider<ConfigDatasource> configDatasourceProvider;

  private Provider<PositionUseCase> positionUseCaseProvider;

  private Provider<CastListener> castListenerProvider;

  private Provider<CastFunctionality> castFunctionalityProvider;

  private Provider<String> provideUserAgentProvider;

  private Provider<DefaultBandwidthMeter> provideDefaultBandwidthMeterProvider;

  private Provider<DefaultHttpDataSourceFactory> provideHttpDataSourceFactoryProvider;

  private Provider<GenerateSourcePlayer> generateSourcePlayerProvider;

  private Provider<PlayerManager> playerManagerProvider;

  private Provider<SearchUseCase> searchUseCaseProvider;

  /**
   * The nine subcomponent factory providers are set up in initialize and read by
   * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf. Each get() on them returns a new,
   * stateless factory object.
   */
  private Provider<ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent.Factory> aboutActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent.Factory> tabActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent.Factory> tabListActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent.Factory> bookmarkActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent.Factory> playerActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent.Factory> expandedControlsActivitySubcomponentFactoryProvider;

  /**
   * Kept alongside appModule so getContext can call the context module method directly, without
   * going through provideContext$app_releaseProvider.
   */
  private final PlayerApp app;

  private final AppModule appModule;

  /**
   * Stores app and appModule first. initialize does not read them, but getContext and
   * getConfigDatasource depend on them later. Both are only called after construction, during
   * injection.
   */
  private DaggerAppComponent(AppModule appModuleParam, ExoModule exoModuleParam,
      PlayerApp appParam) {
    this.app = appParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, exoModuleParam, appParam);

  }

  /**
   * Returns a new stateless factory on each call. Each AppComponent it creates has its own set of
   * singletons.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Maps each of the nine activity classes to its subcomponent factory provider. The expected size
   * of 9 matches the number of put calls, so adding an activity means updating both. The raw
   * (Provider) casts are needed because a provider of one concrete factory type is not a
   * Provider<AndroidInjector.Factory<?>> under Java generics.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(HistoryActivity.class, (Provider) historyActivitySubcomponentFactoryProvider).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentFactoryProvider).put(TabActivity.class, (Provider) tabActivitySubcomponentFactoryProvider).put(TabListActivity.class, (Provider) tabListActivitySubcomponentFactoryProvider).put(BookmarkActivity.class, (Provider) bookmarkActivitySubcomponentFactoryProvider).put(PlayerActivity.class, (Provider) playerActivitySubcomponentFactoryProvider).put(ExpandedControlsActivity.class, (Provider) expandedControlsActivitySubcomponentFactoryProvider).build();
  }

  /**
   * Builds a new dispatching injector on every call, keyed only by class; the string-keyed map is
   * empty. Lookups go through the class map, so an activity type missing from it has no injector
   * factory.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Returns whatever the AppModule method gives for app on each call. No result is kept here.
   */
  private Context getContext() {
    return AppModule_ProvideContext$app_releaseFactory.provideContext$app_release(appModule, app);
  }

  /**
   * Makes a new ConfigDatasource on each call, separate from configDatasourceProvider. So
   * MainActivity never shares the instance held inside PositionUseCase.
   */
  private ConfigDatasource getConfigDatasource() {
    return new ConfigDatasource(getContext());
  }

  /**
   * Order matters: each create call receives the current value of the provider fields it depends
   * on. Moving a line above one of its dependencies would pass null. For example,
   * castListenerProvider must come after playerEventManagerProvider, videoControllerProvider and
   * positionUseCaseProvider.
   */
  private void initialize(final AppModule appModuleParam, final ExoModule exoModuleParam,
      final PlayerApp appParam) {
    // These anonymous providers create factories only when get() is called. They read no other
    // field at construction, which is why they can come first.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.aboutActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent.Factory get() {
        return new AboutActivitySubcomponentFactory();
      }
    };
    this.historyActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent.Factory get(
          ) {
        return new HistoryActivitySubcomponentFactory();
      }
    };
    this.settingsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent.Factory get(
          ) {
        return new SettingsActivitySubcomponentFactory();
      }
    };
    this.tabActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent.Factory get() {
        return new TabActivitySubcomponentFactory();
      }
    };
    this.tabListActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent.Factory get(
          ) {
        return new TabListActivitySubcomponentFactory();
      }
    };
    this.bookmarkActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent.Factory get(
          ) {
        return new BookmarkActivitySubcomponentFactory();
      }
    };
    this.playerActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent.Factory get(
          ) {
        return new PlayerActivitySubcomponentFactory();
      }
    };
    this.expandedControlsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent.Factory get(
          ) {
        return new ExpandedControlsActivitySubcomponentFactory();
      }
    };
    this.appProvider = InstanceFactory.create(appParam);
    this.provideContext$app_releaseProvider = AppModule_ProvideContext$app_releaseFactory.create(appModuleParam, appProvider);
    // DoubleCheck locks on first use and then returns the cached value. SingleCheck, used for the
    // renderers factory, track selector and load control, caches without locking, so racing first
    // calls may each create an instance.
    this.providerPreferenceManager$app_releaseProvider = DoubleCheck.provider(AppModule_ProviderPreferenceManager$app_releaseFactory.create(appModuleParam, provideContext$app_releaseProvider));
    this.provideDefaultRenderersFactoryProvider = SingleCheck.provider(ExoModule_ProvideDefaultRenderersFactoryFactory.create(exoModuleParam, provideContext$app_releaseProvider));
    this.provideTrackSelectionFactoryProvider = DoubleCheck.provider(ExoModule_ProvideTrackSelectionFactoryFactory.create(exoModuleParam));
    this.provideDefaultTrackSelectorProvider = SingleCheck.provider(ExoModule_ProvideDefaultTrackSelectorFactory.create(exoModuleParam, provideContext$app_releaseProvider, provideTrackSelectionFactoryProvider));
    this.provideLoadControlProvider = SingleCheck.provider(ExoModule_ProvideLoadControlFactory.create(exoModuleParam));
    this.provideAudioAttributesProvider = DoubleCheck.provider(ExoModule_ProvideAudioAttributesFactory.create(exoModuleParam));
    // The player provider depends on the four cached ExoModule objects above. So every player
    // built through it shares one renderers factory, track selector, load control and audio
    // attributes instance.
    this.provideExoPlayerProvider = ExoModule_ProvideExoPlayerFactory.create(exoModuleParam, provideContext$app_releaseProvider, provideDefaultRenderersFactoryProvider, provideDefaultTrackSelectorProvider, provideLoadControlProvider, provideAudioAttributesProvider);
    this.playerEventManagerProvider = DoubleCheck.provider(PlayerEventManager_Factory.create());
    this.videoControllerProvider = DoubleCheck.provider(VideoController_Factory.create());
    this.configDatasourceProvider = ConfigDatasource_Factory.create(provideContext$app_releaseProvider);
    this.positionUseCaseProvider = DoubleCheck.provider(PositionUseCase_Factory.create(configDatasourceProvider));
    // Cast listener gets the same single event manager, video controller and position use case
    // that PlayerManager and PlayerPresenter receive, so their state is shared.
    this.castListenerProvider = DoubleCheck.provider(CastListener_Factory.create(playerEventManagerProvider, videoControllerProvider, positionUseCaseProvider));
    this.castFunctionalityProvider = DoubleCheck.provider(CastFunctionality_Factory.create(provideContext$app_releaseProvider, castListenerProvider));
    this.provideUserAgentProvider = DoubleCheck.provider(ExoModule_ProvideUserAgentFactory.create(exoModuleParam, provideContext$app_releaseProvider));
    this.provideDefaultBandwidthMeterProvider = DoubleCheck.provider(ExoModule_ProvideDefaultBandwidthMeterFactory.create(exoModuleParam, provideContext$app_releaseProvider));
    // The HTTP data source factory combines the single user agent string and bandwidth meter
    // created just above. It is then passed to GenerateSourcePlayer on the next line.
    this.provideHttpDataSourceFactoryProvider = DoubleCheck.provider(ExoModule_ProvideHttpDataSourceFactoryFactory.create(exoModuleParam, provideUserAgentProvider, provideDefaultBandwidthMeterProvider));
    this.generateSourcePlayerProvider = DoubleCheck.provider(GenerateSourcePlayer_Factory.create(provideContext$app_releaseProvider, provideHttpDataSourceFactoryProvider));
    // PlayerManager is the widest consumer. It depends on context, the unscoped player provider,
    // cast functionality, video controller, event manager, position use case and source generator,
    // so it must be assigned after all of them.
    this.playerManagerProvider = DoubleCheck.provider(PlayerManager_Factory.create(provideContext$app_releaseProvider, provideExoPlayerProvider, castFunctionalityProvider, videoControllerProvider, playerEventManagerProvider, positionUseCaseProvider, generateSourcePlayerProvider));
    // SearchUseCase depends only on the shared preferences provider. It is handed to TabActivity
    // during injection.
    this.searchUseCaseProvider = DoubleCheck.provider(SearchUseCase_Factory.create(providerPreferenceManager$app_releaseProvider));
  }

  @Override
  public void inject(PlayerApp app) {
    injectPlayerApp(app);
  }

  /**
   * Sets the app's android injector first, then its PlayerManager. The first
   * playerManagerProvider.get() here builds the whole player chain: cast, position, source
   * generation and player providers.
   */
  private PlayerApp injectPlayerApp(PlayerApp instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    PlayerApp_MembersInjector.injectPlayerManager(instance, playerManagerProvider.get());
    return instance;
  }

  /**
   * Each of the nine factory classes below rejects a null activity with checkNotNull, then returns
   * a new subcomponent for it.
   */
  private final class ExpandedControlsActivitySubcomponentFactory implements ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent create(
        ExpandedControlsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExpandedControlsActivitySubcomponentImpl(instance);
    }
  }

  /**
   * PlayerActivity is the only subcomponent whose constructor keeps the activity, because
   * PlayerPresenter takes it as a constructor argument.
   */
  private final class PlayerActivitySubcomponentFactory implements ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent create(
        PlayerActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PlayerActivitySubcomponentImpl(instance);
    }
  }

  private final class BookmarkActivitySubcomponentFactory implements ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent create(
        BookmarkActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BookmarkActivitySubcomponentImpl(instance);
    }
  }

  private final class TabListActivitySubcomponentFactory implements ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent create(
        TabListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TabListActivitySubcomponentImpl(instance);
    }
  }

  private final class TabActivitySubcomponentFactory implements ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent create(
        TabActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TabActivitySubcomponentImpl(instance);
    }
  }

  private final class SettingsActivitySubcomponentFactory implements ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent create(
        SettingsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SettingsActivitySubcomponentImpl(instance);
    }
  }

  private final class HistoryActivitySubcomponentFactory implements ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent create(
        HistoryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HistoryActivitySubcomponentImpl(instance);
    }
  }

  private final class AboutActivitySubcomponentFactory implements ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent create(
        AboutActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AboutActivitySubcomponentImpl(instance);
    }
  }

  private final class MainActivitySubcomponentFactory implements ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent create(
        MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Rejects a null app before anything is built. Each call creates new modules and a new
   * component, so two calls give two separate graphs with separate PlayerManager instances.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(PlayerApp app) {
      Preconditions.checkNotNull(app);
      return new DaggerAppComponent( new AppModule(),  new ExoModule(),  app);
    }
  }

  /**
   * The constructor ignores the activity it is given, because nothing injected into MainActivity
   * depends on it.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity$app_release.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity instance) {

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Gives MainActivity the shared dispatching injector and a new ConfigDatasource from
     * getConfigDatasource, not the one PositionUseCase holds.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectConfigDatasource(instance, getConfigDatasource());
      return instance;
    }
  }

  private final class AboutActivitySubcomponentImpl implements ActivityBuilder_BindAboutActivity$app_release.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivity instance) {

    }

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity(activity);
    }

    /**
     * AboutActivity receives only the android injector. HistoryActivity, SettingsActivity and
     * BookmarkActivity below follow the same pattern.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class HistoryActivitySubcomponentImpl implements ActivityBuilder_BindHistoryActivity$app_release.HistoryActivitySubcomponent {
    private HistoryActivitySubcomponentImpl(HistoryActivity instance) {

    }

    @Override
    public void inject(HistoryActivity activity) {
      injectHistoryActivity(activity);
    }

    private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class SettingsActivitySubcomponentImpl implements ActivityBuilder_BindSettingsActivity$app_release.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity instance) {

    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class TabActivitySubcomponentImpl implements ActivityBuilder_BindTabActivity$app_release.TabActivitySubcomponent {
    private TabActivitySubcomponentImpl(TabActivity instance) {

    }

    @Override
    public void inject(TabActivity activity) {
      injectTabActivity(activity);
    }

    /**
     * Besides the android injector, sets the single SearchUseCase. Every TabActivity instance
     * shares the same search object and preferences.
     */
    private TabActivity injectTabActivity(TabActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      TabActivity_MembersInjector.injectSearchUseCase(instance, searchUseCaseProvider.get());
      return instance;
    }
  }

  private final class TabListActivitySubcomponentImpl implements ActivityBuilder_BindTabListActivity$app_release.TabListActivitySubcomponent {
    private TabListActivitySubcomponentImpl(TabListActivity instance) {

    }

    /**
     * Leaves the TabListActivity untouched: neither an android injector nor any field is set here.
     */
    @Override
    public void inject(TabListActivity activity) {

    }
  }

  private final class BookmarkActivitySubcomponentImpl implements ActivityBuilder_BindBookmarkActivity$app_release.BookmarkActivitySubcomponent {
    private BookmarkActivitySubcomponentImpl(BookmarkActivity instance) {

    }

    @Override
    public void inject(BookmarkActivity activity) {
      injectBookmarkActivity(activity);
    }

    private BookmarkActivity injectBookmarkActivity(BookmarkActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class PlayerActivitySubcomponentImpl implements ActivityBuilder_BindPlayerActivity$app_release.PlayerActivitySubcomponent {
    /**
     * Saved from the factory so getPlayerPresenter can pass the same activity to each presenter it
     * builds.
     */
    private final PlayerActivity activity;

    private PlayerActivitySubcomponentImpl(PlayerActivity activity) {
      this.activity = activity;


    }

    /**
     * Builds a new presenter on each call. Its video controller, player manager, event manager and
     * position use case are the component-wide single instances shared with the app and cast code.
     */
    private PlayerPresenter getPlayerPresenter() {
      return new PlayerPresenter(activity, videoControllerProvider.get(), playerManagerProvider.get(), playerEventManagerProvider.get(), positionUseCaseProvider.get());
    }

    @Override
    public void inject(PlayerActivity target) {
      injectPlayerActivity(target);
    }

    /**
     * Sets the injector before the presenter. Each injection of this activity gets a new
     * PlayerPresenter, while the objects inside it stay shared.
     */
    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlayerActivity_MembersInjector.injectPresenter(instance, getPlayerPresenter());
      return instance;
    }
  }

  private final class ExpandedControlsActivitySubcomponentImpl implements ActivityBuilder_BindExpandedControlsActivity$app_release.ExpandedControlsActivitySubcomponent {
    private ExpandedControlsActivitySubcomponentImpl(ExpandedControlsActivity instance) {

    }

    @Override
    public void inject(ExpandedControlsActivity activity) {
      injectExpandedControlsActivity(activity);
    }

    /**
     * Sets only the shared PlayerManager. Unlike the other activities, no dispatching android
     * injector is assigned to ExpandedControlsActivity.
     */
    private ExpandedControlsActivity injectExpandedControlsActivity(ExpandedControlsActivity instance) {
      ExpandedControlsActivity_MembersInjector.injectPlayerManager(instance, playerManagerProvider.get());
      return instance;
    }
  }
}
