/*
 * Assembles the object graph behind one ad. The constructor builds a long chain of providers from
 * the Module, AdapterModule and FeatureStore it is given, and each factory takes providers
 * assigned on earlier lines. For each event kind, listener bindings from the module and from local
 * components are merged by a SetProvider and handed to one emitter factory. The local components
 * include the ad controller, active view tracker, measurement session, visibility monitor and
 * overlay manager. The overridden accessors then resolve emitters, the presenter and a freshly
 * assembled AdLoader from these providers. The per-instance EventBus and Registry reach other code
 * only through the listener factories that receive them.
 */
package ads.runtime;

import android.content.Context;
import android.view.View;

import ads.api.AdDelegate;
import ads.api.client.ClientListener;
import ads.callbacks.EventCallback;
import ads.util.CommonUtils;

import java.util.Set;

import org.json.JSONObject;

public final class AdsComponent3 extends ComponentBase {
    /**
     * Supplies the application-wide providers (contexts, services, settings, session) and the
     * module-owned listener sets merged into each SetProvider. It also holds the appComponent
     * whose requestTracker adLoader reads.
     */
    public final Module module;
    /**
     * One bus per component, passed to the bus-backed click, visibility and client listener
     * factories, so those three listeners share the same instance.
     */
    public final EventBus bus = new EventBus();
    /**
     * Per-component registry, handed only to RegistryClickListenerFactory in this class.
     */
    public final Registry registry = new Registry();
    /**
     * Source of the request info, signal and ad unit id, both through the factories below and
     * through the static provide calls in adLoader.
     */
    public final AdapterModule adapterModule;
    /**
     * Feeds the placement, view and overlay factories and the feature-gated listener factories.
     * adLoader also reads its placement and configuration fields directly.
     */
    public final FeatureStore featureStore;
    /**
     * Created here rather than passed in, and consumed only by AdDelegateFactory.
     */
    public final DelegateModule delegateModule;
    /**
     * Created here rather than passed in, and consumed only by AdRendererFactory.
     */
    public final RendererModule rendererModule;
    /**
     * Holds the bare RequestInfoFactory, not a CachedProvider.of wrapper, so each get goes
     * straight to that factory.
     */
    public LazyProvider<AdRequestInfo> requestInfoProvider;
    public LazyProvider impressionTrackerProvider;
    /**
     * The fields below come in three shapes: ListenerBinding providers for a single listener, Set
     * providers that merge bindings for one event kind, and emitter providers built over those
     * sets.
     */
    public LazyProvider<ListenerBinding<AdClickListener>> busClickListenerProvider;
    public LazyProvider<ScriptClient> scriptClientProvider;
    public LazyProvider<JSONObject> requestJsonProvider;
    public LazyProvider<WebViewHolder> webViewHolderProvider;
    public LazyProvider<WebViewLoader> webViewLoaderProvider;
    public LazyProvider<ScriptBridge> scriptBridgeProvider;
    public LazyProvider<AdController> adControllerProvider;
    public LazyProvider<Set<ListenerBinding<AdClickListener>>> controllerClickListenersProvider;
    public LazyProvider<AdPlacement> placementProvider;
    public LazyProvider<PlacementTracker> placementTrackerProvider;
    public LazyProvider<ListenerBinding<AdClickListener>> registryClickListenerProvider;
    public LazyProvider<Set<ListenerBinding<AdClickListener>>> clickListenersProvider;
    public LazyProvider<AdClickEmitter> clickEmitterProvider;
    public LazyProvider<AdSignal> signalProvider;
    public LazyProvider<View> adViewProvider;
    public LazyProvider<ActiveViewTracker> activeViewTrackerProvider;
    public LazyProvider<ListenerBinding<AdEventListener>> trackerEventListenerProvider;
    public LazyProvider<MeasurementSession> measurementSessionProvider;
    public LazyProvider<ListenerBinding<AdLoadListener>> measurementLoadListenerProvider;
    public LazyProvider<Set<ListenerBinding<AttachListener>>> attachListenersProvider;
    public LazyProvider<AttachEmitter> attachEmitterProvider;
    public LazyProvider<ListenerBinding<AdLoadListener>> attachLoadListenerProvider;
    public LazyProvider<ListenerBinding<AdLoadListener>> trackerLoadListenerProvider;
    public LazyProvider<Set<ListenerBinding<AdLoadListener>>> controllerLoadListenersProvider;
    public LazyProvider<Set<ListenerBinding<AdLoadListener>>> loadListenersProvider;
    public LazyProvider<AdLoadEmitter> loadEmitterProvider;
    public LazyProvider<LoadEventReporter> loadEventReporterProvider;
    public LazyProvider<Set<ListenerBinding<AdEventListener>>> reporterEventListenersProvider;
    public LazyProvider<AdOverlay> adOverlayProvider;
    public LazyProvider<View> containerViewProvider;
    public LazyProvider<OverlayManager> overlayManagerProvider;
    public LazyProvider<ListenerBinding<AdEventListener>> overlayEventListenerProvider;
    public LazyProvider<Set<ListenerBinding<AdEventListener>>> eventListenersProvider;
    public LazyProvider<AdEventEmitter> eventEmitterProvider;
    public LazyProvider<ListenerBinding<AppEventListener>> trackerAppEventListenerProvider;
    public LazyProvider<Set<ListenerBinding<AppEventListener>>> appEventListenersProvider;
    public LazyProvider<AppEventEmitter> appEventEmitterProvider;
    public LazyProvider<ImpressionLogger> impressionLoggerProvider;
    public LazyProvider<ListenerBinding<ImpressionListener>> loggerImpressionListenerProvider;
    public LazyProvider<Set<ListenerBinding<ImpressionListener>>> impressionListenersProvider;
    public LazyProvider<ImpressionEmitter> impressionEmitterProvider;
    public LazyProvider<ListenerBinding<AdVisibilityListener>> busVisibilityListenerProvider;
    public LazyProvider<ListenerBinding<AdVisibilityListener>> trackerVisibilityListenerProvider;
    public LazyProvider<VisibilityMonitor> visibilityMonitorProvider;
    public LazyProvider<ListenerBinding<AdVisibilityListener>> monitorVisibilityListenerProvider;
    public LazyProvider<ListenerBinding<AdVisibilityListener>> moduleVisibilityListenerProvider;
    public LazyProvider<Set<ListenerBinding<AdVisibilityListener>>> visibilityListenersProvider;
    public LazyProvider<AdVisibilityEmitter> visibilityEmitterProvider;
    public LazyProvider<EventForwarder> eventForwarderProvider;
    public LazyProvider<ListenerBinding<ClientListener>> busClientListenerProvider;
    public LazyProvider<Set<ListenerBinding<ClientListener>>> controllerClientListenersProvider;
    public LazyProvider<ListenerBinding<ClientListener>> monitorClientListenerProvider;
    public LazyProvider<Set<ListenerBinding<ClientListener>>> clientListenersProvider;
    public LazyProvider<ClientListenerEmitter> clientListenerEmitterProvider;
    public LazyProvider<Set<ListenerBinding<EventCallback>>> eventCallbacksProvider;
    public LazyProvider<EventCallbackEmitter> eventCallbackEmitterProvider;
    public LazyProvider<ListenerBinding<PlaybackListener>> measurementPlaybackListenerProvider;
    public LazyProvider<Set<ListenerBinding<PlaybackListener>>> playbackListenersProvider;
    public LazyProvider<PlaybackEmitter> playbackEmitterProvider;
    public LazyProvider<Set<ListenerBinding<ErrorListener>>> errorListenersProvider;
    public LazyProvider<ErrorEmitter> errorEmitterProvider;
    public LazyProvider<ListenerBinding<CloseListener>> measurementCloseListenerProvider;
    public LazyProvider<Set<ListenerBinding<CloseListener>>> closeListenersProvider;
    public LazyProvider<CloseEmitter> closeEmitterProvider;
    public LazyProvider<ClickReporter> clickReporterProvider;
    public LazyProvider<Set<ListenerBinding<LoadedListener>>> reporterLoadedListenersProvider;
    public LazyProvider<Set<ListenerBinding<LoadedListener>>> loadedListenersProvider;
    public LazyProvider<LoadedEmitter> loadedEmitterProvider;
    public LazyProvider<AdLifecycleMonitor> lifecycleMonitorProvider;
    public LazyProvider<VideoEventBridge> videoEventBridgeProvider;
    public LazyProvider<ListenerBinding<VideoListener>> bridgeVideoListenerProvider;
    public LazyProvider<Set<ListenerBinding<VideoListener>>> videoListenersProvider;
    public LazyProvider<VideoEmitter> videoEmitterProvider;
    public LazyProvider<Set<ListenerBinding<ViewabilityListener>>> controllerViewabilityListenersProvider;
    public LazyProvider<Set<ListenerBinding<ViewabilityListener>>> viewabilityListenersProvider;
    public LazyProvider<ViewabilityEmitter> viewabilityEmitterProvider;
    public LazyProvider<AdRenderer> adRendererProvider;
    public LazyProvider<AdDelegate> adDelegateProvider;
    public LazyProvider<ListenerBinding<ReportListener>> reportListenerProvider;
    public LazyProvider<Set<ListenerBinding<ReportListener>>> reportListenersProvider;
    public LazyProvider<ReportEmitter> reportEmitterProvider;
    public LazyProvider<AdPresenter> adPresenterProvider;
    public LazyProvider<AdEventAggregator> eventAggregatorProvider;

    /**
     * Assignment order matters because every factory reads the provider fields it is given at
     * construction. A field used before its own assignment would be passed as null.
     */
    public AdsComponent3(Module module, AdapterModule adapterModule, FeatureStore featureStore, StateHolder stateHolder) {
        super();
        this.module = module;
        this.adapterModule = adapterModule;
        this.featureStore = featureStore;
        this.delegateModule = new DelegateModule();
        this.rendererModule = new RendererModule();
        // Kept in a local so ImpressionTrackerFactory receives the concrete factory, while the
        // field holds the same object as a LazyProvider.
        RequestInfoFactory requestInfoFactory = new RequestInfoFactory(adapterModule);
        this.requestInfoProvider = requestInfoFactory;
        // The impression tracker is shared by the bus click listener and the bus visibility
        // listener.
        this.impressionTrackerProvider = CachedProvider.of(new ImpressionTrackerFactory(module.applicationContextProvider, requestInfoFactory, module.services.deviceInfoProvider));
        this.busClickListenerProvider = CachedProvider.of(new BusClickListenerFactory(bus, impressionTrackerProvider));
        // The script client, web view loader and script bridge are the parts the ad controller
        // below is built from.
        this.scriptClientProvider = CachedProvider.of(new ScriptClientFactory(module.services.scriptEngineProvider));
        this.requestJsonProvider = CachedProvider.of(new RequestJsonFactory(requestInfoProvider));
        // The web view holder needs the request JSON, which itself derives from the request info,
        // so both must already be assigned.
        this.webViewHolderProvider = CachedProvider.of(new WebViewHolderFactory(requestInfoProvider, module.services.sdkInfoProvider, requestJsonProvider, ParamsFactoryHolder.INSTANCE));
        this.webViewLoaderProvider = CachedProvider.of(new WebViewLoaderFactory(module.contextProvider, webViewHolderProvider));
        // SchedulerFactoryHolder.INSTANCE is passed as a raw LazyProvider, like
        // ExecutorFactoryHolder.INSTANCE further down.
        this.scriptBridgeProvider = CachedProvider.of(new ScriptBridgeFactory(webViewHolderProvider, scriptClientProvider, (LazyProvider) SchedulerFactoryHolder.INSTANCE));
        // The ad controller backs four listener sets: click, load, client and viewability. Each of
        // those sets pairs the controller with ExecutorFactoryHolder.INSTANCE and the request
        // JSON.
        this.adControllerProvider = CachedProvider.of(AdControllerFactory.create(scriptClientProvider, webViewLoaderProvider, module.services.executorProvider, scriptBridgeProvider, module.services.backgroundExecutorProvider));
        this.controllerClickListenersProvider = CachedProvider.of(new ControllerClickListenersFactory(adControllerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE, requestJsonProvider));
        // Placement and placement tracker, and later the ad view and container view, are plain
        // factories over the feature store left without the CachedProvider.of wrapper.
        PlacementFactory placementFactory = new PlacementFactory(featureStore);
        this.placementProvider = placementFactory;
        PlacementTrackerFactory placementTrackerFactory = new PlacementTrackerFactory(placementFactory);
        this.placementTrackerProvider = placementTrackerFactory;
        // Ties the per-component registry to placement tracking as one click listener.
        this.registryClickListenerProvider = new RegistryClickListenerFactory(registry, placementTrackerFactory);
        // builder(number of single providers, number of set providers)
        SetProviderBuilder clickListenersBuilder = SetProvider.builder(2, 3);
        // The counts must match the adds: two individual providers (the bus and registry
        // listeners) and three collections (module base, module extra, controller), hence
        // builder(2, 3).
        clickListenersBuilder.collectionProviders.add(module.baseClickListenersProvider);
        clickListenersBuilder.collectionProviders.add(module.extraClickListenersProvider);
        clickListenersBuilder.individualProviders.add(busClickListenerProvider);
        clickListenersBuilder.collectionProviders.add(controllerClickListenersProvider);
        clickListenersBuilder.individualProviders.add(registryClickListenerProvider);
        // The assignment stores the merged set in the field and also keeps it as a SetProvider
        // local for the emitter factory on the next line.
        SetProvider clickListeners = (SetProvider) (this.clickListenersProvider = clickListenersBuilder.build());
        this.clickEmitterProvider = CachedProvider.of(new AdClickEmitterFactory(clickListeners));
        // Left unwrapped. adLoader obtains its signal through SignalFactory.provide rather than
        // through this field.
        this.signalProvider = new SignalFactory(adapterModule);
        AdViewFactory adViewFactory = new AdViewFactory(featureStore);
        this.adViewProvider = adViewFactory;
        // The active view tracker is shared by the tracker-backed event, load, app-event and
        // visibility listeners below.
        this.activeViewTrackerProvider = CachedProvider.of(ActiveViewTrackerFactory.create(module.contextProvider, signalProvider, requestInfoProvider, module.eventLoggerProvider, adViewFactory, module.services.clockProvider));
        this.trackerEventListenerProvider = new TrackerEventListenerFactory(activeViewTrackerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        // The measurement session backs three listeners: load, playback and close.
        this.measurementSessionProvider = CachedProvider.of(MeasurementSessionFactory.create(module.contextProvider, module.services.measurementConfigProvider, module.services.measurementClientProvider, signalProvider, requestInfoProvider));
        this.measurementLoadListenerProvider = CachedProvider.of(new MeasurementLoadListenerFactory(measurementSessionProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE));
        // A builder(0, 1) set just carries one collection. The attach, event-callback, error and
        // loaded sets use the same shape.
        SetProviderBuilder attachListenersBuilder = SetProvider.builder(0, 1);
        attachListenersBuilder.collectionProviders.add(module.attachListenersProvider);
        SetProvider attachListeners = (SetProvider) (this.attachListenersProvider = attachListenersBuilder.build());
        this.attachEmitterProvider = CachedProvider.of(new AttachEmitterFactory(attachListeners, requestInfoProvider));
        // The attach and tracker load listeners are unwrapped factories paired with
        // ExecutorFactoryHolder.INSTANCE.
        this.attachLoadListenerProvider = new AttachLoadListenerFactory(attachEmitterProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        this.trackerLoadListenerProvider = new TrackerLoadListenerFactory(activeViewTrackerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        this.controllerLoadListenersProvider = CachedProvider.of(new ControllerLoadListenersFactory(adControllerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE, requestJsonProvider));
        // Load listeners are five individual providers (two from the module, plus measurement,
        // attach and tracker) and three collections (module base and extra, controller), so
        // builder(5, 3).
        SetProviderBuilder loadListenersBuilder = SetProvider.builder(5, 3);
        loadListenersBuilder.individualProviders.add(module.primaryLoadListenerProvider);
        loadListenersBuilder.individualProviders.add(module.secondaryLoadListenerProvider);
        loadListenersBuilder.collectionProviders.add(module.baseLoadListenersProvider);
        loadListenersBuilder.collectionProviders.add(module.extraLoadListenersProvider);
        loadListenersBuilder.individualProviders.add(measurementLoadListenerProvider);
        loadListenersBuilder.individualProviders.add(attachLoadListenerProvider);
        loadListenersBuilder.individualProviders.add(trackerLoadListenerProvider);
        loadListenersBuilder.collectionProviders.add(controllerLoadListenersProvider);
        SetProvider loadListeners = (SetProvider) (this.loadListenersProvider = loadListenersBuilder.build());
        this.loadEmitterProvider = CachedProvider.of(new AdLoadEmitterFactory(loadListeners));
        // The load event reporter is built over the load emitter and then turned into event
        // listeners. This links the load emitter to the event emitter built below.
        this.loadEventReporterProvider = CachedProvider.of(new LoadEventReporterFactory(loadEmitterProvider, requestInfoProvider));
        this.reporterEventListenersProvider = new ReporterEventListenersFactory(featureStore, loadEventReporterProvider);
        // The overlay reads the feature store, context and ad settings, and is not wrapped in
        // CachedProvider.of.
        this.adOverlayProvider = new AdOverlayFactory(featureStore, module.contextProvider, module.adSettingsProvider);
        ContainerViewFactory containerViewFactory = new ContainerViewFactory(featureStore);
        this.containerViewProvider = containerViewFactory;
        // The overlay manager reaches listeners twice: through the overlay event listener below
        // and through the main-thread binding in adLoader.
        this.overlayManagerProvider = CachedProvider.of(new OverlayManagerFactory(adOverlayProvider, module.contextProvider, module.services.screenInfoProvider, containerViewFactory, SettingsFactoryHolder.INSTANCE));
        this.overlayEventListenerProvider = new OverlayEventListenerFactory(featureStore, overlayManagerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        // Event listeners are four individual providers (module primary and secondary, tracker,
        // overlay) and three collections (module base and extra, reporter), so builder(4, 3).
        SetProviderBuilder eventListenersBuilder = SetProvider.builder(4, 3);
        eventListenersBuilder.individualProviders.add(module.primaryEventListenerProvider);
        eventListenersBuilder.collectionProviders.add(module.baseEventListenersProvider);
        eventListenersBuilder.collectionProviders.add(module.extraEventListenersProvider);
        eventListenersBuilder.individualProviders.add(module.secondaryEventListenerProvider);
        eventListenersBuilder.individualProviders.add(trackerEventListenerProvider);
        eventListenersBuilder.collectionProviders.add(reporterEventListenersProvider);
        eventListenersBuilder.individualProviders.add(overlayEventListenerProvider);
        SetProvider eventListeners = (SetProvider) (this.eventListenersProvider = eventListenersBuilder.build());
        // The event emitter is reused by the event forwarder, video event bridge, presenter and
        // aggregator.
        this.eventEmitterProvider = CachedProvider.of(new AdEventEmitterFactory(eventListeners));
        this.trackerAppEventListenerProvider = new TrackerAppEventListenerFactory(activeViewTrackerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        // App-event listeners are three individual providers (two from the module, plus tracker)
        // and two module collections, so builder(3, 2).
        SetProviderBuilder appEventListenersBuilder = SetProvider.builder(3, 2);
        appEventListenersBuilder.individualProviders.add(module.primaryAppEventListenerProvider);
        appEventListenersBuilder.individualProviders.add(module.secondaryAppEventListenerProvider);
        appEventListenersBuilder.collectionProviders.add(module.baseAppEventListenersProvider);
        appEventListenersBuilder.collectionProviders.add(module.extraAppEventListenersProvider);
        appEventListenersBuilder.individualProviders.add(trackerAppEventListenerProvider);
        SetProvider appEventListeners = (SetProvider) (this.appEventListenersProvider = appEventListenersBuilder.build());
        this.appEventEmitterProvider = CachedProvider.of(new AppEventEmitterFactory(appEventListeners));
        // The impression logger reads the request info and the module's event logger. Its listener
        // is paired with ExecutorFactoryHolder.INSTANCE.
        this.impressionLoggerProvider = CachedProvider.of(new ImpressionLoggerFactory(requestInfoProvider, module.eventLoggerProvider));
        this.loggerImpressionListenerProvider = new LoggerImpressionListenerFactory(impressionLoggerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        // The impression set merges the module's collection with the logger-backed listener.
        SetProviderBuilder impressionListenersBuilder = SetProvider.builder(1, 1);
        impressionListenersBuilder.collectionProviders.add(module.impressionListenersProvider);
        impressionListenersBuilder.individualProviders.add(loggerImpressionListenerProvider);
        SetProvider impressionListeners = (SetProvider) (this.impressionListenersProvider = impressionListenersBuilder.build());
        this.impressionEmitterProvider = CachedProvider.of(new ImpressionEmitterFactory(impressionListeners));
        this.busVisibilityListenerProvider = CachedProvider.of(new BusVisibilityListenerFactory(bus, impressionTrackerProvider));
        this.trackerVisibilityListenerProvider = new TrackerVisibilityListenerFactory(activeViewTrackerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE);
        // The visibility monitor is shared by one visibility listener and one client listener.
        this.visibilityMonitorProvider = CachedProvider.of(new VisibilityMonitorFactory(module.contextProvider, placementProvider, requestInfoProvider, module.services.sdkInfoProvider, SettingsFactoryHolder.INSTANCE));
        this.monitorVisibilityListenerProvider = new MonitorVisibilityListenerFactory(featureStore, visibilityMonitorProvider);
        this.moduleVisibilityListenerProvider = new ModuleVisibilityListenerFactory(featureStore, module.applicationContextProvider, module.services.sdkInfoProvider, requestInfoProvider, module.adSettingsProvider);
        // Visibility listeners are eight individual providers (module primary, secondary, tertiary
        // and fallback, plus bus, tracker, monitor and module-built) and three module collections,
        // so builder(8, 3).
        SetProviderBuilder visibilityListenersBuilder = SetProvider.builder(8, 3);
        visibilityListenersBuilder.individualProviders.add(module.primaryVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(module.secondaryVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(module.tertiaryVisibilityListenerProvider);
        visibilityListenersBuilder.collectionProviders.add(module.baseVisibilityListenersProvider);
        visibilityListenersBuilder.collectionProviders.add(module.extraVisibilityListenersProvider);
        visibilityListenersBuilder.collectionProviders.add(module.moreVisibilityListenersProvider);
        visibilityListenersBuilder.individualProviders.add(module.fallbackVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(busVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(trackerVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(monitorVisibilityListenerProvider);
        visibilityListenersBuilder.individualProviders.add(moduleVisibilityListenerProvider);
        SetProvider visibilityListeners = (SetProvider) (this.visibilityListenersProvider = visibilityListenersBuilder.build());
        this.visibilityEmitterProvider = CachedProvider.of(new AdVisibilityEmitterFactory(visibilityListeners));
        // The event forwarder is built over the event emitter. The bus client listener and
        // adLoader both take it.
        this.eventForwarderProvider = CachedProvider.of(new EventForwarderFactory(eventEmitterProvider));
        this.busClientListenerProvider = new BusClientListenerFactory(bus, eventForwarderProvider);
        this.controllerClientListenersProvider = CachedProvider.of(new ControllerClientListenersFactory(adControllerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE, requestJsonProvider));
        this.monitorClientListenerProvider = new MonitorClientListenerFactory(featureStore, visibilityMonitorProvider);
        // Client listeners are two individual providers (bus, monitor) and two collections
        // (module, controller), so builder(2, 2).
        SetProviderBuilder clientListenersBuilder = SetProvider.builder(2, 2);
        clientListenersBuilder.collectionProviders.add(module.clientListenersProvider);
        clientListenersBuilder.individualProviders.add(busClientListenerProvider);
        clientListenersBuilder.collectionProviders.add(controllerClientListenersProvider);
        clientListenersBuilder.individualProviders.add(monitorClientListenerProvider);
        SetProvider clientListeners = (SetProvider) (this.clientListenersProvider = clientListenersBuilder.build());
        this.clientListenerEmitterProvider = CachedProvider.of(new ClientListenerEmitterFactory(clientListeners));
        SetProviderBuilder eventCallbacksBuilder = SetProvider.builder(0, 1);
        eventCallbacksBuilder.collectionProviders.add(module.eventCallbacksProvider);
        SetProvider eventCallbacks = (SetProvider) (this.eventCallbacksProvider = eventCallbacksBuilder.build());
        this.eventCallbackEmitterProvider = CachedProvider.of(new EventCallbackEmitterFactory(eventCallbacks));
        this.measurementPlaybackListenerProvider = CachedProvider.of(new MeasurementPlaybackListenerFactory(measurementSessionProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE));
        // With builder(1, 0), the playback set holds only the measurement listener. The close and
        // video sets below follow the same shape.
        SetProviderBuilder playbackListenersBuilder = SetProvider.builder(1, 0);
        playbackListenersBuilder.individualProviders.add(measurementPlaybackListenerProvider);
        SetProvider playbackListeners = (SetProvider) (this.playbackListenersProvider = playbackListenersBuilder.build());
        this.playbackEmitterProvider = CachedProvider.of(new PlaybackEmitterFactory(playbackListeners));
        SetProviderBuilder errorListenersBuilder = SetProvider.builder(0, 1);
        errorListenersBuilder.collectionProviders.add(module.errorListenersProvider);
        SetProvider errorListeners = (SetProvider) (this.errorListenersProvider = errorListenersBuilder.build());
        // Unlike most emitters here, this one is not wrapped in CachedProvider.of. Its only
        // consumer in this class is the close emitter factory.
        this.errorEmitterProvider = new ErrorEmitterFactory(errorListeners);
        this.measurementCloseListenerProvider = CachedProvider.of(new MeasurementCloseListenerFactory(measurementSessionProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE));
        SetProviderBuilder closeListenersBuilder = SetProvider.builder(1, 0);
        closeListenersBuilder.individualProviders.add(measurementCloseListenerProvider);
        SetProvider closeListeners = (SetProvider) (this.closeListenersProvider = closeListenersBuilder.build());
        // The close emitter combines the error emitter, the close listeners and
        // ExecutorFactoryHolder.INSTANCE.
        this.closeEmitterProvider = CachedProvider.of(new CloseEmitterFactory(errorEmitterProvider, closeListeners, (LazyProvider) ExecutorFactoryHolder.INSTANCE));
        // The click emitter feeds the click reporter, and the reporter yields the loaded listeners
        // and then the loaded emitter. The lifecycle monitor finally combines the loaded emitter
        // with the client emitter.
        this.clickReporterProvider = CachedProvider.of(new ClickReporterFactory(clickEmitterProvider));
        this.reporterLoadedListenersProvider = new ReporterLoadedListenersFactory(clickReporterProvider);
        SetProviderBuilder loadedListenersBuilder = SetProvider.builder(0, 1);
        loadedListenersBuilder.collectionProviders.add(reporterLoadedListenersProvider);
        SetProvider loadedListeners = (SetProvider) (this.loadedListenersProvider = loadedListenersBuilder.build());
        this.loadedEmitterProvider = CachedProvider.of(new LoadedEmitterFactory(loadedListeners));
        this.lifecycleMonitorProvider = CachedProvider.of(new AdLifecycleMonitorFactory(clientListenerEmitterProvider, loadedEmitterProvider));
        // Video events are bridged into the event emitter, and the bridge is the sole video
        // listener.
        this.videoEventBridgeProvider = CachedProvider.of(new VideoEventBridgeFactory(eventEmitterProvider, requestInfoProvider));
        this.bridgeVideoListenerProvider = new BridgeVideoListenerFactory(featureStore, videoEventBridgeProvider);
        SetProviderBuilder videoListenersBuilder = SetProvider.builder(1, 0);
        videoListenersBuilder.individualProviders.add(bridgeVideoListenerProvider);
        SetProvider videoListeners = (SetProvider) (this.videoListenersProvider = videoListenersBuilder.build());
        this.videoEmitterProvider = CachedProvider.of(new VideoEmitterFactory(videoListeners));
        this.controllerViewabilityListenersProvider = CachedProvider.of(new ControllerViewabilityListenersFactory(adControllerProvider, (LazyProvider) ExecutorFactoryHolder.INSTANCE, requestJsonProvider));
        // The viewability set has no individual providers, only the module collection and the
        // controller collection.
        SetProviderBuilder viewabilityListenersBuilder = SetProvider.builder(0, 2);
        viewabilityListenersBuilder.collectionProviders.add(module.viewabilityListenersProvider);
        viewabilityListenersBuilder.collectionProviders.add(controllerViewabilityListenersProvider);
        SetProvider viewabilityListeners = (SetProvider) (this.viewabilityListenersProvider = viewabilityListenersBuilder.build());
        this.viewabilityEmitterProvider = CachedProvider.of(new ViewabilityEmitterFactory(module.applicationContextProvider, viewabilityListeners, requestInfoProvider));
        // The renderer uses the local rendererModule, and the delegate below wraps the renderer
        // with the local delegateModule.
        this.adRendererProvider = CachedProvider.of(AdRendererFactory.create(rendererModule, module.applicationContextProvider, module.services.sdkInfoProvider, requestInfoProvider, module.services.rendererConfigProvider));
        this.adDelegateProvider = CachedProvider.of(new AdDelegateFactory(delegateModule, module.applicationContextProvider, adRendererProvider));
        // The report listener binds to the module's executor rather than to
        // ExecutorFactoryHolder.INSTANCE.
        this.reportListenerProvider = new ExecutorReportListenerFactory(featureStore, module.services.executorProvider);
        SetProviderBuilder reportListenersBuilder = SetProvider.builder(1, 1);
        reportListenersBuilder.collectionProviders.add(module.reportListenersProvider);
        reportListenersBuilder.individualProviders.add(reportListenerProvider);
        SetProvider reportListeners = (SetProvider) (this.reportListenersProvider = reportListenersBuilder.build());
        this.reportEmitterProvider = CachedProvider.of(new ReportEmitterFactory(reportListeners));
        // The presenter takes thirteen providers, including the app-event, event, client,
        // metadata, viewability, click and report emitters. It therefore has to be built after all
        // of them.
        this.adPresenterProvider = CachedProvider.of(AdPresenterFactory.create(appEventEmitterProvider, eventEmitterProvider, module.adSessionProvider, clientListenerEmitterProvider, module.metadataEmitterProvider, module.services.executorProvider, viewabilityEmitterProvider, adControllerProvider, adDelegateProvider, clickEmitterProvider, adRendererProvider, module.services.clockProvider, reportEmitterProvider));
        // The aggregator gathers ten emitter providers: the nine that listenerBundle resolves,
        // plus the video emitter.
        this.eventAggregatorProvider = CachedProvider.of(new AdEventAggregatorFactory(appEventEmitterProvider, loadEmitterProvider, eventEmitterProvider, visibilityEmitterProvider, closeEmitterProvider, module.metadataEmitterProvider, eventCallbackEmitterProvider, clientListenerEmitterProvider, videoEmitterProvider, playbackEmitterProvider));
    }

    @Override
    public final AdClickEmitter clickEmitter() {
        return clickEmitterProvider.get();
    }

    @Override
    public final AdLoadEmitter loadEmitter() {
        return loadEmitterProvider.get();
    }

    @Override
    public final ListenerBundle listenerBundle() {
        return new ListenerBundle(appEventEmitterProvider.get(), loadEmitterProvider.get(), eventEmitterProvider.get(), visibilityEmitterProvider.get(), module.metadataEmitterProvider.get(), clientListenerEmitterProvider.get(), eventCallbackEmitterProvider.get(), playbackEmitterProvider.get(), closeEmitterProvider.get());
    }

    @Override
    public final ListenerGroup listenerGroup() {
        return new ListenerGroup(appEventEmitterProvider.get(), loadEmitterProvider.get(), eventEmitterProvider.get(), visibilityEmitterProvider.get(), module.metadataEmitterProvider.get(), clientListenerEmitterProvider.get(), eventCallbackEmitterProvider.get(), playbackEmitterProvider.get(), closeEmitterProvider.get());
    }

    @Override
    public final AdPresenter adPresenter() {
        return adPresenterProvider.get();
    }

    @Override
    public final AdLoader adLoader() {
        AdSignal signal = SignalFactory.provide(this.adapterModule);
        AdRequestInfo requestInfo = RequestInfoFactory.provide(this.adapterModule);
        AdClickEmitter clickEmitter = clickEmitterProvider.get();
        AdVisibilityEmitter visibilityEmitter = visibilityEmitterProvider.get();
        // The request tracker comes from the module's app component, not from a provider.
        RequestTracker requestTracker = module.appComponent.requestTracker;
        // Request info is fetched three times in this method, for the load context, the metadata
        // and the loader, each through its own provide call.
        AdRequestInfo metadataRequestInfo = RequestInfoFactory.provide(this.adapterModule);
        String adUnitId = AdUnitIdFactory.provide(this.adapterModule);
        RequestMetadata requestMetadata = new RequestMetadata(metadataRequestInfo, adUnitId);
        AdLoadContext loadContext = new AdLoadContext(signal, requestInfo, clickEmitter, visibilityEmitter, requestTracker, requestMetadata);
        Context context = module.applicationContextProvider.get();
        // The placement is passed on without a null check, while a null configuration is rejected
        // on the next check.
        FeatureStoreBase store = this.featureStore;
        AdPlacement placement = store.placement;
        AdConfiguration configuration = store.configuration;
        CommonUtils.checkNotNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
        // The overlay manager becomes the single member of the overlay listener set, bound to the
        // main-thread executor.
        OverlayManager overlayManager = overlayManagerProvider.get();
        ListeningExecutor executor = AdExecutors.mainThreadExecutor;
        ListenerBinding binding = new ListenerBinding<>(overlayManager, executor);
        CommonUtils.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        SingletonSet bindings = SingletonSet.of(binding);
        OverlayListenerSet overlayListeners = new OverlayListenerSet(bindings);
        CloseEmitter closeEmitter = closeEmitterProvider.get();
        AdSession adSession = module.adSessionProvider.get();
        EventForwarder eventForwarder = eventForwarderProvider.get();
        AdRequestInfo loaderRequestInfo = RequestInfoFactory.provide(this.adapterModule);
        // The ad cache comes from the module services and is used only by the loader.
        AdCache adCache = module.services.adCacheProvider.get();
        return new AdLoader(loadContext, context, placement, configuration, overlayListeners, closeEmitter, adSession, eventForwarder, loaderRequestInfo, adCache);
    }

    @Override
    public final VideoEmitter videoEmitter() {
        return videoEmitterProvider.get();
    }
}
