/*
 * Builds a per-ad dependency graph: the constructor wires dozens of providers from the app
 * component and the request, render and transport modules, and the getters pull finished objects
 * out of it. Providers wrapped in DoubleCheck.of are memoized and shared, while bare factories are
 * asked again on each get. Listener sets merge single bindings and whole collections from the app
 * component with bindings made here, and each set feeds one source object. The request handler
 * sits behind a DelegateProvider because the event factories it is built from need a handler
 * provider first.
 */
package ads.runtime;

import android.view.View;

import java.util.Set;

import vendor.mobile.services.sdk.api.client.events.ExtraListener;
import vendor.mobile.services.sdk.api.options.AdapterListener;

public final class AdsComponent extends AdComponentBase {
  public final AppComponent appComponent;
  /**
   * Created here rather than passed in, and shared by the signal, ad-source and extra holder
   * factories.
   */
  public final HolderModule lazyHolder = new HolderModule();
  /**
   * Bare factory over the request module, not memoized, yet passed to many of the factories below.
   */
  public LazyProvider<RequestClock> clock;
  /**
   * Raw type; holds the memoized context built from the app context, the clock and device info.
   */
  public LazyProvider context;
  public LazyProvider<ListenerBinding<SignalListener>> signalHolder;
  public LazyProvider<Set<ListenerBinding<SignalListener>>> signalSet;
  public LazyProvider<SignalSource> signalProvider;
  public LazyProvider<AdSignal> adSignalProvider;
  public LazyProvider<View> viewProvider;
  public LazyProvider<RequestInfo> requestInfoProvider;
  public LazyProvider<ListenerBinding<VideoListener>> videoHolder;
  public LazyProvider<Set<ListenerBinding<VideoListener>>> videoSet;
  public LazyProvider<VideoSignal> videoSignalProvider;
  public LazyProvider<ListenerBinding<MediaListener>> mediaHolder;
  public LazyProvider<Set<ListenerBinding<MediaListener>>> mediaSet;
  public LazyProvider<VideoSignals> videoSignalsProvider;
  public LazyProvider<AdResponse> adResponseProvider;
  public LazyProvider<ListenerBinding<ViewListener>> viewHolder;
  public LazyProvider<ClockSource> clockProvider;
  public LazyProvider<ListenerBinding<TimeListener>> timeHolder;
  public LazyProvider<Set<ListenerBinding<TimeListener>>> timeSet;
  public LazyProvider<TimeEmitter> timeSourceProvider;
  public LazyProvider<ListenerBinding<ViewListener>> sourceHolderA;
  public LazyProvider<ListenerBinding<ViewListener>> sourceHolderB;
  public LazyProvider<Set<ListenerBinding<ViewListener>>> sourceSet;
  public LazyProvider<ViewEventSource> timeSource;
  public LazyProvider<MediaObserver> sourceProvider;
  public LazyProvider<ListenerBinding<MediaSourceListener>> mediaSourceHolder;
  public LazyProvider<Set<ListenerBinding<MediaSourceListener>>> mediaSourceSet;
  public LazyProvider<MediaSource> mediaSourceProvider;
  public LazyProvider<ListenerBinding<AdEventListener>> adSourceHolder;
  public LazyProvider<ListenerBinding<AdEventListener>> adSourceHolderB;
  public LazyProvider<Set<ListenerBinding<AdEventListener>>> adSourceSet;
  public LazyProvider<AdSource> adSourceProvider;
  public LazyProvider<VideoWatcher> videoWatcherProvider;
  public LazyProvider<ListenerBinding<ExtraListener>> extraHolder;
  public LazyProvider<Set<ListenerBinding<ExtraListener>>> extraSet;
  public LazyProvider<ExtraSource> extraProvider;
  public LazyProvider<RenderRequest> requestProvider;
  public LazyProvider<Encoder> encoderProvider;
  public LazyProvider<ListenerBinding<AdapterListener>> adapterHolder;
  public LazyProvider<Set<ListenerBinding<AdapterListener>>> adapterSet;
  public LazyProvider<AdapterSource> adapterProvider;
  public LazyProvider<ListenerBinding<AdaptiveListener>> adaptiveHolder;
  public LazyProvider<Set<ListenerBinding<AdaptiveListener>>> adaptiveSet;
  public LazyProvider<AdaptiveSource> adaptiveProvider;
  public LazyProvider<Set<ListenerBinding<LoaderListener>>> loaderSet;
  public LazyProvider<LoaderSource> loaderProvider;
  public LazyProvider<ListenerBinding<LoadListener>> loaderHolder;
  public LazyProvider<Set<ListenerBinding<LoadListener>>> loaderHolderSet;
  public LazyProvider<Schedule> scheduleProvider;
  /**
   * Bare factory over the request module; it feeds the cache and three of the event factories.
   */
  public LazyProvider<String> versionProvider;
  public LazyProvider<Cache> cacheProvider;
  public LazyProvider<Buffer> bufferProvider;
  public LazyProvider<Parser> parserProvider;
  public LazyProvider<Fetcher> fetchProvider;
  public LazyProvider<ContentLoader> loaderFactory;
  public LazyProvider<Transport> transportProvider;
  public LazyProvider<Envelope> envelopeProvider;
  public LazyProvider<RequestObserver> observerProvider;
  public LazyProvider<ResponseCallback> callbackProvider;
  public LazyProvider<RequestConfig> requestConfigProvider;
  public LazyProvider<RequestState> requestStateProvider;
  public LazyProvider<RequestLoader> requestLoaderProvider;
  public LazyProvider<RequestHandler> handlerProvider;
  public LazyProvider<EventHandler> eventHandlerProvider;
  public LazyProvider<EventListener> eventListenerProvider;
  public LazyProvider<EventReporter> eventReporterProvider;
  public LazyProvider<EventTracker> eventTrackerProvider;
  public LazyProvider<EventRouter> eventRouterProvider;
  public LazyProvider<RenderHost> renderHostProvider;

  /**
   * Assignment order matters: each line reads fields set on earlier lines, so moving a line above
   * one it depends on hands a null provider to a factory.
   */
  public AdsComponent(AppComponent appComponent, RequestModule requestModule, RenderModule renderModule, TransportModule transportModule, SessionModule sessionModule) {
    this.appComponent = appComponent;
    ClockFactory clockFactory = new ClockFactory(requestModule);
    this.clock = clockFactory;
    // Memoized so both holders built from it share one context object.
    this.context = DoubleCheck.of(new ContextFactory(appComponent.appContext, clockFactory, appComponent.coreComponent.deviceInfo));
    this.signalHolder = DoubleCheck.of(new SignalHolderFactory(this.lazyHolder, this.context));
    // The two arguments equal the single and collection providers added next, here one own binding
    // and two app-level collections. Each later builder follows the same count, for example 6 and
    // 3 for ad listeners.
    SetBuilder signalBuilder = SetFactory.builder(1, 2);
    signalBuilder.collectionProviders.add(appComponent.appSignalListeners);
    signalBuilder.collectionProviders.add(appComponent.sessionSignalListeners);
    signalBuilder.providers.add(this.signalHolder);
    SetFactory signals = signalBuilder.build();
    this.signalSet = signals;
    this.signalProvider = DoubleCheck.of(new SignalSourceFactory(signals));
    // Bare factory over the request module, read by request info, ad response and the buffer.
    this.adSignalProvider = new AdSignalFactory(requestModule);
    ViewFactory viewFactory = new ViewFactory(renderModule);
    this.viewProvider = viewFactory;
    // Memoized because four listener bindings read it: video, media, the second view source and
    // the second ad source.
    this.requestInfoProvider = DoubleCheck.of(RequestInfoFactory.create(appComponent.context, this.adSignalProvider, this.clock, appComponent.taskScheduler, viewFactory, appComponent.coreComponent.requestSettings));
    // Each binding pairs a source with ExecutorHolder.direct, passed through a raw LazyProvider
    // cast; this one is not memoized, unlike the view binding.
    this.videoHolder = new VideoHolderFactory(this.requestInfoProvider, (LazyProvider) ExecutorHolder.direct);
    SetBuilder videoBuilder = SetFactory.builder(2, 2);
    videoBuilder.providers.add(appComponent.appVideoListener);
    videoBuilder.collectionProviders.add(appComponent.appVideoListeners);
    videoBuilder.collectionProviders.add(appComponent.sessionVideoListeners);
    videoBuilder.providers.add(this.videoHolder);
    SetFactory videos = videoBuilder.build();
    this.videoSet = videos;
    // One video signal source built from the merged app, session and own video bindings.
    this.videoSignalProvider = DoubleCheck.of(new VideoSignalFactory(videos));
    this.mediaHolder = new MediaHolderFactory(this.requestInfoProvider, (LazyProvider) ExecutorHolder.direct);
    SetBuilder mediaBuilder = SetFactory.builder(3, 2);
    mediaBuilder.providers.add(appComponent.appMediaListener);
    mediaBuilder.providers.add(appComponent.sessionMediaListener);
    mediaBuilder.collectionProviders.add(appComponent.appMediaListeners);
    mediaBuilder.collectionProviders.add(appComponent.sessionMediaListeners);
    mediaBuilder.providers.add(this.mediaHolder);
    SetFactory media = mediaBuilder.build();
    this.mediaSet = media;
    this.videoSignalsProvider = DoubleCheck.of(new VideoSignalsFactory(media));
    // Memoized because the view, adaptive and loader bindings all build on the same response.
    this.adResponseProvider = DoubleCheck.of(AdResponseFactory.create(appComponent.context, appComponent.coreComponent.responseConfig, appComponent.coreComponent.responseCache, this.adSignalProvider, this.clock));
    this.viewHolder = DoubleCheck.of(new ViewHolderFactory(this.adResponseProvider, (LazyProvider) ExecutorHolder.direct));
    // ClockSourceFactory.INSTANCE is a shared factory; memoizing stores one clock source for the
    // time binding and the request handler.
    this.clockProvider = DoubleCheck.of(ClockSourceFactory.INSTANCE);
    this.timeHolder = new TimeHolderFactory(this.clockProvider, (LazyProvider) ExecutorHolder.direct);
    SetBuilder timeBuilder = SetFactory.builder(1, 1);
    timeBuilder.collectionProviders.add(appComponent.appTimeListeners);
    timeBuilder.providers.add(this.timeHolder);
    SetFactory times = timeBuilder.build();
    this.timeSet = times;
    // The time emitter takes both the merged time listeners and the request clock.
    this.timeSourceProvider = DoubleCheck.of(new TimeEmitterFactory(times, this.clock));
    // View binding over the time emitter, so the view set below draws from the time emitter,
    // request info and ad response.
    this.sourceHolderA = new SourceHolderFactory(this.timeSourceProvider, (LazyProvider) ExecutorHolder.direct);
    this.sourceHolderB = new RequestSourceHolderFactory(this.requestInfoProvider, (LazyProvider) ExecutorHolder.direct);
    // Largest view set, with five single providers and two collections; its result feeds the
    // ViewEventSource kept in the field named timeSource.
    SetBuilder sourceBuilder = SetFactory.builder(5, 2);
    sourceBuilder.providers.add(appComponent.appViewListener);
    sourceBuilder.providers.add(appComponent.sessionViewListener);
    sourceBuilder.collectionProviders.add(appComponent.appViewListeners);
    sourceBuilder.collectionProviders.add(appComponent.sessionViewListeners);
    sourceBuilder.providers.add(this.viewHolder);
    sourceBuilder.providers.add(this.sourceHolderA);
    sourceBuilder.providers.add(this.sourceHolderB);
    SetFactory sources = sourceBuilder.build();
    this.sourceSet = sources;
    this.timeSource = DoubleCheck.of(new ViewEventSourceFactory(sources));
    // Media observer built from the clock and the app's task scheduler, then bound as the only own
    // media source binding.
    this.sourceProvider = DoubleCheck.of(new MediaObserverFactory(this.clock, appComponent.taskScheduler));
    this.mediaSourceHolder = new MediaSourceHolderFactory(this.sourceProvider, (LazyProvider) ExecutorHolder.direct);
    SetBuilder mediaSourceBuilder = SetFactory.builder(1, 1);
    mediaSourceBuilder.collectionProviders.add(appComponent.appMediaSourceListeners);
    mediaSourceBuilder.providers.add(this.mediaSourceHolder);
    SetFactory mediaSources = mediaSourceBuilder.build();
    this.mediaSourceSet = mediaSources;
    this.mediaSourceProvider = DoubleCheck.of(new MediaSourceFactory(mediaSources));
    // Memoized like the signal holder and built from the same module and context.
    this.adSourceHolder = DoubleCheck.of(new AdSourceHolderFactory(this.lazyHolder, this.context));
    this.adSourceHolderB = new RequestAdSourceHolderFactory(this.requestInfoProvider, (LazyProvider) ExecutorHolder.direct);
    // Six single providers, four from the app component and two made here, plus three app
    // collections.
    SetBuilder adSourceBuilder = SetFactory.builder(6, 3);
    adSourceBuilder.providers.add(appComponent.appAdListener);
    adSourceBuilder.providers.add(appComponent.sessionAdListener);
    adSourceBuilder.providers.add(appComponent.requestAdListener);
    adSourceBuilder.collectionProviders.add(appComponent.appAdListeners);
    adSourceBuilder.collectionProviders.add(appComponent.sessionAdListeners);
    adSourceBuilder.collectionProviders.add(appComponent.requestAdListeners);
    adSourceBuilder.providers.add(appComponent.extraAdListener);
    adSourceBuilder.providers.add(this.adSourceHolder);
    adSourceBuilder.providers.add(this.adSourceHolderB);
    SetFactory adSources = adSourceBuilder.build();
    this.adSourceSet = adSources;
    this.adSourceProvider = DoubleCheck.of(new AdSourceFactory(adSources));
    // The video watcher wraps the memoized video signal source and is reached only through the
    // extra binding.
    this.videoWatcherProvider = DoubleCheck.of(new VideoWatcherFactory(this.videoSignalProvider));
    this.extraHolder = new ExtraHolderFactory(this.lazyHolder, this.videoWatcherProvider);
    SetBuilder extraBuilder = SetFactory.builder(1, 1);
    extraBuilder.collectionProviders.add(appComponent.appExtraListeners);
    extraBuilder.providers.add(this.extraHolder);
    SetFactory extras = extraBuilder.build();
    this.extraSet = extras;
    this.extraProvider = DoubleCheck.of(new ExtraSourceFactory(extras));
    // Bare factory over the render module; the encoder, request config, request loader, event
    // factories and request handler all read it.
    RequestFactory requestFactory = new RequestFactory(renderModule);
    this.requestProvider = requestFactory;
    EncoderFactory encoderFactory = new EncoderFactory(requestFactory);
    this.encoderProvider = encoderFactory;
    // Takes the core component's executor, where the other bindings here take
    // ExecutorHolder.direct or no executor.
    this.adapterHolder = new AdapterHolderFactory(transportModule, encoderFactory, appComponent.coreComponent.executor);
    SetBuilder adapterBuilder = SetFactory.builder(1, 1);
    adapterBuilder.collectionProviders.add(appComponent.appAdapterListeners);
    adapterBuilder.providers.add(this.adapterHolder);
    SetFactory adapters = adapterBuilder.build();
    this.adapterSet = adapters;
    this.adapterProvider = DoubleCheck.of(new AdapterSourceFactory(adapters));
    this.adaptiveHolder = DoubleCheck.of(new AdaptiveHolderFactory(this.adResponseProvider, (LazyProvider) ExecutorHolder.direct));
    // Holds only the binding made here; the app component adds no adaptive listeners.
    SetBuilder adaptiveBuilder = SetFactory.builder(1, 0);
    adaptiveBuilder.providers.add(this.adaptiveHolder);
    SetFactory adaptives = adaptiveBuilder.build();
    this.adaptiveSet = adaptives;
    this.adaptiveProvider = DoubleCheck.of(new AdaptiveSourceFactory(adaptives));
    // Holds only the app's loader listener collection, with no own binding. The loader source over
    // it is not memoized, but the memoized schedule reads it.
    SetBuilder loaderBuilder = SetFactory.builder(0, 1);
    loaderBuilder.collectionProviders.add(appComponent.appLoaderListeners);
    SetFactory loaders = loaderBuilder.build();
    this.loaderSet = loaders;
    this.loaderProvider = new LoaderSourceFactory(loaders);
    this.loaderHolder = DoubleCheck.of(new LoaderHolderFactory(this.adResponseProvider, (LazyProvider) ExecutorHolder.direct));
    SetBuilder loadBuilder = SetFactory.builder(1, 0);
    loadBuilder.providers.add(this.loaderHolder);
    SetFactory loads = loadBuilder.build();
    this.loaderHolderSet = loads;
    // The schedule joins the loader source, the set holding the single load binding, and the
    // direct executor.
    this.scheduleProvider = DoubleCheck.of(new ScheduleFactory(this.loaderProvider, loads, (LazyProvider) ExecutorHolder.direct));
    VersionFactory versionFactory = new VersionFactory(requestModule);
    this.versionProvider = versionFactory;
    CacheFactory cacheFactory = new CacheFactory(this.clock, versionFactory);
    this.cacheProvider = cacheFactory;
    // Not memoized. It combines the ad signal, clock, signal source, ad source, buffer settings
    // and cache factory, and only the request handler reads it.
    this.bufferProvider = BufferFactory.create(this.adSignalProvider, this.clock, this.signalProvider, this.adSourceProvider, appComponent.bufferSettings, cacheFactory);
    this.parserProvider = new ParserFactory(transportModule);
    this.fetchProvider = new FetcherFactory(transportModule);
    ContentLoaderFactory contentLoaderFactory = new ContentLoaderFactory(transportModule);
    this.loaderFactory = contentLoaderFactory;
    // Memoized transport built from the parser, fetcher and content loader over the transport
    // module, plus the view event source, video signals, app context, clock, SDK version and app
    // settings. The envelope factory reads it.
    this.transportProvider = DoubleCheck.of(new TransportFactory(this.parserProvider, this.fetchProvider, contentLoaderFactory, this.timeSource, this.videoSignalsProvider, appComponent.appContext, this.clock, appComponent.coreComponent.sdkVersion, appComponent.appSettings));
    this.envelopeProvider = new EnvelopeFactory(transportModule, this.transportProvider);
    this.observerProvider = DoubleCheck.of(new ObserverFactory(this.clock));
    this.callbackProvider = new CallbackFactory(transportModule);
    RequestConfigFactory requestConfigFactory = new RequestConfigFactory(this.requestProvider);
    this.requestConfigProvider = requestConfigFactory;
    // Request state is memoized over a bare request config factory and is shared by the request
    // loader and the request handler.
    this.requestStateProvider = DoubleCheck.of(new RequestStateFactory(requestConfigFactory));
    // The loader factory receives both the core executor and ExecutorHolder.direct.
    this.requestLoaderProvider = RequestLoaderFactory.create(appComponent.loaderSettings, appComponent.appSettings, this.observerProvider, this.requestProvider, this.callbackProvider, appComponent.coreComponent.executor, (LazyProvider) ExecutorHolder.direct, this.requestStateProvider);
    // Placeholder handed to the event factories before the real request handler exists; nothing
    // may call get on it until setDelegate runs at the end of the constructor.
    DelegateProvider handlerDelegate = new DelegateProvider<>();
    this.handlerProvider = handlerDelegate;
    // Passes the local handlerDelegate, while the next four pass this.handlerProvider; both name
    // the same object.
    this.eventHandlerProvider = DoubleCheck.of(new EventHandlerFactory(this.versionProvider, handlerDelegate, this.requestProvider));
    this.eventListenerProvider = DoubleCheck.of(new EventListenerFactory(this.versionProvider, this.handlerProvider, this.requestProvider));
    this.eventReporterProvider = DoubleCheck.of(new EventReporterFactory(this.versionProvider, this.handlerProvider, this.requestProvider));
    this.eventTrackerProvider = DoubleCheck.of(new EventTrackerFactory(this.handlerProvider, this.requestProvider));
    this.eventRouterProvider = DoubleCheck.of(new EventRouterFactory(appComponent.context, this.requestProvider, this.requestLoaderProvider, this.handlerProvider));
    // Bare factory over the render module, app context and settings, used only by the request
    // handler.
    RenderHostFactory renderHostFactory = new RenderHostFactory(renderModule, appComponent.context, appComponent.appSettings);
    this.renderHostProvider = renderHostFactory;
    // the handler factories above already hold the delegate; its target is set last
    DelegateProvider.setDelegate(this.handlerProvider, DoubleCheck.of(RequestHandlerFactory.create(this.bufferProvider, appComponent.coreComponent.executor, this.requestProvider, this.envelopeProvider, this.requestLoaderProvider, this.observerProvider, appComponent.handlerSettings, this.eventHandlerProvider, this.eventListenerProvider, this.eventReporterProvider, this.eventTrackerProvider, this.eventRouterProvider, renderHostFactory, appComponent.coreComponent.requestSettings, appComponent.coreComponent.sdkVersion, appComponent.context, this.requestStateProvider, this.clockProvider)));
  }

  @Override
  public final SignalSource getSignalProvider() {
    return this.signalProvider.get();
  }

  @Override
  public final ViewEventSource getTimeSource() {
    return this.timeSource.get();
  }

  @Override
  public final VideoSignalBundle getVideoSignals() {
    // Builds a new bundle per call, but every part except the app's event hub comes from a
    // memoized provider, so repeated calls share those parts.
    return new VideoSignalBundle(this.videoSignalsProvider.get(), this.timeSource.get(), this.videoSignalProvider.get(), this.adSourceProvider.get(), this.appComponent.eventHub.get(), this.extraProvider.get(), this.adapterProvider.get(), this.adaptiveProvider.get(), this.scheduleProvider.get());
  }

  @Override
  public final MediaSignalBundle getMediaSignals() {
    // Same nine parts in the same order as getVideoSignals, wrapped in a MediaSignalBundle.
    return new MediaSignalBundle(this.videoSignalsProvider.get(), this.timeSource.get(), this.videoSignalProvider.get(), this.adSourceProvider.get(), this.appComponent.eventHub.get(), this.extraProvider.get(), this.adapterProvider.get(), this.adaptiveProvider.get(), this.scheduleProvider.get());
  }

  @Override
  public final RequestHandler getAdRequestInfo() {
    // Goes through the delegate provider to the memoized handler set at the end of the
    // constructor.
    return this.handlerProvider.get();
  }
}
