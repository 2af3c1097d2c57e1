/*
 * Builds the app's dependency graph in four nested levels. The application component is made by
 * Builder from an ApplicationModule, then come a filters component per FiltersModule, a screen
 * component per ScreenModule and a fragment component per FragmentModule. Each constructor creates
 * its level's providers, most wrapped in DoubleCheck so one instance is kept per component object,
 * and the members injectors that the inject methods forward to. The inner levels are non-static
 * inner classes, so they read the enclosing levels' provider fields directly; that is how
 * application singletons and screen use cases reach fragments. Components must be made top-down:
 * build(), createFiltersComponent, screenComponent, then createFragmentComponent.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.renderscript.RenderScript;

import com.cysatix.CysaTixApplication;
import com.cysatix.CysaTixApplication_MembersInjector;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.ui.AboutFragment;
import com.cysatix.cysatix2.ui.AboutFragment_MembersInjector;
import com.cysatix.cysatix2.ui.CameraFragment;
import com.cysatix.cysatix2.ui.CameraFragment_MembersInjector;
import com.cysatix.cysatix2.ui.ChangeColorFragment;
import com.cysatix.cysatix2.ui.ChangeColorFragment_MembersInjector;
import com.cysatix.cysatix2.ui.FragmentFilterCategories;
import com.cysatix.cysatix2.ui.FragmentFilterCategories_MembersInjector;
import com.cysatix.cysatix2.ui.GalleryActivity;
import com.cysatix.cysatix2.ui.GalleryActivity_MembersInjector;
import com.cysatix.cysatix2.ui.GalleryFragment;
import com.cysatix.cysatix2.ui.GalleryFragment_MembersInjector;
import com.cysatix.cysatix2.ui.ImageArtFragment;
import com.cysatix.cysatix2.ui.ImageArtFragment_MembersInjector;
import com.cysatix.cysatix2.ui.IntensityView;
import com.cysatix.cysatix2.ui.ListFiltersFragment;
import com.cysatix.cysatix2.ui.ListFiltersFragment_MembersInjector;
import com.cysatix.cysatix2.ui.MaskFragment;
import com.cysatix.cysatix2.ui.MaskFragment_MembersInjector;
import com.cysatix.cysatix2.ui.MaskSettingsFragment;
import com.cysatix.cysatix2.ui.MaskSettingsFragment_MembersInjector;
import com.cysatix.cysatix2.ui.Cysatix2Fragment;
import com.cysatix.cysatix2.ui.Cysatix2Fragment_MembersInjector;
import com.cysatix.cysatix2.ui.CysatixActivity;
import com.cysatix.cysatix2.ui.CysatixActivity_MembersInjector;
import com.cysatix.cysatix2.ui.CysatixFragment;
import com.cysatix.cysatix2.ui.CysatixFragment_MembersInjector;
import com.cysatix.cysatix2.ui.CysatixSettingsFragment;
import com.cysatix.cysatix2.ui.CysatixSettingsFragment_MembersInjector;
import com.cysatix.cysatix2.ui.CysatixStyleFragment;
import com.cysatix.cysatix2.ui.CysatixStyleFragment_MembersInjector;
import com.cysatix.cysatix2.ui.SplitArtFragment;
import com.cysatix.cysatix2.ui.SplitArtFragment_MembersInjector;
import com.cysatix.cysatix2.ui.TextFragment;
import com.cysatix.cysatix2.ui.TextFragment_MembersInjector;
import com.cysatix.cysatix2.ui.WarholSettingsFragment;
import com.cysatix.cysatix2.ui.WarholSettingsFragment_MembersInjector;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;
import com.squareup.picasso.LruCache;
import com.xiaopo.flying.sticker.StickerView;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Application-level providers: each is assigned once in the constructor and shared with every
     * nested component made from this object.
     */
    private Provider<FileHelper> fileHelperProvider;
    private Provider<LruCache> lruCacheProvider;
    private Provider<BitmapCache> bitmapCacheProvider;
    private Provider<AnalyticsHelper> analyticsHelperProvider;
    private Provider<AdManager> adManagerProvider;
    private Provider<FiltersTracker> trackerProvider;
    private Provider<PromptManager> promptManagerProvider;
    /**
     * Members injectors are built once in the constructor and reused by every matching inject
     * call.
     */
    private MembersInjector<CysaTixApplication> cysaTixApplicationMembersInjector;
    private MembersInjector<GalleryActivity> galleryActivityMembersInjector;
    private MembersInjector<GalleryFragment> galleryFragmentMembersInjector;
    private MembersInjector<CameraFragment> cameraFragmentMembersInjector;
    private MembersInjector<AboutFragment> aboutFragmentMembersInjector;
    private Provider<Context> contextProvider;
    private Provider<BillingManager> billingManagerProvider;
    private Provider<BitmapProvider> bitmapProvider;
    /**
     * One SharedPreferences instance feeds the billing manager, bitmap provider, filters tracker,
     * prompt manager and several injectors.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<RenderScript> renderScriptProvider;
    private Provider<FiltersFactory> filterFactoryProvider;
    private Provider<ExecutorService> executorServiceProvider;
    /**
     * Built from executorServiceProvider; every use-case provider in ScreenComponentImpl receives
     * this one scheduler.
     */
    private Provider<Scheduler> schedulerProvider;

    // Creates the component from a builder whose module has been set.
    public DaggerApplicationComponent(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Runs once per component and builds every application-level provider. Order matters because
     * each factory receives the current value of the provider fields it depends on:
     * contextProvider must come before fileHelperProvider, lruCacheProvider before
     * bitmapCacheProvider, and so on. Moving a line above its dependency would hand that factory a
     * null.
     */
    private DaggerApplicationComponent(Builder builder) {
        // Checked only when JVM assertions are enabled; otherwise a null builder fails on the next
        // line with a NullPointerException.
        assert builder != null;

        // Left without DoubleCheck, so this component caches no Context of its own and each get()
        // goes to the module factory; it is assigned first because most factories below take it.
        this.contextProvider = ApplicationModule_ContextFactory.create(builder.applicationModule);

        // DoubleCheck runs the wrapped factory at most once, on the first get(), and returns that
        // instance from then on, across threads; nothing is created while the component is being
        // built.
        this.fileHelperProvider = DoubleCheck.provider(ApplicationModule_FileHelperFactory.create(builder.applicationModule, contextProvider));
        this.lruCacheProvider = DoubleCheck.provider(ApplicationModule_LruCacheFactory.create(builder.applicationModule));
        // The LruCache from the line above is shared: the bitmap cache wraps it and the
        // application injector receives the same provider.
        this.bitmapCacheProvider = DoubleCheck.provider(ApplicationModule_BitmapCacheFactory.create(builder.applicationModule, lruCacheProvider));
        this.renderScriptProvider = DoubleCheck.provider(ApplicationModule_RenderScriptFactory.create(builder.applicationModule, contextProvider));

        // Needs RenderScript as well as Context, which is why renderScriptProvider is assigned
        // just above.
        this.filterFactoryProvider = DoubleCheck.provider(ApplicationModule_FiltersFactoryFactory.create(builder.applicationModule,
                contextProvider, renderScriptProvider));
        this.executorServiceProvider = DoubleCheck.provider(ApplicationModule_FiltersExecutorFactory.create(builder.applicationModule));
        this.sharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule, contextProvider));
        // Depends on sharedPreferencesProvider; the chain of shared preferences, billing manager,
        // ad manager and filters tracker fixes the order of this line and of the ad manager and
        // tracker lines below.
        this.billingManagerProvider = DoubleCheck.provider(ApplicationModule_BillingManagerFactory.create(builder.applicationModule, contextProvider, sharedPreferencesProvider));
        // The application injector takes seven providers, all assigned above; the providers that
        // follow are needed only by activity, fragment and nested-component injection.
        this.cysaTixApplicationMembersInjector = CysaTixApplication_MembersInjector.create(fileHelperProvider, lruCacheProvider,
                bitmapCacheProvider, filterFactoryProvider, executorServiceProvider, sharedPreferencesProvider, billingManagerProvider);

        this.analyticsHelperProvider = DoubleCheck.provider(ApplicationModule_AnalyticsHelperFactory.create(builder.applicationModule, contextProvider));
        this.bitmapProvider = DoubleCheck.provider(ApplicationModule_BitmapProviderFactory.create(builder.applicationModule, sharedPreferencesProvider));
        // These four injectors draw only on application-level providers.
        this.galleryActivityMembersInjector = GalleryActivity_MembersInjector.create(analyticsHelperProvider, bitmapProvider, bitmapCacheProvider, fileHelperProvider, sharedPreferencesProvider);
        this.galleryFragmentMembersInjector = GalleryFragment_MembersInjector.create(analyticsHelperProvider, bitmapProvider, fileHelperProvider);
        this.cameraFragmentMembersInjector = CameraFragment_MembersInjector.create(fileHelperProvider, bitmapProvider, analyticsHelperProvider);
        this.aboutFragmentMembersInjector = AboutFragment_MembersInjector.create(analyticsHelperProvider, sharedPreferencesProvider);
        // Needs billingManagerProvider, and the tracker on the next line needs this provider, so
        // the two must stay in this order after the billing line.
        this.adManagerProvider = DoubleCheck.provider(ApplicationModule_AdManagerFactory.create(builder.applicationModule, contextProvider, billingManagerProvider));
        this.trackerProvider = DoubleCheck.provider(ApplicationModule_FiltersTrackerFactory.create(builder.applicationModule, sharedPreferencesProvider, adManagerProvider));
        this.promptManagerProvider = DoubleCheck.provider(ApplicationModule_PromptManagerFactory.create(builder.applicationModule, sharedPreferencesProvider));
        // One scheduler per application component, backed by the executor from
        // executorServiceProvider and shared by every screen.
        this.schedulerProvider = DoubleCheck.provider(ApplicationModule_FiltersSchedulerFactory.create(builder.applicationModule, executorServiceProvider));
    }

    /**
     * Entry point: set applicationModule on the returned builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(CysaTixApplication cysaTixApplication) {
        cysaTixApplicationMembersInjector.injectMembers(cysaTixApplication);
    }

    @Override
    public void inject(GalleryActivity instance) {
        galleryActivityMembersInjector.injectMembers(instance);
    }

    @Override
    public void inject(GalleryFragment instance) {
        galleryFragmentMembersInjector.injectMembers(instance);
    }

    @Override
    public void inject(CameraFragment instance) {
        cameraFragmentMembersInjector.injectMembers(instance);
    }

    @Override
    public void inject(AboutFragment instance) {
        aboutFragmentMembersInjector.injectMembers(instance);
    }

    @Override
    public FiltersComponent createFiltersComponent(FiltersModule filtersModule) {
        return new FiltersComponentImpl(filtersModule);
    }

    /**
     * Set applicationModule before build(): the constructor passes builder.applicationModule to
     * every application-level factory.
     */
    public static final class Builder {
        public ApplicationModule applicationModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Returns the builder itself so the setter can be chained with build().
            this.applicationModule = applicationModule;
            return this;
        }

        public ApplicationComponent build() {
            return new DaggerApplicationComponent(this);
        }
    }

    /**
     * Non-static inner class, so it and the components nested in it read this component's provider
     * fields; they can only be created from a built DaggerApplicationComponent.
     */
    private final class FiltersComponentImpl implements FiltersComponent {
        private final FiltersModule filtersModule;
        private Provider<FiltersModule.PipesContainer> pipesContainersProvider;

        private FiltersComponentImpl(FiltersModule filtersModule) {
            // A null module throws NullPointerException here, before any provider is built.
            this.filtersModule = Preconditions.checkNotNull(filtersModule);
            // The factory makes a new PipesContainer on each get(); DoubleCheck keeps the first,
            // so every screen and fragment under this filters component works with the same
            // relays.
            this.pipesContainersProvider = DoubleCheck.provider(FiltersModule_PipesContainerFactory.create(filtersModule));
        }

        @Override
        public ScreenComponent screenComponent(ScreenModule screenModule) {
            return new ScreenComponentImpl(screenModule);
        }

        /**
         * Holds screen-level instances: each DoubleCheck provider here caches one object per
         * ScreenComponentImpl. Two screens from the same filters component therefore get separate
         * use cases and routers, but share the pipes container and all application singletons.
         */
        private final class ScreenComponentImpl implements ScreenComponent {
            private MembersInjector<CysatixActivity> cysatixActivityMembersInjector;
            private final ScreenModule screenModule;
            private Provider<ImageProvider> imageProvider;
            private Provider<AppRouter> appRouterProvider;
            private MembersInjector<FragmentFilterCategories> fragmentFilterCategoriesMembersInjector;
            private Provider<BitmapUseCase> bitmapUseCaseProvider;
            private Provider<FiltersManager> filtersManagerProvider;
            private Provider<FilterUseCaseImpl<SoftThresholdFilterData>> cysatixUseCaseProvider;
            private Provider<FilterUseCaseImpl<CysatixStyleFilterData>> cysatixStyleUseCaseProvider;
            private Provider<IntensityView> intensityViewProvider;
            private Provider<FilterUseCaseImpl<MultiImageFilterData>> multiImageUseCaseProvider;
            private Provider<FilterUseCaseImpl<BlendFilterData>> blendUseCaseProvider;
            private Provider<FilterUseCaseImpl<ImageArtFilterData>> imageArtUseCaseProvider;
            private Provider<FilterUseCaseImpl<SplitFilterData>> splitArtUseCaseProvider;
            private Provider<StickerView> stickerViewProvider;
            private Provider<FilterUseCaseImpl<ListFiltersData>> listFiltersUseCaseProvider;

            /**
             * imageProvider, bitmapUseCaseProvider and filtersManagerProvider are assigned before
             * the use-case providers that take them; the activity injector likewise needs
             * imageProvider first.
             */
            private ScreenComponentImpl(ScreenModule screenModule) {
                this.screenModule = Preconditions.checkNotNull(screenModule);
                // Combines the application-level Context, bitmap provider and bitmap cache into
                // one image provider per screen.
                this.imageProvider = DoubleCheck.provider(ScreenModule_ImageProviderFactory.create(screenModule, contextProvider, bitmapProvider, bitmapCacheProvider));
                // The activity receives twelve providers from all three enclosing levels,
                // including this filters component's pipes container.
                this.cysatixActivityMembersInjector = CysatixActivity_MembersInjector.create(filterFactoryProvider, bitmapCacheProvider, bitmapProvider,
                        fileHelperProvider, adManagerProvider, billingManagerProvider, trackerProvider, analyticsHelperProvider, promptManagerProvider, pipesContainersProvider, sharedPreferencesProvider, imageProvider);

                this.appRouterProvider = DoubleCheck.provider(ScreenModule_AppRouterFactory.create(screenModule));
                // The categories injector gets the router, billing, analytics and ad providers but
                // no use case.
                this.fragmentFilterCategoriesMembersInjector = FragmentFilterCategories_MembersInjector.create(appRouterProvider, billingManagerProvider, analyticsHelperProvider, adManagerProvider);
                this.bitmapUseCaseProvider = DoubleCheck.provider(ScreenModule_BitmapUseCaseFactory.create(screenModule));
                // Not wrapped in DoubleCheck, so this screen caches no FiltersManager; each get()
                // goes back to the module factory.
                this.filtersManagerProvider = ScreenModule_FiltersManagerFactory.create(screenModule);
                // Screen-scoped: every fragment of this screen that asks for the cysatix use case
                // reaches this one cached instance through the fragment-level adapter.
                this.cysatixUseCaseProvider = DoubleCheck.provider(ScreenModule_CysatixUseCaseFactory.create(screenModule, bitmapUseCaseProvider, pipesContainersProvider, schedulerProvider, filtersManagerProvider));
                this.cysatixStyleUseCaseProvider = DoubleCheck.provider(ScreenModule_CysatixStyleUseCaseFactory.create(screenModule, bitmapUseCaseProvider, imageProvider, pipesContainersProvider, schedulerProvider, filtersManagerProvider, filterFactoryProvider));
                this.intensityViewProvider = DoubleCheck.provider(ScreenModule_IntensityViewFactory.create(screenModule));
                this.multiImageUseCaseProvider = DoubleCheck.provider(ScreenModule_MultiImageUseCaseFactory.create(screenModule, bitmapUseCaseProvider, pipesContainersProvider, schedulerProvider, filtersManagerProvider));
                // Unlike most of its neighbours, the blend use case takes Context and the filters
                // factory and, like the split use case, no FiltersManager.
                this.blendUseCaseProvider = DoubleCheck.provider(ScreenModule_BlendUseCaseFactory.create(screenModule, contextProvider, bitmapUseCaseProvider, imageProvider, pipesContainersProvider, schedulerProvider, filterFactoryProvider));
                this.imageArtUseCaseProvider = DoubleCheck.provider(ScreenModule_ImageArtUseCaseFactory.create(screenModule, bitmapUseCaseProvider, pipesContainersProvider, schedulerProvider, filtersManagerProvider));
                this.splitArtUseCaseProvider = DoubleCheck.provider(ScreenModule_SplitUseCaseFactory.create(screenModule, bitmapUseCaseProvider, imageProvider, pipesContainersProvider, schedulerProvider));
                this.stickerViewProvider = DoubleCheck.provider(ScreenModule_StickerViewFactory.create(screenModule));
                this.listFiltersUseCaseProvider = DoubleCheck.provider(ScreenModule_ListFiltersUseCaseFactory.create(screenModule, bitmapUseCaseProvider, imageProvider, pipesContainersProvider, schedulerProvider, filterFactoryProvider, filtersManagerProvider));
            }

            @Override
            public void injectActivity(CysatixActivity instance) {
                cysatixActivityMembersInjector.injectMembers(instance);
            }

            @Override
            public void injectFilterCategories(FragmentFilterCategories instance) {
                fragmentFilterCategoriesMembersInjector.injectMembers(instance);
            }

            @Override
            public FragmentComponent createFragmentComponent(FragmentModule fragmentModule) {
                return new FragmentComponentImpl(fragmentModule);
            }

            /**
             * Adapts each screen FilterUseCaseImpl provider to the FilterUseCase type that
             * fragments request. The FragmentModule factories that do this are not
             * DoubleCheck-wrapped here, so each get() on them runs the adapter again; for blend
             * that means subscribeWithFragment runs on every get().
             */
            private final class FragmentComponentImpl implements FragmentComponent {

                private MembersInjector<CysatixFragment> cysatixFragmentMembersInjector;
                private MembersInjector<CysatixSettingsFragment> cysatixSettingsFragmentMembersInjector;
                private MembersInjector<CysatixStyleFragment> cysatixStyleFragmentMembersInjector;
                private MembersInjector<WarholSettingsFragment> warholSettingsFragmentMembersInjector;
                private MembersInjector<Cysatix2Fragment> cysatix2FragmentMembersInjector;
                private MembersInjector<MaskFragment> maskFragmentMembersInjector;
                private MembersInjector<MaskSettingsFragment> maskSettingsFragmentMembersInjector;
                private MembersInjector<ChangeColorFragment> changeColorFragmentMembersInjector;
                private MembersInjector<ImageArtFragment> imageArtFragmentMembersInjector;
                private MembersInjector<SplitArtFragment> splitArtFragmentMembersInjector;
                private MembersInjector<TextFragment> textFragmentMembersInjector;
                private MembersInjector<ListFiltersFragment> listFiltersFragmentMembersInjector;
                /**
                 * These names match the screen component's fields but hold the FilterUseCase-typed
                 * adapters, so the screen's providers must be reached as ScreenComponentImpl.this.
                 */
                private Provider<FilterUseCase<SoftThresholdFilterData>> cysatixUseCaseProvider;
                private Provider<FilterUseCase<CysatixStyleFilterData>> cysatixStyleUseCaseProvider;
                private Provider<FilterUseCase<MultiImageFilterData>> multiImageUseCaseProvider;
                private Provider<FilterUseCase<BlendFilterData>> blendUseCaseProvider;
                private Provider<FilterUseCase<ImageArtFilterData>> imageArtUseCaseProvider;
                private Provider<FilterUseCase<SplitFilterData>> splitUseCaseProvider;
                private Provider<FilterUseCase<ListFiltersData>> listFiltersUseCaseProvider;
                private final FragmentModule fragmentModule;

                private FragmentComponentImpl(FragmentModule fragmentModule) {
                    this.fragmentModule = Preconditions.checkNotNull(fragmentModule);

                    // The unqualified name would mean this class's own field, still null at this
                    // point; the qualifier picks the screen's FilterUseCaseImpl provider.
                    this.cysatixUseCaseProvider = FragmentModule_CysatixUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.cysatixUseCaseProvider);
                    this.cysatixFragmentMembersInjector = CysatixFragment_MembersInjector.create(analyticsHelperProvider, cysatixUseCaseProvider, appRouterProvider, trackerProvider, billingManagerProvider);
                    // The settings fragment also receives bitmapUseCaseProvider directly from the
                    // screen level.
                    this.cysatixSettingsFragmentMembersInjector = CysatixSettingsFragment_MembersInjector.create(analyticsHelperProvider, cysatixUseCaseProvider, appRouterProvider, promptManagerProvider, bitmapUseCaseProvider);

                    this.cysatixStyleUseCaseProvider = FragmentModule_CysatixStyleUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.cysatixStyleUseCaseProvider);
                    this.cysatixStyleFragmentMembersInjector = CysatixStyleFragment_MembersInjector.create(analyticsHelperProvider, appRouterProvider, cysatixStyleUseCaseProvider,
                            intensityViewProvider, promptManagerProvider, trackerProvider, billingManagerProvider);
                    // Shares the style adapter with CysatixStyleFragment, so both reach the same
                    // screen-scoped style use case.
                    this.warholSettingsFragmentMembersInjector = WarholSettingsFragment_MembersInjector.create(analyticsHelperProvider, cysatixStyleUseCaseProvider, appRouterProvider);

                    this.multiImageUseCaseProvider = FragmentModule_MultiImageUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.multiImageUseCaseProvider);
                    this.cysatix2FragmentMembersInjector = Cysatix2Fragment_MembersInjector.create(analyticsHelperProvider, multiImageUseCaseProvider, appRouterProvider, trackerProvider);

                    this.blendUseCaseProvider = FragmentModule_BlendUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.blendUseCaseProvider);
                    // The mask and mask settings fragments both use the blend adapter, so each
                    // get() from either injection subscribes the shared blend use case with this
                    // component's fragment.
                    this.maskFragmentMembersInjector = MaskFragment_MembersInjector.create(analyticsHelperProvider, appRouterProvider, blendUseCaseProvider, intensityViewProvider, promptManagerProvider, trackerProvider, billingManagerProvider);
                    // Also receives the filters component's pipes container directly.
                    this.maskSettingsFragmentMembersInjector = MaskSettingsFragment_MembersInjector.create(analyticsHelperProvider, blendUseCaseProvider, pipesContainersProvider, appRouterProvider, promptManagerProvider, intensityViewProvider);

                    this.imageArtUseCaseProvider = FragmentModule_ImageArtUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.imageArtUseCaseProvider);
                    // Receives two use cases, the cysatix one and the image art one, both shared
                    // with the other fragments of this screen.
                    this.changeColorFragmentMembersInjector = ChangeColorFragment_MembersInjector.create(analyticsHelperProvider, appRouterProvider, cysatixUseCaseProvider, imageArtUseCaseProvider);
                    this.imageArtFragmentMembersInjector = ImageArtFragment_MembersInjector.create(analyticsHelperProvider, imageArtUseCaseProvider, appRouterProvider, billingManagerProvider, trackerProvider);

                    // No qualifier here: the fragment field is named splitUseCaseProvider, so
                    // splitArtUseCaseProvider resolves to the screen component's field.
                    this.splitUseCaseProvider = FragmentModule_SplitUseCaseFactory.create(fragmentModule, splitArtUseCaseProvider);
                    this.splitArtFragmentMembersInjector = SplitArtFragment_MembersInjector.create(analyticsHelperProvider, splitUseCaseProvider, appRouterProvider, bitmapUseCaseProvider, trackerProvider);
                    // Gets the screen's cached StickerView and no use case.
                    this.textFragmentMembersInjector = TextFragment_MembersInjector.create(analyticsHelperProvider, appRouterProvider, stickerViewProvider);
                    this.listFiltersUseCaseProvider = FragmentModule_ListFiltersUseCaseFactory.create(fragmentModule, ScreenComponentImpl.this.listFiltersUseCaseProvider);
                    this.listFiltersFragmentMembersInjector = ListFiltersFragment_MembersInjector.create(analyticsHelperProvider, listFiltersUseCaseProvider, appRouterProvider, trackerProvider, billingManagerProvider, intensityViewProvider);
                }

                @Override
                public void inject(CysatixFragment instance) {
                    cysatixFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(CysatixSettingsFragment instance) {
                    cysatixSettingsFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(CysatixStyleFragment instance) {
                    cysatixStyleFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(WarholSettingsFragment instance) {
                    warholSettingsFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(Cysatix2Fragment instance) {
                    cysatix2FragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(MaskFragment instance) {
                    maskFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(MaskSettingsFragment instance) {
                    maskSettingsFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(ChangeColorFragment instance) {
                    changeColorFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(ImageArtFragment instance) {
                    imageArtFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(SplitArtFragment instance) {
                    splitArtFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(TextFragment instance) {
                    textFragmentMembersInjector.injectMembers(instance);
                }

                @Override
                public void inject(ListFiltersFragment instance) {
                    listFiltersFragmentMembersInjector.injectMembers(instance);
                }
            }
        }
    }
}
