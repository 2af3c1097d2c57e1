/*
 * Supplies the app-wide objects: RenderScript, filter and file helpers, one private preferences
 * file, billing, ads, prompts, a bitmap memory cache and a single-thread filter scheduler. The
 * provider methods are static and take their inputs as parameters, so the dependency graph chains
 * them. Preferences feed billing, billing feeds ads, and preferences plus ads feed the filters
 * tracker. The executor feeds the scheduler, and the LruCache feeds the bitmap cache. Only the
 * Context comes from the module instance.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.renderscript.RenderScript;

import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.LruBitmapCache;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;
import com.squareup.picasso.LruCache;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationModule {

    /**
     * Read directly by ApplicationModule_ContextFactory, which hands it out as the Context for
     * every provider below.
     */
    Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    static RenderScript provideRenderScript(Context context) {
        return RenderScript.create(context);
    }

    static FiltersFactory provideFiltersFactory(Context context, RenderScript renderScript) {
        return new FiltersFactory(context, renderScript);
    }

    static FileHelper provideFileHelper(Context context) {
        return new FileHelper(context);
    }

    /**
     * Every preference-backed object here receives this same "main_prefs" file, opened in
     * MODE_PRIVATE.
     */
    static SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
    }

    static AnalyticsHelper provideAnalyticsHelper(Context context) {
        return new AnalyticsHelper(context);
    }

    static BitmapProvider provideBitmapProvider(SharedPreferences preferences) {
        return new BitmapProvider(preferences);
    }

    static BillingManager provideBillingManager(Context context, SharedPreferences preferences) {
        return new BillingManager(context, preferences);
    }

    static AdManager provideAdManager(Context context, BillingManager billingManager) {
        return new AdManager(context, billingManager);
    }

    static FiltersTracker provideFiltersTracker(SharedPreferences preferences, AdManager adManager) {
        return new FiltersTracker(preferences, adManager);
    }

    /**
     * The size in bytes is one third of the maximum heap: a 192 MiB heap (201326592 bytes) gives
     * 67108864. Dividing before the int cast keeps the result in int range for heaps under about 6
     * GiB.
     */
    static LruCache provideLruCache() {
        return new LruCache((int) (Runtime.getRuntime().maxMemory() / 3));
    }

    static BitmapCache provideBitmapCache(LruCache lruCache) {
        return new LruBitmapCache(lruCache);
    }

    static PromptManager providePromptManager(SharedPreferences preferences) {
        return new PromptManager(preferences);
    }

    /**
     * One worker thread, so filter tasks run one at a time in the order they were submitted.
     */
    static ExecutorService provideFiltersExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    static Scheduler provideFiltersScheduler(ExecutorService executorService) {
        return Schedulers.from(executorService);
    }
}
