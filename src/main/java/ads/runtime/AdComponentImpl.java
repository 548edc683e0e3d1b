/*
 * Wires the object graph for one ad. The constructor stores the parent component and the two
 * passed modules, creates its own query and signal modules, then runs initialize, which fills the
 * InstanceSource fields in dependency order. Listener sources from the parent and from this
 * component are merged by SetSource builders into fifteen sets, and each set is handed to one
 * factory, mostly a dispatcher. The dispatchers, asset snapshot, storage, signal generator and
 * query result then meet in the AdController source. The getters, both snapshot methods and
 * createAdapter read these fields, so they rely on initialize having run.
 */
package ads.runtime;

import android.content.Context;
import android.view.View;

import ads.api.formats.FormatEventListener;
import ads.api.query.QueryResult;
import ads.api.reward.RewardListener;
import ads.common.util.AdUtil;

import java.util.Set;

import org.json.JSONObject;

/**
 * Holds one field per node of the graph. The source fields are public and non-final; within this
 * class they are set once by initialize during construction and afterwards only read by the
 * getters, the snapshot methods and createAdapter.
 */
public final class AdComponentImpl extends AdComponent {
  /**
   * Supplies the context, app context, scheduler, device info, lifecycle registry and video
   * controller sources, settings through environment, and shared sources such as executor, monitor
   * and the various config providers. It also supplies the parent-level listener entries and sets
   * that are merged into each listener set.
   */
  public final RootComponent parentComponent;
  /**
   * Created per component and passed with trackerProvider to the storage listener and tracker
   * lifecycle listener factories, and with the click forwarder to the format event listener
   * factory. It is ready before initialize because field initializers run right after super().
   */
  public final TrackerModule trackerModule = new TrackerModule();
  /**
   * Per-component module read only by ClickStorageListenerFactory, whose result becomes
   * adSetProvider.
   */
  public final ClickModule clickModule = new ClickModule();
  /**
   * Read by ConfigurationFactory and AdSlotFactory inside the graph, and again in createAdapter
   * through their static provide methods, so the adapter takes its slot, configuration and slot id
   * straight from this module.
   */
  public final AdModule module;
  /**
   * Shared by the render view, ad view and frame view factories and by several listener factories;
   * createAdapter also reads its renderView and renderHandler fields directly rather than through
   * a source.
   */
  public final AdRenderModule networkModule;
  /**
   * Built by this component, not passed in: queryModule goes only to QueryResultFactory and
   * signalModule only to SignalGeneratorFactory.
   */
  public final QueryModule queryModule;
  public final SignalModule signalModule;
  /**
   * The bare ConfigurationFactory, not passed through Memoized.wrap. It is the most widely shared
   * input, read by the tracker, payload, view binding, content loader, loader, request tracker,
   * presentation, lifecycle, config and signal factories.
   */
  public InstanceSource<AdConfiguration> contextFactory;
  /**
   * Raw-typed source read by the storage listener and tracker lifecycle listener factories, both
   * times paired with trackerModule.
   */
  public InstanceSource trackerProvider;
  public InstanceSource<ListenerEntry<StorageListener>> adUnitProvider;
  public InstanceSource<SignalReader> signalReaderProvider;
  /**
   * Shared by PayloadFactory and by all four snapshot-backed listener factories (storage, request,
   * format and config).
   */
  public InstanceSource<JSONObject> payloadJsonProvider;
  public InstanceSource<AdPayload> configProvider;
  public InstanceSource<PayloadParser> signalProvider;
  public InstanceSource<AssetLoader> assetLoaderProvider;
  /**
   * Read by the four snapshot-backed listener factories and by the AdController factory.
   */
  public InstanceSource<AssetSnapshot> snapshotProvider;
  public InstanceSource<Set<ListenerEntry<StorageListener>>> snapshotStorageListenersProvider;
  public InstanceSource<RenderView> renderViewProvider;
  public InstanceSource<ClickTracker> clickTrackerProvider;
  public InstanceSource<ListenerEntry<StorageListener>> adSetProvider;
  public InstanceSource<Set<ListenerEntry<StorageListener>>> storageListenersProvider;
  public InstanceSource<AdStorage> adStorageProvider;
  public InstanceSource<AdSlot> adSlotProvider;
  public InstanceSource<View> adViewProvider;
  /**
   * Holds the ViewBinding source. The view event, view request, view click and view lifecycle
   * listener factories all read it, so one binding source reaches four different listener sets.
   */
  public InstanceSource<ViewBinding> requestOfApiConfigProvider;
  public InstanceSource<ListenerEntry<AdEventListener>> bannerProviderHolder;
  /**
   * ContentLoader source that feeds the content request listener, the video listener and the
   * metadata sink.
   */
  public InstanceSource<ContentLoader> contextHolder;
  public InstanceSource<ListenerEntry<RequestListener>> adProvider;
  public InstanceSource<Set<ListenerEntry<LoaderListener>>> adsSetProvider;
  public InstanceSource<LoaderDispatcher> adLoaderProvider;
  public InstanceSource<ListenerEntry<RequestListener>> loaderRequestListenerProvider;
  public InstanceSource<ListenerEntry<RequestListener>> viewRequestListenerProvider;
  public InstanceSource<Set<ListenerEntry<RequestListener>>> snapshotRequestListenersProvider;
  public InstanceSource<Set<ListenerEntry<RequestListener>>> adRequestsProvider;
  public InstanceSource<RequestBuilder> requestBuilderProvider;
  public InstanceSource<RequestTracker> requestProvider;
  public InstanceSource<Set<ListenerEntry<AdEventListener>>> trackerEventListenersProvider;
  public InstanceSource<AdFrame> adFrameProvider;
  public InstanceSource<View> viewHolderProvider;
  public InstanceSource<FrameController> frameControllerProvider;
  public InstanceSource<ListenerEntry<AdEventListener>> bannerProvider2;
  public InstanceSource<Set<ListenerEntry<AdEventListener>>> bannerSetProvider;
  public InstanceSource<EventDispatcher> eventProvider;
  public InstanceSource<ListenerEntry<AdClickListener>> viewClickListenerProvider;
  public InstanceSource<Set<ListenerEntry<AdClickListener>>> clickListenersProvider;
  /**
   * ClickDispatcher source built from the merged click set; read by the AdController factory and
   * by both snapshot methods.
   */
  public InstanceSource<ClickDispatcher> bannerProvider;
  public InstanceSource<PresentationMonitor> presentationMonitorProvider;
  public InstanceSource<ListenerEntry<PresentationListener>> presentationListenerProvider;
  public InstanceSource<Set<ListenerEntry<PresentationListener>>> presentationListenersProvider;
  public InstanceSource<PresentationDispatcher> presentationDispatcherProvider;
  public InstanceSource<ListenerEntry<LifecycleListener>> trackerLifecycleListenerProvider;
  public InstanceSource<ListenerEntry<LifecycleListener>> viewLifecycleListenerProvider;
  public InstanceSource<LifecycleTracker> lifecycleTrackerProvider;
  public InstanceSource<ListenerEntry<LifecycleListener>> trackedLifecycleListenerProvider;
  public InstanceSource<ListenerEntry<LifecycleListener>> webLifecycleListenerProvider;
  public InstanceSource<Set<ListenerEntry<LifecycleListener>>> lifecycleListenersProvider;
  public InstanceSource<LifecycleDispatcher> lifecycleDispatcherProvider;
  public InstanceSource<ClickForwarder> clickForwarderProvider;
  public InstanceSource<ListenerEntry<FormatEventListener>> formatEventListenerProvider;
  public InstanceSource<Set<ListenerEntry<FormatEventListener>>> snapshotFormatListenersProvider;
  public InstanceSource<ListenerEntry<FormatEventListener>> trackedFormatListenerProvider;
  public InstanceSource<Set<ListenerEntry<FormatEventListener>>> formatEventListenersProvider;
  public InstanceSource<FormatEventDispatcher> formatEventDispatcherProvider;
  public InstanceSource<Set<ListenerEntry<RewardListener>>> rewardListenersProvider;
  public InstanceSource<RewardDispatcher> rewardDispatcherProvider;
  public InstanceSource<ListenerEntry<VideoListener>> videoListenerProvider;
  public InstanceSource<Set<ListenerEntry<VideoListener>>> videoListenersProvider;
  public InstanceSource<VideoDispatcher> videoDispatcherProvider;
  public InstanceSource<Set<ListenerEntry<MetadataListener>>> metadataListenersProvider;
  public InstanceSource<MetadataDispatcher> metadataDispatcherProvider;
  public InstanceSource<ListenerEntry<MetadataSink>> metadataSinkProvider;
  public InstanceSource<Set<ListenerEntry<MetadataSink>>> metadataSinksProvider;
  public InstanceSource<MetadataForwarder> metadataForwarderProvider;
  public InstanceSource<StorageObserver> storageObserverProvider;
  public InstanceSource<Set<ListenerEntry<ResumeListener>>> resumeListenersProvider;
  public InstanceSource<Set<ListenerEntry<ResumeListener>>> allResumeListenersProvider;
  public InstanceSource<ResumeDispatcher> resumeDispatcherProvider;
  public InstanceSource<LifecycleCoordinator> lifecycleCoordinatorProvider;
  public InstanceSource<Set<ListenerEntry<ConfigListener>>> snapshotConfigListenersProvider;
  public InstanceSource<Set<ListenerEntry<ConfigListener>>> configListenersProvider;
  public InstanceSource<ConfigDispatcher> configDispatcherProvider;
  public InstanceSource<SignalGenerator> signalGeneratorProvider;
  public InstanceSource<QueryResult> queryResultProvider;
  public InstanceSource<ListenerEntry<SessionListener>> sessionListenerProvider;
  public InstanceSource<Set<ListenerEntry<SessionListener>>> sessionListenersProvider;
  public InstanceSource<SessionDispatcher> sessionDispatcherProvider;
  /**
   * The AdController source, assembled last because it reads thirteen sources set earlier in
   * initialize.
   */
  public InstanceSource<AdController> adControllerProvider;

  public AdComponentImpl(
          RootComponent parentComponent, AdModule module, AdRenderModule networkModule,
          AdComponentBuilder componentBuilder) {
    super();
    this.parentComponent = parentComponent;
    this.module = module;
    this.networkModule = networkModule;
    // queryModule and signalModule must be assigned before initialize runs, because it passes both
    // into factories; a field still unassigned at that point would hand null to
    // SignalGeneratorFactory or QueryResultFactory.
    this.queryModule = new QueryModule();
    this.signalModule = new SignalModule();
    initialize();
  }

  /**
   * Each statement may read only fields assigned by earlier statements: a field read before its
   * assignment is still null and would be captured as null by the factory. Which sources go
   * through Memoized.wrap and which are stored bare is decided here source by source. Where a
   * later factory needs the unwrapped instance, the same object is also kept in a local.
   */
  private void initialize() {
    ConfigurationFactory configurationFactory = new ConfigurationFactory(module);
    this.contextFactory = configurationFactory;
    this.trackerProvider =
            Memoized.wrap(
                    new TrackerFactory(
                            parentComponent.appContextProvider,
                            configurationFactory,
                            parentComponent.shared.rendererConfigProvider));
    this.adUnitProvider = Memoized.wrap(new StorageListenerFactory(trackerModule, trackerProvider));
    this.signalReaderProvider =
            Memoized.wrap(new SignalReaderFactory(parentComponent.shared.signalSourceProvider));
    this.payloadJsonProvider = Memoized.wrap(new PayloadJsonFactory(contextFactory));
    this.configProvider =
            Memoized.wrap(
                    new PayloadFactory(
                            contextFactory,
                            parentComponent.shared.sdkInfoProvider,
                            payloadJsonProvider,
                            TimeSources.DEFAULT));
    this.signalProvider =
            Memoized.wrap(new PayloadParserFactory(parentComponent.contextProvider, configProvider));
    this.assetLoaderProvider =
            Memoized.wrap(
                    new AssetLoaderFactory(
                            configProvider, signalReaderProvider, (InstanceSource) BackgroundSources.DEFAULT));
    // End of the payload chain. Payload JSON feeds the payload, and the payload feeds both the
    // parser and the asset loader. The snapshot then combines the parser, the loader, the signal
    // reader, the shared executor and the snapshot configuration.
    this.snapshotProvider =
            Memoized.wrap(
                    AssetSnapshotFactory.create(
                            signalReaderProvider,
                            signalProvider,
                            parentComponent.shared.executorProvider,
                            assetLoaderProvider,
                            parentComponent.shared.snapshotConfigProvider));
    // First of four snapshot-backed listener factories. The storage, request, format and config
    // variants all take the same snapshot, default executor and payload JSON sources.
    this.snapshotStorageListenersProvider =
            Memoized.wrap(
                    new SnapshotStorageListenersFactory(
                            snapshotProvider, (InstanceSource) ExecutorSources.DEFAULT, payloadJsonProvider));
    // The render view feeds the click tracker here and the lifecycle tracker later. The click
    // tracker in turn feeds the click storage listener that becomes the second single source of
    // the storage set.
    RenderViewFactory renderViewFactory = new RenderViewFactory(networkModule);
    this.renderViewProvider = renderViewFactory;
    ClickTrackerFactory clickTrackerFactory = new ClickTrackerFactory(renderViewFactory);
    this.clickTrackerProvider = clickTrackerFactory;
    this.adSetProvider = new ClickStorageListenerFactory(clickModule, clickTrackerFactory);

    // builder(count of single sources, count of set sources)
    SetSourceBuilder storageListenersBuilder = SetSource.builder(2, 3);
    storageListenersBuilder.collectionSources.add(parentComponent.baseStorageListeners);
    storageListenersBuilder.collectionSources.add(parentComponent.extraStorageListeners);
    storageListenersBuilder.individualSources.add(adUnitProvider);
    storageListenersBuilder.collectionSources.add(snapshotStorageListenersProvider);
    storageListenersBuilder.individualSources.add(adSetProvider);
    SetSource storageListeners = (SetSource) storageListenersBuilder.build();
    this.storageListenersProvider = storageListeners;
    // The storage receives the merged storage listeners. This one storage source is later read by
    // StorageObserverFactory, the AdController factory, getAdStorage and createAdapter.
    this.adStorageProvider = Memoized.wrap(new AdStorageFactory(storageListeners));

    this.adSlotProvider = new AdSlotFactory(module);
    AdViewFactory adViewFactory = new AdViewFactory(networkModule);
    this.adViewProvider = adViewFactory;
    // ViewBindingFactory combines context, slot, configuration, scheduler, the unwrapped ad view
    // factory and the monitor. The result is wrapped before the four view listener factories read
    // it.
    this.requestOfApiConfigProvider =
            Memoized.wrap(
                    ViewBindingFactory.create(
                            parentComponent.contextProvider,
                            adSlotProvider,
                            contextFactory,
                            parentComponent.schedulerProvider,
                            adViewFactory,
                            parentComponent.shared.monitorProvider));
    this.bannerProviderHolder =
            new ViewEventListenerFactory(requestOfApiConfigProvider, (InstanceSource) ExecutorSources.DEFAULT);
    this.contextHolder =
            Memoized.wrap(
                    ContentLoaderFactory.create(
                            parentComponent.contextProvider,
                            parentComponent.shared.contentConfigProvider,
                            parentComponent.shared.contentClientProvider,
                            adSlotProvider,
                            contextFactory));
    // Content request listener built on the content loader with the default executor; it becomes a
    // single source of the request set.
    this.adProvider =
            Memoized.wrap(new ContentRequestListenerFactory(contextHolder, (InstanceSource) ExecutorSources.DEFAULT));

    // 0 single sources and 1 set source: the loader set holds only the parent's loader listeners.
    SetSourceBuilder loaderListenersBuilder = SetSource.builder(0, 1);
    loaderListenersBuilder.collectionSources.add(parentComponent.loaderListeners);
    SetSource loaderListeners = (SetSource) loaderListenersBuilder.build();
    this.adsSetProvider = loaderListeners;
    this.adLoaderProvider = Memoized.wrap(new LoaderDispatcherFactory(loaderListeners, contextFactory));
    this.loaderRequestListenerProvider =
            new LoaderRequestListenerFactory(adLoaderProvider, (InstanceSource) ExecutorSources.DEFAULT);
    this.viewRequestListenerProvider =
            new ViewRequestListenerFactory(requestOfApiConfigProvider, (InstanceSource) ExecutorSources.DEFAULT);
    this.snapshotRequestListenersProvider =
            Memoized.wrap(
                    new SnapshotRequestListenersFactory(
                            snapshotProvider, (InstanceSource) ExecutorSources.DEFAULT, payloadJsonProvider));

    // 5 single sources (parent base and extra, plus the content, loader and view request
    // listeners) and 3 set sources (parent base and extra sets, snapshot request listeners).
    SetSourceBuilder requestListenersBuilder = SetSource.builder(5, 3);
    requestListenersBuilder.individualSources.add(parentComponent.baseRequestListener);
    requestListenersBuilder.individualSources.add(parentComponent.extraRequestListener);
    requestListenersBuilder.collectionSources.add(parentComponent.baseRequestListeners);
    requestListenersBuilder.collectionSources.add(parentComponent.extraRequestListeners);
    requestListenersBuilder.individualSources.add(adProvider);
    requestListenersBuilder.individualSources.add(loaderRequestListenerProvider);
    requestListenersBuilder.individualSources.add(viewRequestListenerProvider);
    requestListenersBuilder.collectionSources.add(snapshotRequestListenersProvider);
    SetSource requestListeners = (SetSource) requestListenersBuilder.build();
    this.adRequestsProvider = requestListeners;
    // The merged request listeners reach the RequestBuilder, RequestTracker is built on that
    // builder, and TrackerEventListenersFactory builds on the tracker. Its set joins the event
    // listeners below, so the event dispatcher depends on the whole request chain.
    this.requestBuilderProvider = Memoized.wrap(new RequestBuilderFactory(requestListeners));
    this.requestProvider = Memoized.wrap(new RequestTrackerFactory(requestBuilderProvider, contextFactory));
    this.trackerEventListenersProvider = new TrackerEventListenersFactory(networkModule, requestProvider);
    this.adFrameProvider =
            new AdFrameFactory(networkModule, parentComponent.contextProvider, parentComponent.deviceInfoProvider);
    FrameViewFactory frameViewFactory = new FrameViewFactory(networkModule);
    this.viewHolderProvider = frameViewFactory;
    // Frame controller built from the frame, context, frame settings and frame view. It is read by
    // the frame event listener below and again by createAdapter as its sole frame listener.
    this.frameControllerProvider =
            Memoized.wrap(
                    new FrameControllerFactory(
                            adFrameProvider,
                            parentComponent.contextProvider,
                            parentComponent.shared.frameSettingsProvider,
                            frameViewFactory,
                            DisplaySources.DEFAULT));
    this.bannerProvider2 =
            new FrameEventListenerFactory(
                    networkModule, frameControllerProvider, (InstanceSource) ExecutorSources.DEFAULT);

    // 4 single sources (parent base and extra, view event and frame event listeners) and 3 set
    // sources (parent base and extra sets, tracker event listeners).
    SetSourceBuilder eventListenersBuilder = SetSource.builder(4, 3);
    eventListenersBuilder.individualSources.add(parentComponent.baseEventListener);
    eventListenersBuilder.collectionSources.add(parentComponent.baseEventListeners);
    eventListenersBuilder.collectionSources.add(parentComponent.extraEventListeners);
    eventListenersBuilder.individualSources.add(parentComponent.extraEventListener);
    eventListenersBuilder.individualSources.add(bannerProviderHolder);
    eventListenersBuilder.collectionSources.add(trackerEventListenersProvider);
    eventListenersBuilder.individualSources.add(bannerProvider2);
    SetSource eventListeners = (SetSource) eventListenersBuilder.build();
    this.bannerSetProvider = eventListeners;
    this.eventProvider = Memoized.wrap(new EventDispatcherFactory(eventListeners));
    this.viewClickListenerProvider =
            new ViewClickListenerFactory(requestOfApiConfigProvider, (InstanceSource) ExecutorSources.DEFAULT);

    // 3 single sources (parent base and extra, view click listener) and 2 set sources (parent base
    // and extra sets).
    SetSourceBuilder clickListenersBuilder = SetSource.builder(3, 2);
    clickListenersBuilder.individualSources.add(parentComponent.baseClickListener);
    clickListenersBuilder.individualSources.add(parentComponent.extraClickListener);
    clickListenersBuilder.collectionSources.add(parentComponent.baseClickListeners);
    clickListenersBuilder.collectionSources.add(parentComponent.extraClickListeners);
    clickListenersBuilder.individualSources.add(viewClickListenerProvider);
    SetSource clickListeners = (SetSource) clickListenersBuilder.build();
    this.clickListenersProvider = clickListeners;
    this.bannerProvider = Memoized.wrap(new ClickDispatcherFactory(clickListeners));
    this.presentationMonitorProvider =
            Memoized.wrap(new PresentationMonitorFactory(contextFactory, parentComponent.schedulerProvider));
    this.presentationListenerProvider =
            new PresentationListenerFactory(presentationMonitorProvider, (InstanceSource) ExecutorSources.DEFAULT);

    // 1 single source, the listener built on the presentation monitor, plus 1 set source from the
    // parent.
    SetSourceBuilder presentationListenersBuilder = SetSource.builder(1, 1);
    presentationListenersBuilder.collectionSources.add(parentComponent.presentationListeners);
    presentationListenersBuilder.individualSources.add(presentationListenerProvider);
    SetSource presentationListeners = (SetSource) presentationListenersBuilder.build();
    this.presentationListenersProvider = presentationListeners;
    this.presentationDispatcherProvider = Memoized.wrap(new PresentationDispatcherFactory(presentationListeners));
    this.trackerLifecycleListenerProvider =
            Memoized.wrap(new TrackerLifecycleListenerFactory(trackerModule, trackerProvider));
    this.viewLifecycleListenerProvider =
            new ViewLifecycleListenerFactory(requestOfApiConfigProvider, (InstanceSource) ExecutorSources.DEFAULT);
    this.lifecycleTrackerProvider =
            Memoized.wrap(
                    new LifecycleTrackerFactory(
                            parentComponent.contextProvider,
                            renderViewProvider,
                            contextFactory,
                            parentComponent.shared.sdkInfoProvider,
                            DisplaySources.DEFAULT));
    this.trackedLifecycleListenerProvider =
            new TrackedLifecycleListenerFactory(networkModule, lifecycleTrackerProvider);
    this.webLifecycleListenerProvider =
            new WebLifecycleListenerFactory(
                    networkModule,
                    parentComponent.appContextProvider,
                    parentComponent.shared.sdkInfoProvider,
                    contextFactory,
                    parentComponent.deviceInfoProvider);

    // The largest set: 8 single sources (four from the parent, then the tracker, view, tracked and
    // web lifecycle listeners) and 3 set sources, all from the parent.
    SetSourceBuilder lifecycleListenersBuilder = SetSource.builder(8, 3);
    lifecycleListenersBuilder.individualSources.add(parentComponent.firstLifecycleListener);
    lifecycleListenersBuilder.individualSources.add(parentComponent.secondLifecycleListener);
    lifecycleListenersBuilder.individualSources.add(parentComponent.thirdLifecycleListener);
    lifecycleListenersBuilder.collectionSources.add(parentComponent.firstLifecycleListeners);
    lifecycleListenersBuilder.collectionSources.add(parentComponent.secondLifecycleListeners);
    lifecycleListenersBuilder.collectionSources.add(parentComponent.thirdLifecycleListeners);
    lifecycleListenersBuilder.individualSources.add(parentComponent.fourthLifecycleListener);
    lifecycleListenersBuilder.individualSources.add(trackerLifecycleListenerProvider);
    lifecycleListenersBuilder.individualSources.add(viewLifecycleListenerProvider);
    lifecycleListenersBuilder.individualSources.add(trackedLifecycleListenerProvider);
    lifecycleListenersBuilder.individualSources.add(webLifecycleListenerProvider);
    SetSource lifecycleListeners = (SetSource) lifecycleListenersBuilder.build();
    this.lifecycleListenersProvider = lifecycleListeners;
    this.lifecycleDispatcherProvider = Memoized.wrap(new LifecycleDispatcherFactory(lifecycleListeners));
    // The click forwarder depends on the event dispatcher. It feeds the format event listener here
    // and is read again by createAdapter.
    this.clickForwarderProvider = Memoized.wrap(new ClickForwarderFactory(eventProvider));
    this.formatEventListenerProvider = new FormatEventListenerFactory(trackerModule, clickForwarderProvider);
    this.snapshotFormatListenersProvider =
            Memoized.wrap(
                    new SnapshotFormatListenersFactory(
                            snapshotProvider, (InstanceSource) ExecutorSources.DEFAULT, payloadJsonProvider));
    // Shares the lifecycle tracker source with the tracked lifecycle listener built above.
    this.trackedFormatListenerProvider = new TrackedFormatListenerFactory(networkModule, lifecycleTrackerProvider);

    // 2 single sources (format event and tracked format listeners) and 2 set sources (the parent's
    // set and the snapshot format listeners).
    SetSourceBuilder formatListenersBuilder = SetSource.builder(2, 2);
    formatListenersBuilder.collectionSources.add(parentComponent.formatEventListeners);
    formatListenersBuilder.individualSources.add(formatEventListenerProvider);
    formatListenersBuilder.collectionSources.add(snapshotFormatListenersProvider);
    formatListenersBuilder.individualSources.add(trackedFormatListenerProvider);
    SetSource formatListeners = (SetSource) formatListenersBuilder.build();
    this.formatEventListenersProvider = formatListeners;
    this.formatEventDispatcherProvider = Memoized.wrap(new FormatEventDispatcherFactory(formatListeners));

    // Reward listeners come only from the parent: 0 single sources and 1 set source.
    SetSourceBuilder rewardListenersBuilder = SetSource.builder(0, 1);
    rewardListenersBuilder.collectionSources.add(parentComponent.rewardListeners);
    SetSource rewardListeners = (SetSource) rewardListenersBuilder.build();
    this.rewardListenersProvider = rewardListeners;
    this.rewardDispatcherProvider = Memoized.wrap(new RewardDispatcherFactory(rewardListeners));
    this.videoListenerProvider =
            Memoized.wrap(new VideoListenerFactory(contextHolder, (InstanceSource) ExecutorSources.DEFAULT));

    // Holds only this component's video listener, 1 single source and 0 set sources; nothing comes
    // from the parent.
    SetSourceBuilder videoListenersBuilder = SetSource.builder(1, 0);
    videoListenersBuilder.individualSources.add(videoListenerProvider);
    SetSource videoListeners = (SetSource) videoListenersBuilder.build();
    this.videoListenersProvider = videoListeners;
    this.videoDispatcherProvider = Memoized.wrap(new VideoDispatcherFactory(videoListeners));

    SetSourceBuilder metadataListenersBuilder = SetSource.builder(0, 1);
    metadataListenersBuilder.collectionSources.add(parentComponent.metadataListeners);
    SetSource metadataListeners = (SetSource) metadataListenersBuilder.build();
    this.metadataListenersProvider = metadataListeners;
    // Stored bare, without Memoized.wrap. It goes to MetadataForwarderFactory together with the
    // metadata sink set built next.
    this.metadataDispatcherProvider = new MetadataDispatcherFactory(metadataListeners);
    this.metadataSinkProvider =
            Memoized.wrap(new MetadataSinkFactory(contextHolder, (InstanceSource) ExecutorSources.DEFAULT));

    SetSourceBuilder metadataSinksBuilder = SetSource.builder(1, 0);
    metadataSinksBuilder.individualSources.add(metadataSinkProvider);
    SetSource metadataSinks = (SetSource) metadataSinksBuilder.build();
    this.metadataSinksProvider = metadataSinks;
    this.metadataForwarderProvider =
            Memoized.wrap(
                    new MetadataForwarderFactory(
                            metadataDispatcherProvider, metadataSinks, (InstanceSource) ExecutorSources.DEFAULT));
    // Resume chain: the storage feeds the storage observer, whose resume listeners form a set with
    // 0 single sources and 1 set source. The resume dispatcher built on that set joins the format
    // event dispatcher in the lifecycle coordinator.
    this.storageObserverProvider = Memoized.wrap(new StorageObserverFactory(adStorageProvider));
    this.resumeListenersProvider = new ResumeListenersFactory(storageObserverProvider);

    SetSourceBuilder resumeListenersBuilder = SetSource.builder(0, 1);
    resumeListenersBuilder.collectionSources.add(resumeListenersProvider);
    SetSource resumeListeners = (SetSource) resumeListenersBuilder.build();
    this.allResumeListenersProvider = resumeListeners;
    this.resumeDispatcherProvider = Memoized.wrap(new ResumeDispatcherFactory(resumeListeners));
    this.lifecycleCoordinatorProvider =
            Memoized.wrap(new LifecycleCoordinatorFactory(formatEventDispatcherProvider, resumeDispatcherProvider));
    this.snapshotConfigListenersProvider =
            Memoized.wrap(
                    new SnapshotConfigListenersFactory(
                            snapshotProvider, (InstanceSource) ExecutorSources.DEFAULT, payloadJsonProvider));

    // 0 single sources and 2 set sources: the parent's config listeners and the snapshot config
    // listeners.
    SetSourceBuilder configListenersBuilder = SetSource.builder(0, 2);
    configListenersBuilder.collectionSources.add(parentComponent.configListeners);
    configListenersBuilder.collectionSources.add(snapshotConfigListenersProvider);
    SetSource configListeners = (SetSource) configListenersBuilder.build();
    this.configListenersProvider = configListeners;
    this.configDispatcherProvider =
            Memoized.wrap(
                    new ConfigDispatcherFactory(parentComponent.appContextProvider, configListeners, contextFactory));
    // The signal generator is read by the query result source and by the AdController factory.
    this.signalGeneratorProvider =
            Memoized.wrap(
                    SignalGeneratorFactory.create(
                            signalModule,
                            parentComponent.appContextProvider,
                            parentComponent.shared.sdkInfoProvider,
                            contextFactory,
                            parentComponent.shared.signalConfigProvider));
    this.queryResultProvider =
            Memoized.wrap(
                    new QueryResultFactory(queryModule, parentComponent.appContextProvider, signalGeneratorProvider));
    this.sessionListenerProvider = new SessionListenerFactory(networkModule, parentComponent.shared.executorProvider);

    // 1 single source (this component's session listener) and 1 set source from the parent.
    SetSourceBuilder sessionListenersBuilder = SetSource.builder(1, 1);
    sessionListenersBuilder.collectionSources.add(parentComponent.sessionListeners);
    sessionListenersBuilder.individualSources.add(sessionListenerProvider);
    SetSource sessionListeners = (SetSource) sessionListenersBuilder.build();
    this.sessionListenersProvider = sessionListeners;
    this.sessionDispatcherProvider = Memoized.wrap(new SessionDispatcherFactory(sessionListeners));
    // Gathers the click, event, format, config and session dispatchers with the snapshot, query
    // result, storage and signal generator sources.
    this.adControllerProvider =
            Memoized.wrap(
                    AdControllerFactory.create(
                            bannerProvider,
                            eventProvider,
                            parentComponent.lifecycleRegistryProvider,
                            formatEventDispatcherProvider,
                            parentComponent.videoControllerProvider,
                            parentComponent.shared.executorProvider,
                            configDispatcherProvider,
                            snapshotProvider,
                            queryResultProvider,
                            adStorageProvider,
                            signalGeneratorProvider,
                            parentComponent.shared.monitorProvider,
                            sessionDispatcherProvider));
  }

  @Override
  public final AdStorage getAdStorage() {
    return adStorageProvider.get();
  }

  @Override
  public final RequestBuilder getRequestBuilder() {
    return requestBuilderProvider.get();
  }

  @Override
  public final PrimarySnapshot createPrimarySnapshot() {
    return new PrimarySnapshot(bannerProvider.get(), requestBuilderProvider.get(), eventProvider.get(),
            lifecycleDispatcherProvider.get(), parentComponent.videoControllerProvider.get(),
            formatEventDispatcherProvider.get(), rewardDispatcherProvider.get(), videoDispatcherProvider.get(),
            metadataForwarderProvider.get());
  }

  @Override
  public final SecondarySnapshot createSecondarySnapshot() {
    return new SecondarySnapshot(bannerProvider.get(), requestBuilderProvider.get(), eventProvider.get(),
            lifecycleDispatcherProvider.get(), parentComponent.videoControllerProvider.get(),
            formatEventDispatcherProvider.get(), rewardDispatcherProvider.get(), videoDispatcherProvider.get(),
            metadataForwarderProvider.get());
  }

  @Override
  public final AdAdapter createAdapter() {
    AdAssembly assembly = new AdAssembly(
            AdSlotFactory.provide(module),
            ConfigurationFactory.provide(module),
            adStorageProvider.get(),
            lifecycleDispatcherProvider.get(),
            parentComponent.environment.sdkSettings,
            new SlotDescriptor(ConfigurationFactory.provide(module), SlotIdFactory.provide(module)));
    Context context = parentComponent.appContextProvider.get();
    // Render view and handler are read straight from networkModule fields, not from
    // renderViewProvider.
    RenderView renderView = networkModule.renderView;
    // The frame controller, paired with ExecutorPool.defaultExecutor, is the only entry of a
    // one-element FixedSet, so the adapter gets exactly one frame listener.
    ListenerEntry<FrameController> frameEntry =
            new ListenerEntry<>(frameControllerProvider.get(), ExecutorPool.defaultExecutor);
    AdUtil.checkNotNull(frameEntry, "Cannot return null from a non-@Nullable @Provides method");
    FrameListenerSet frameListeners = new FrameListenerSet(FixedSet.of(frameEntry));
    RenderHandler renderHandler = networkModule.renderHandler;
    AdUtil.checkNotNull(renderHandler, "Cannot return null from a non-@Nullable @Provides method");
    return new AdAdapter(assembly, context, renderView, frameListeners, renderHandler,
            clickForwarderProvider.get(), parentComponent.shared.requestQueueProvider.get(),
            metadataForwarderProvider.get());
  }
}
