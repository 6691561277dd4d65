/*
 * Wires a graph of providers for ad loading and signal generation: the constructor turns five
 * modules into Provider fields, each built from providers assigned earlier, and the overridden
 * accessors then fetch objects from those fields. Most providers are put inside DoubleCheck behind
 * an instanceof guard, a few are kept bare, and one uses SingleCheck. Child components are created
 * on demand around the shared self reference, and static getters hand other code selected provider
 * fields of a given instance.
 */
package ads.injection;

import android.content.Context;

import ads.common.util.Clock;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.nonagon.signalgeneration.zzb;
import com.google.android.gms.ads.nonagon.signalgeneration.zzd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.ads.nonagon.signalgeneration.zzw;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class SignalComponent extends AppComponent {
    /**
     * The only module kept in a field; configModule, clientModule, processModule and clockModule
     * are used only while the constructor builds providers.
     */
    public final AppModule module;
    /**
     * Stored bare and passed into SignalSessionProvider, so each get() goes straight to the
     * AdConfigProvider built from configModule.
     */
    public final Provider<AdConfig> config;
    public final Provider<String> packageName;
    /**
     * Wrapped with SingleCheck.wrap instead of the DoubleCheck guard used elsewhere; the session,
     * signal collector, request tracker and query info generator providers all receive this same
     * wrapped object.
     */
    public final Provider<SignalSession> signalSession;
    /**
     * Kept bare beside sessionCache, which holds this same provider inside DoubleCheck.wrap; only
     * sessionCache is passed on, to SessionStoreProvider.
     */
    public final Provider<Session> sessionProvider;
    public final Provider<Session> sessionCache;
    /**
     * Bare provider built from module and fed to many others, among them context config, signal
     * loader, screen, network and battery info, ads manager, query builder and the signal sources.
     */
    public final Provider<Context> appContextSupplier;
    public final Provider<ClientConfig> configSupplier;
    public final Provider<ContextConfig> contextConfigSupplier;
    public final Provider<SessionStore> sessionSupplier;
    public final Provider<Client> clientSupplier;
    public final Provider<ThreadFactory> threadFactorySupplier;
    public final Provider<ScheduledExecutorService> scheduledExecutorSupplier;
    public final Provider<TokenService> tokenSupplier;
    public final Provider<Executor> executorSupplier;
    public final Provider<TaskExecutor> taskExecutorSupplier;
    public final Provider<Clock> clockSupplier;
    public final Provider<EventTracker> eventTrackerSupplier;
    public final Provider<EventReporter> eventReporterSupplier;
    public final Provider<AdapterCache<MediationAdapter, AdapterWrapper>> adapterWrapperCacheSupplier;
    public final Provider<RequestLogger> requestLoggerSupplier;
    public final Provider<WeakReference<Context>> weakContextSupplier;
    /**
     * Backed by ApplicationNameProvider, which is a different provider from the packageName field
     * (PackageNameProvider) that feeds the signal session; this one feeds the signal cache and the
     * token store.
     */
    public final Provider<String> packageNameSupplier;
    public final Provider<SignalCollector> signalCollectorSupplier;
    public final Provider<SignalCache> signalCacheSupplier;
    public final Provider<TokenStore> tokenStoreSupplier;
    /**
     * Its only consumer is mergedListenerSupplier; it is built from the token store and the
     * background executor provider.
     */
    public final Provider<Set<ListenerBinding<AdEventListener>>> listenerSetSupplier;
    public final Provider<Set<ListenerBinding<AdEventListener>>> mergedListenerSupplier;
    public final Provider<AdEventEmitter> adEventEmitterSupplier;
    public final Provider<SignalLoader> signalLoaderSupplier;
    public final Provider<ProcessInfo> processInfoSupplier;
    public final Provider<EventQueue> eventQueueSupplier;
    public final Provider<ScreenInfo> screenInfoSupplier;
    public final Provider<NetworkInfo> networkInfoSupplier;
    public final Provider<BatteryInfo> batteryInfoSupplier;
    public final Provider<LoaderInfo> loaderInfoSupplier;
    public final Provider<DeviceInfo> deviceInfoSupplier;
    public final Provider<AdsManager> adsManagerSupplier;
    public final Provider<AppComponent> moduleSupplier;
    public final Provider<SignalHandler> signalHandlerSupplier;
    public final Provider<zza> loggerSupplier;
    public final Provider<QueryInfoStore> queryInfoStoreSupplier;
    public final Provider<RequestTracker> requestSupplier;
    public final Provider<BundleCollector> bundleSupplier;
    public final Provider<QueryBuilder> queryBuilderSupplier;
    public final Provider<AsyncResult<QueryResult>> queryResultSupplier;
    public final Provider<zzv> signalGeneratorSupplier;
    public final Provider<zzb> signalGenerationHandlerSupplier;
    public final Provider<QueryInfoGenerator> queryInfoGeneratorSupplier;
    public final Provider<AppSettings> appSettingsSupplier;
    public final Provider<Timestamps> timestampsSupplier;
    public final Provider<TaskExecutor> scheduleSupplier;
    public final Provider appSignalSourceSupplier;
    public final Provider<TimedSignalSource<AppSignal>> timedAppSignalSourceSupplier;
    public final Provider<DefaultSignalSource> defaultSignalSourceSupplier;
    public final Provider<DeviceSignalSource> deviceSignalSourceSupplier;
    public final Provider<TimedSignalSource<DeviceSignal>> timedDeviceSignalSourceSupplier;
    public final Provider<ClockSignalSource> clockSignalSourceSupplier;
    public final Provider<DisplayInfo> displayInfoSupplier;
    public final Provider<Scheduler> schedulerSupplier;
    public final Provider<Storage> storageSupplier;
    public final Provider<AdapterCache<MediationAdapter, AdapterListener>> adapterListenerCacheSupplier;
    public final Provider<AppComponent> transactionSupplier;
    public final Provider<PackageInfo> packageInfoSupplier;
    public final Provider<ArrayDeque<PendingRequest>> queueSupplier;
    public final Provider<AdLoaderConfig> adLoaderConfigSupplier;
    public final Provider<WebViewFactory> webViewFactorySupplier;
    public final Provider<SdkSettings> sdkSettingsSupplier;
    public final Provider<TimeoutScheduler> timeoutSchedulerSupplier;
    public final Provider<RetryPolicy> retryPolicySupplier;
    public final Provider<LatencyTracker> latencyTrackerSupplier;
    public final Provider<MediaInfo> mediaInfoSupplier;
    public final Provider<ConsentState> consentStateSupplier;
    public final Provider capabilitiesSupplier;
    /**
     * Assigned by the field initializer before the constructor body runs; every child-component
     * factory passes it to the new component.
     */
    public final SignalComponent self = this;

    /**
     * Each provider is created after every provider it takes as an argument, because a field not
     * yet assigned would be passed as null; keep that order when adding or moving a provider.
     */
    public SignalComponent(AppModule module, ConfigModule configModule, ClientModule clientModule, ProcessModule processModule, ClockModule clockModule) {
        this.module = module;
        Provider config = new AdConfigProvider(configModule);
        this.config = config;
        // The instanceof guard puts a provider inside DoubleCheck only when it is not already a
        // DoubleCheck, so an existing one is stored as it is; the same guard repeats for most
        // providers below.
        Provider packageName = new PackageNameProvider(module);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        if (!(packageName instanceof DoubleCheck)) {
            packageName = new DoubleCheck<>(packageName);
        }
        this.packageName = packageName;
        this.signalSession = SingleCheck.wrap(new SignalSessionProvider(config, packageName));
        this.sessionProvider = new SessionProvider((Provider) BackgroundExecutorProviders.INSTANCE, this.signalSession);
        Provider sessionCache = DoubleCheck.wrap(this.sessionProvider);
        this.sessionCache = sessionCache;
        this.appContextSupplier = new ContextProvider(module);
        Provider configSupplier = new ClientConfigProvider(module);
        this.configSupplier = configSupplier;
        this.contextConfigSupplier = new ContextConfigProvider(this.appContextSupplier, configSupplier);
        // Needs sessionCache and contextConfigSupplier, so it comes after both.
        Provider sessionSupplier = new SessionStoreProvider(sessionCache, ClientInfoProviders.INSTANCE, this.contextConfigSupplier);
        if (!(sessionSupplier instanceof DoubleCheck)) {
            sessionSupplier = new DoubleCheck<>(sessionSupplier);
        }
        this.sessionSupplier = sessionSupplier;
        this.clientSupplier = new ClientProvider((Provider) ClientInfoProviders.INSTANCE, this.contextConfigSupplier);
        // Shared INSTANCE providers still pass through the guard, so the field holds a new
        // DoubleCheck around the shared instance unless INSTANCE already is one.
        Provider threadFactorySupplier = ThreadFactoryProvider.INSTANCE;
        if (!(threadFactorySupplier instanceof DoubleCheck)) {
            threadFactorySupplier = new DoubleCheck<>(threadFactorySupplier);
        }
        this.threadFactorySupplier = threadFactorySupplier;
        Provider scheduledExecutorSupplier = new ScheduledExecutorProvider(this.threadFactorySupplier);
        if (!(scheduledExecutorSupplier instanceof DoubleCheck)) {
            scheduledExecutorSupplier = new DoubleCheck<>(scheduledExecutorSupplier);
        }
        this.scheduledExecutorSupplier = scheduledExecutorSupplier;
        // Depends on the session store, client and scheduled executor; the token store, query
        // builder, zzw provider and query info generator later take this same field, and
        // tokenService() reads it.
        Provider tokenSupplier = new TokenServiceProvider(this.sessionSupplier, this.clientSupplier, this.scheduledExecutorSupplier);
        if (!(tokenSupplier instanceof DoubleCheck)) {
            tokenSupplier = new DoubleCheck<>(tokenSupplier);
        }
        this.tokenSupplier = tokenSupplier;
        Provider executorSupplier = ExecutorProviders.INSTANCE;
        if (!(executorSupplier instanceof DoubleCheck)) {
            executorSupplier = new DoubleCheck<>(executorSupplier);
        }
        this.executorSupplier = executorSupplier;
        Provider taskExecutorSupplier = TaskExecutorProvider.INSTANCE;
        if (!(taskExecutorSupplier instanceof DoubleCheck)) {
            taskExecutorSupplier = new DoubleCheck<>(taskExecutorSupplier);
        }
        this.taskExecutorSupplier = taskExecutorSupplier;
        // The only use of clockModule; the resulting clock provider feeds the timestamps, the
        // timed signal sources, the clock signal source, the timeout scheduler provider and
        // timeoutScheduler().
        Provider clockSupplier = new ClockProvider(clockModule);
        if (!(clockSupplier instanceof DoubleCheck)) {
            clockSupplier = new DoubleCheck<>(clockSupplier);
        }
        this.clockSupplier = clockSupplier;
        Provider eventTrackerSupplier = EventTrackerProviders.INSTANCE;
        if (!(eventTrackerSupplier instanceof DoubleCheck)) {
            eventTrackerSupplier = new DoubleCheck<>(eventTrackerSupplier);
        }
        this.eventTrackerSupplier = eventTrackerSupplier;
        // Built on the event tracker and reused by the adapter wrapper cache, signal loader, ads
        // manager and adapter listener cache providers, as well as eventReporter().
        Provider eventReporterSupplier = new EventReporterProvider(this.eventTrackerSupplier);
        if (!(eventReporterSupplier instanceof DoubleCheck)) {
            eventReporterSupplier = new DoubleCheck<>(eventReporterSupplier);
        }
        this.eventReporterSupplier = eventReporterSupplier;
        Provider adapterWrapperCacheSupplier = new AdapterWrapperCacheProvider(module, this.eventReporterSupplier);
        if (!(adapterWrapperCacheSupplier instanceof DoubleCheck)) {
            adapterWrapperCacheSupplier = new DoubleCheck<>(adapterWrapperCacheSupplier);
        }
        this.adapterWrapperCacheSupplier = adapterWrapperCacheSupplier;
        Provider requestLoggerSupplier = new RequestLoggerProvider((Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(requestLoggerSupplier instanceof DoubleCheck)) {
            requestLoggerSupplier = new DoubleCheck<>(requestLoggerSupplier);
        }
        this.requestLoggerSupplier = requestLoggerSupplier;
        // Bare like appContextSupplier, and passed only to SignalLoaderProvider.
        this.weakContextSupplier = new WeakContextProvider(module);
        Provider packageNameSupplier = new ApplicationNameProvider(module);
        if (!(packageNameSupplier instanceof DoubleCheck)) {
            packageNameSupplier = new DoubleCheck<>(packageNameSupplier);
        }
        this.packageNameSupplier = packageNameSupplier;
        // Takes the signal session and the context config; the signal cache and bundle collector
        // providers are built on it.
        Provider signalCollectorSupplier = new SignalCollectorProvider((Provider) BackgroundExecutorProviders.INSTANCE, this.signalSession, this.contextConfigSupplier, ClientInfoProviders.INSTANCE);
        if (!(signalCollectorSupplier instanceof DoubleCheck)) {
            signalCollectorSupplier = new DoubleCheck<>(signalCollectorSupplier);
        }
        this.signalCollectorSupplier = signalCollectorSupplier;
        // Its only consumer is SignalLoaderProvider, which is why the cache must exist before the
        // loader is created.
        Provider signalCacheSupplier = new SignalCacheProvider(this.packageNameSupplier, this.signalCollectorSupplier);
        if (!(signalCacheSupplier instanceof DoubleCheck)) {
            signalCacheSupplier = new DoubleCheck<>(signalCacheSupplier);
        }
        this.signalCacheSupplier = signalCacheSupplier;
        Provider tokenStoreSupplier = new TokenStoreProvider(this.packageNameSupplier, this.tokenSupplier);
        if (!(tokenStoreSupplier instanceof DoubleCheck)) {
            tokenStoreSupplier = new DoubleCheck<>(tokenStoreSupplier);
        }
        this.tokenStoreSupplier = tokenStoreSupplier;
        Provider listenerSetSupplier = new AdEventListenerSetProvider(this.tokenStoreSupplier, (Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(listenerSetSupplier instanceof DoubleCheck)) {
            listenerSetSupplier = new DoubleCheck<>(listenerSetSupplier);
        }
        this.listenerSetSupplier = listenerSetSupplier;
        // SetProvider gets an empty list as its first argument and, as its second, a list holding
        // only listenerSetSupplier, sized 1 for that single entry; the result stays bare and goes
        // only to AdEventEmitterProvider.
        int defaultSize = SetProvider.DEFAULT_SIZE;
        List emptyList = Collections.emptyList();
        List listenerSets = new ArrayList<>(1);
        listenerSets.add(this.listenerSetSupplier);
        this.mergedListenerSupplier = new SetProvider<>(emptyList, listenerSets);
        this.adEventEmitterSupplier = new AdEventEmitterProvider(this.mergedListenerSupplier);
        // Takes nine providers, including the signal cache and the event emitter just built;
        // loaderInfoSupplier and adsManagerSupplier take this one in turn, so it must precede
        // both.
        Provider signalLoaderSupplier = new SignalLoaderProvider(this.executorSupplier, this.appContextSupplier, this.weakContextSupplier, (Provider) BackgroundExecutorProviders.INSTANCE, this.eventReporterSupplier, this.scheduledExecutorSupplier, this.signalCacheSupplier, this.configSupplier, this.adEventEmitterSupplier);
        if (!(signalLoaderSupplier instanceof DoubleCheck)) {
            signalLoaderSupplier = new DoubleCheck<>(signalLoaderSupplier);
        }
        this.signalLoaderSupplier = signalLoaderSupplier;
        // The only use of processModule; the result goes to the ads manager.
        Provider processInfoSupplier = new ProcessInfoProvider(processModule);
        if (!(processInfoSupplier instanceof DoubleCheck)) {
            processInfoSupplier = new DoubleCheck<>(processInfoSupplier);
        }
        this.processInfoSupplier = processInfoSupplier;
        Provider eventQueueSupplier = new EventQueueProvider((Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(eventQueueSupplier instanceof DoubleCheck)) {
            eventQueueSupplier = new DoubleCheck<>(eventQueueSupplier);
        }
        this.eventQueueSupplier = eventQueueSupplier;
        Provider screenInfoSupplier = new ScreenInfoProvider(this.appContextSupplier, this.configSupplier);
        if (!(screenInfoSupplier instanceof DoubleCheck)) {
            screenInfoSupplier = new DoubleCheck<>(screenInfoSupplier);
        }
        this.screenInfoSupplier = screenInfoSupplier;
        Provider networkInfoSupplier = new NetworkInfoProvider(this.appContextSupplier);
        if (!(networkInfoSupplier instanceof DoubleCheck)) {
            networkInfoSupplier = new DoubleCheck<>(networkInfoSupplier);
        }
        this.networkInfoSupplier = networkInfoSupplier;
        Provider batteryInfoSupplier = new BatteryInfoProvider(this.appContextSupplier);
        if (!(batteryInfoSupplier instanceof DoubleCheck)) {
            batteryInfoSupplier = new DoubleCheck<>(batteryInfoSupplier);
        }
        this.batteryInfoSupplier = batteryInfoSupplier;
        // Combines the signal loader with the event tracker and is consumed by the device info
        // provider.
        Provider loaderInfoSupplier = new LoaderInfoProvider(this.signalLoaderSupplier, this.eventTrackerSupplier);
        if (!(loaderInfoSupplier instanceof DoubleCheck)) {
            loaderInfoSupplier = new DoubleCheck<>(loaderInfoSupplier);
        }
        this.loaderInfoSupplier = loaderInfoSupplier;
        // Needs screen, network, battery and loader info plus context and config, so all six come
        // first; deviceInfo() reads this field.
        Provider deviceInfoSupplier = new DeviceInfoProvider(this.screenInfoSupplier, this.networkInfoSupplier, this.batteryInfoSupplier, this.appContextSupplier, this.configSupplier, this.loaderInfoSupplier);
        if (!(deviceInfoSupplier instanceof DoubleCheck)) {
            deviceInfoSupplier = new DoubleCheck<>(deviceInfoSupplier);
        }
        this.deviceInfoSupplier = deviceInfoSupplier;
        // Takes nine providers, including device info, signal loader and event queue, which makes
        // it one of the last in its chain; adsManager() reads it.
        Provider adsManagerSupplier = new AdsManagerProvider(this.appContextSupplier, this.configSupplier, this.eventReporterSupplier, this.adapterWrapperCacheSupplier, this.requestLoggerSupplier, this.signalLoaderSupplier, this.processInfoSupplier, this.eventQueueSupplier, this.deviceInfoSupplier);
        if (!(adsManagerSupplier instanceof DoubleCheck)) {
            adsManagerSupplier = new DoubleCheck<>(adsManagerSupplier);
        }
        this.adsManagerSupplier = adsManagerSupplier;
        // Wraps this component itself while the constructor is still running; the zzw provider and
        // ComponentProvider, created below, receive it.
        this.moduleSupplier = InstanceProvider.of(this);
        Provider signalHandlerSupplier = new SignalHandlerProvider(module);
        if (!(signalHandlerSupplier instanceof DoubleCheck)) {
            signalHandlerSupplier = new DoubleCheck<>(signalHandlerSupplier);
        }
        this.signalHandlerSupplier = signalHandlerSupplier;
        // Bare provider from configModule whose only consumer is the query builder.
        this.loggerSupplier = new LoggerProvider(configModule);
        // Shared by the query builder and the query info generator.
        Provider queryInfoStoreSupplier = new QueryInfoStoreProvider(this.appContextSupplier, (Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(queryInfoStoreSupplier instanceof DoubleCheck)) {
            queryInfoStoreSupplier = new DoubleCheck<>(queryInfoStoreSupplier);
        }
        this.queryInfoStoreSupplier = queryInfoStoreSupplier;
        // Shared by the query builder and the zzw provider, and exposed through
        // getRequestSupplier.
        Provider requestSupplier = new RequestTrackerProvider((Provider) BackgroundExecutorProviders.INSTANCE, this.signalSession);
        if (!(requestSupplier instanceof DoubleCheck)) {
            requestSupplier = new DoubleCheck<>(requestSupplier);
        }
        this.requestSupplier = requestSupplier;
        // Built on the signal collector and shared by the query builder, the zzw provider and the
        // query info generator.
        Provider bundleSupplier = new BundleCollectorProvider(this.signalCollectorSupplier, (Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(bundleSupplier instanceof DoubleCheck)) {
            bundleSupplier = new DoubleCheck<>(bundleSupplier);
        }
        this.bundleSupplier = bundleSupplier;
        // Takes ten providers; QueryOptionsProviders.INSTANCE is passed directly instead of
        // through a field.
        Provider queryBuilderSupplier = new QueryBuilderProvider(this.appContextSupplier, this.executorSupplier, this.signalHandlerSupplier, this.configSupplier, this.loggerSupplier, QueryOptionsProviders.INSTANCE, this.queryInfoStoreSupplier, this.requestSupplier, this.bundleSupplier, this.tokenSupplier);
        if (!(queryBuilderSupplier instanceof DoubleCheck)) {
            queryBuilderSupplier = new DoubleCheck<>(queryBuilderSupplier);
        }
        this.queryBuilderSupplier = queryBuilderSupplier;
        // Built on the query builder and used by both the zzw provider and queryResult().
        Provider queryResultSupplier = new QueryResultProvider(this.queryBuilderSupplier, (Provider) BackgroundExecutorProviders.INSTANCE);
        if (!(queryResultSupplier instanceof DoubleCheck)) {
            queryResultSupplier = new DoubleCheck<>(queryResultSupplier);
        }
        this.queryResultSupplier = queryResultSupplier;
        // Receives this component through moduleSupplier together with the query result, bundle,
        // token, request and config providers, so it must follow all of them; signalGenerator()
        // reads it.
        Provider signalGeneratorSupplier = new zzw(this.moduleSupplier, this.appContextSupplier, this.signalHandlerSupplier, this.queryResultSupplier, (Provider) BackgroundExecutorProviders.INSTANCE, this.scheduledExecutorSupplier, this.bundleSupplier, this.tokenSupplier, this.requestSupplier, this.configSupplier);
        if (!(signalGeneratorSupplier instanceof DoubleCheck)) {
            signalGeneratorSupplier = new DoubleCheck<>(signalGeneratorSupplier);
        }
        this.signalGeneratorSupplier = signalGeneratorSupplier;
        // Uses DoubleCheck.wrap on the provider returned by zzd.zza() instead of the instanceof
        // guard; signalGenerationHandler() reads it.
        this.signalGenerationHandlerSupplier = DoubleCheck.wrap(zzd.zza());
        Provider queryInfoGeneratorSupplier = new QueryInfoGeneratorProvider(this.appContextSupplier, this.queryInfoStoreSupplier, this.signalSession, this.bundleSupplier, this.tokenSupplier);
        if (!(queryInfoGeneratorSupplier instanceof DoubleCheck)) {
            queryInfoGeneratorSupplier = new DoubleCheck<>(queryInfoGeneratorSupplier);
        }
        this.queryInfoGeneratorSupplier = queryInfoGeneratorSupplier;
        Provider appSettingsSupplier = new AppSettingsProvider(module);
        if (!(appSettingsSupplier instanceof DoubleCheck)) {
            appSettingsSupplier = new DoubleCheck<>(appSettingsSupplier);
        }
        this.appSettingsSupplier = appSettingsSupplier;
        Provider timestampsSupplier = new TimestampsProvider(this.clockSupplier);
        if (!(timestampsSupplier instanceof DoubleCheck)) {
            timestampsSupplier = new DoubleCheck<>(timestampsSupplier);
        }
        this.timestampsSupplier = timestampsSupplier;
        // A second TaskExecutor provider, separate from taskExecutorSupplier: getScheduleSupplier
        // returns this one, while taskExecutor() reads the other.
        Provider scheduleSupplier = SerialTaskExecutorProvider.INSTANCE;
        if (!(scheduleSupplier instanceof DoubleCheck)) {
            scheduleSupplier = new DoubleCheck<>(scheduleSupplier);
        }
        this.scheduleSupplier = scheduleSupplier;
        // The bare app signal source is paired with the clock in the timed source below, which is
        // the one placed inside DoubleCheck.
        this.appSignalSourceSupplier = new AppSignalSourceProvider((Provider) BackgroundExecutorProviders.INSTANCE, this.appContextSupplier);
        Provider timedAppSignalSourceSupplier = new TimedAppSignalSourceProvider(this.appSignalSourceSupplier, this.clockSupplier);
        if (!(timedAppSignalSourceSupplier instanceof DoubleCheck)) {
            timedAppSignalSourceSupplier = new DoubleCheck<>(timedAppSignalSourceSupplier);
        }
        this.timedAppSignalSourceSupplier = timedAppSignalSourceSupplier;
        Provider defaultSignalSourceSupplier = DefaultSignalSourceProvider.INSTANCE;
        if (!(defaultSignalSourceSupplier instanceof DoubleCheck)) {
            defaultSignalSourceSupplier = new DoubleCheck<>(defaultSignalSourceSupplier);
        }
        this.defaultSignalSourceSupplier = defaultSignalSourceSupplier;
        // Same arrangement as the app signal source: the bare device source feeds a clock-timed
        // source that is put inside DoubleCheck.
        this.deviceSignalSourceSupplier = new DeviceSignalSourceProvider((Provider) BackgroundExecutorProviders.INSTANCE, this.appContextSupplier);
        Provider timedDeviceSignalSourceSupplier = new TimedDeviceSignalSourceProvider(this.deviceSignalSourceSupplier, this.clockSupplier);
        if (!(timedDeviceSignalSourceSupplier instanceof DoubleCheck)) {
            timedDeviceSignalSourceSupplier = new DoubleCheck<>(timedDeviceSignalSourceSupplier);
        }
        this.timedDeviceSignalSourceSupplier = timedDeviceSignalSourceSupplier;
        Provider clockSignalSourceSupplier = new ClockSignalSourceProvider(this.clockSupplier);
        if (!(clockSignalSourceSupplier instanceof DoubleCheck)) {
            clockSignalSourceSupplier = new DoubleCheck<>(clockSignalSourceSupplier);
        }
        this.clockSignalSourceSupplier = clockSignalSourceSupplier;
        this.displayInfoSupplier = new DisplayInfoProvider(this.appContextSupplier);
        Provider schedulerSupplier = SchedulerProvider.INSTANCE;
        if (!(schedulerSupplier instanceof DoubleCheck)) {
            schedulerSupplier = new DoubleCheck<>(schedulerSupplier);
        }
        this.schedulerSupplier = schedulerSupplier;
        // Storage, ad loader config and SDK settings are bare providers made directly from
        // configModule.
        this.storageSupplier = new StorageProvider(configModule);
        Provider adapterListenerCacheSupplier = new AdapterListenerCacheProvider(module, this.eventReporterSupplier);
        if (!(adapterListenerCacheSupplier instanceof DoubleCheck)) {
            adapterListenerCacheSupplier = new DoubleCheck<>(adapterListenerCacheSupplier);
        }
        this.adapterListenerCacheSupplier = adapterListenerCacheSupplier;
        // A second Provider of AppComponent, built from module and moduleSupplier, so
        // moduleSupplier must already be set.
        this.transactionSupplier = new ComponentProvider(module, this.moduleSupplier);
        this.packageInfoSupplier = new PackageInfoProvider(this.appContextSupplier);
        Provider queueSupplier = PendingRequestQueueProvider.INSTANCE;
        if (!(queueSupplier instanceof DoubleCheck)) {
            queueSupplier = new DoubleCheck<>(queueSupplier);
        }
        this.queueSupplier = queueSupplier;
        this.adLoaderConfigSupplier = new AdLoaderConfigProvider(configModule);
        // The only use of clientModule.
        Provider webViewFactorySupplier = new WebViewFactoryProvider(clientModule, this.appContextSupplier, this.configSupplier);
        if (!(webViewFactorySupplier instanceof DoubleCheck)) {
            webViewFactorySupplier = new DoubleCheck<>(webViewFactorySupplier);
        }
        this.webViewFactorySupplier = webViewFactorySupplier;
        this.sdkSettingsSupplier = new SdkSettingsProvider(configModule);
        this.timeoutSchedulerSupplier = new TimeoutSchedulerProvider(this.scheduledExecutorSupplier, this.clockSupplier);
        Provider retryPolicySupplier = RetryPolicyProvider.INSTANCE;
        if (!(retryPolicySupplier instanceof DoubleCheck)) {
            retryPolicySupplier = new DoubleCheck<>(retryPolicySupplier);
        }
        this.retryPolicySupplier = retryPolicySupplier;
        Provider latencyTrackerSupplier = LatencyTrackerProvider.INSTANCE;
        if (!(latencyTrackerSupplier instanceof DoubleCheck)) {
            latencyTrackerSupplier = new DoubleCheck<>(latencyTrackerSupplier);
        }
        this.latencyTrackerSupplier = latencyTrackerSupplier;
        Provider mediaInfoSupplier = new MediaInfoProvider(this.appContextSupplier);
        if (!(mediaInfoSupplier instanceof DoubleCheck)) {
            mediaInfoSupplier = new DoubleCheck<>(mediaInfoSupplier);
        }
        this.mediaInfoSupplier = mediaInfoSupplier;
        Provider consentStateSupplier = ConsentStateProvider.INSTANCE;
        if (!(consentStateSupplier instanceof DoubleCheck)) {
            consentStateSupplier = new DoubleCheck<>(consentStateSupplier);
        }
        this.consentStateSupplier = consentStateSupplier;
        Provider capabilitiesSupplier = new CapabilitiesProvider(this.appContextSupplier);
        if (!(capabilitiesSupplier instanceof DoubleCheck)) {
            capabilitiesSupplier = new DoubleCheck<>(capabilitiesSupplier);
        }
        this.capabilitiesSupplier = capabilitiesSupplier;
    }

    /**
     * The static getters return the provider fields themselves, not their values, so callers
     * receive the same provider objects the constructor stored.
     */
    public static Provider getAppContextSupplier(SignalComponent component) {
        return component.appContextSupplier;
    }

    public static Provider getConfigSupplier(SignalComponent component) {
        return component.configSupplier;
    }

    public static Provider getScheduledExecutorSupplier(SignalComponent component) {
        return component.scheduledExecutorSupplier;
    }

    public static Provider getTokenSupplier(SignalComponent component) {
        return component.tokenSupplier;
    }

    public static Provider getExecutorSupplier(SignalComponent component) {
        return component.executorSupplier;
    }

    public static Provider getClockSupplier(SignalComponent component) {
        return component.clockSupplier;
    }

    /**
     * Returns the ApplicationNameProvider-based field, not the packageName field used by the
     * signal session.
     */
    public static Provider getPackageNameSupplier(SignalComponent component) {
        return component.packageNameSupplier;
    }

    /**
     * Returns the provider over this same component.
     */
    public static Provider getModuleSupplier(SignalComponent component) {
        return component.moduleSupplier;
    }

    public static Provider getSignalHandlerSupplier(SignalComponent component) {
        return component.signalHandlerSupplier;
    }

    public static Provider getLoggerSupplier(SignalComponent component) {
        return component.loggerSupplier;
    }

    public static Provider getRequestSupplier(SignalComponent component) {
        return component.requestSupplier;
    }

    public static Provider getBundleSupplier(SignalComponent component) {
        return component.bundleSupplier;
    }

    public static Provider getScheduleSupplier(SignalComponent component) {
        return component.scheduleSupplier;
    }

    public static Provider getStorageSupplier(SignalComponent component) {
        return component.storageSupplier;
    }

    public static Provider getAdapterListenerCacheSupplier(SignalComponent component) {
        return component.adapterListenerCacheSupplier;
    }

    /**
     * Returns the ComponentProvider field, distinct from moduleSupplier although both provide an
     * AppComponent.
     */
    public static Provider getTransactionSupplier(SignalComponent component) {
        return component.transactionSupplier;
    }

    public static Provider getPackageInfoSupplier(SignalComponent component) {
        return component.packageInfoSupplier;
    }

    public static Provider getQueueSupplier(SignalComponent component) {
        return component.queueSupplier;
    }

    @Override
    public final zzb signalGenerationHandler() {
        return signalGenerationHandlerSupplier.get();
    }

    /**
     * Each child-component method creates a new instance on every call, passing self; nothing here
     * caches the child, so two calls yield two distinct objects.
     */
    @Override
    public final RewardedComponent rewardedComponent() {
        return new RewardedComponent(self);
    }

    @Override
    public final NativeComponent nativeComponent() {
        return new NativeComponent(self);
    }

    @Override
    public final InterstitialComponent interstitialComponent() {
        return new InterstitialComponent(self);
    }

    @Override
    public final AppEventComponent appEventComponent() {
        return new AppEventComponent(self);
    }

    @Override
    public final AdLoaderComponent adLoaderComponent() {
        return new AdLoaderComponent(self);
    }

    @Override
    public final SearchComponent searchComponent() {
        return new SearchComponent(self);
    }

    /**
     * The only child factory that also takes a caller-supplied module, handed to the new
     * RequestComponent alongside self.
     */
    @Override
    public final RequestComponent requestComponent(RequestModule requestModule) {
        return new RequestComponent(self, requestModule);
    }

    @Override
    public final BannerComponent bannerComponent() {
        return new BannerComponent(self);
    }

    @Override
    public final AppOpenComponent appOpenComponent() {
        return new AppOpenComponent(self);
    }

    @Override
    public final MediationComponent mediationComponent() {
        return new MediationComponent(self);
    }

    @Override
    public final VideoComponent videoComponent() {
        return new VideoComponent(self);
    }

    @Override
    public final RewardedInterstitialComponent rewardedInterstitialComponent() {
        return new RewardedInterstitialComponent(self);
    }

    @Override
    public final zzv signalGenerator() {
        // Fetches from the zzw provider built late in the constructor.
        return signalGeneratorSupplier.get();
    }

    /**
     * Reads the TaskExecutorProvider-based field, not scheduleSupplier.
     */
    @Override
    public final TaskExecutor taskExecutor() {
        return taskExecutorSupplier.get();
    }

    @Override
    public final EventReporter eventReporter() {
        return eventReporterSupplier.get();
    }

    @Override
    public final AsyncResult<QueryResult> queryResult() {
        return queryResultSupplier.get();
    }

    /**
     * Creates a new SignalGeneratorComponent around self on each call and returns it as zzf.
     */
    @Override
    public final zzf signalGeneratorComponent() {
        return new SignalGeneratorComponent(self);
    }

    @Override
    public final Executor executor() {
        return executorSupplier.get();
    }

    @Override
    public final DeviceInfo deviceInfo() {
        return deviceInfoSupplier.get();
    }

    @Override
    public final QueryInfoGenerator queryInfoGenerator() {
        return queryInfoGeneratorSupplier.get();
    }

    @Override
    public final TimeoutScheduler timeoutScheduler() {
        // Builds a new TimeoutScheduler on every call from the scheduled executor and clock
        // providers, the same ones other providers here were given.
        ScheduledExecutorService executor = scheduledExecutorSupplier.get();
        Clock clock = clockSupplier.get();
        return new TimeoutScheduler(executor, clock);
    }

    @Override
    public final AdsManager adsManager() {
        return adsManagerSupplier.get();
    }

    @Override
    public final TokenService tokenService() {
        return tokenSupplier.get();
    }

    @Override
    public final ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutorSupplier.get();
    }
}
