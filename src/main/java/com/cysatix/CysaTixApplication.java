/*
 * Sets up the app at process start and owns the shared services. It builds the Dagger application
 * graph, injects this object, records a first-launch date, hooks billing when the full version is
 * absent and warms the filter scripts on a background thread. It then builds a Picasso instance
 * whose custom handler renders bitmaps for "filter:" URIs. Each URI's authority selects a filter
 * kind, and the URI is parsed into filter data and applied to the current source bitmap from
 * imageProvider. The static accessors expose the graph, and getApp blocks until onCreate has
 * stored the instance.
 */
package com.cysatix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.di.ApplicationComponent;
import com.cysatix.cysatix2.di.ApplicationModule;
import com.cysatix.cysatix2.di.DaggerApplicationComponent;
import com.cysatix.cysatix2.di.FiltersComponent;
import com.cysatix.cysatix2.di.FiltersModule;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterFunctions;
import com.cysatix.cysatix2.filters.FilterFunctionsKtKt;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BillingStateListener;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.cysatix.utils.FileHelper;
import com.cysatix.utils.ImageUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import style.popart.R;

public class CysaTixApplication extends ApplicationSingleton {

	/**
	 * Assigned in onCreate and null before that. getFiltersComponent derives from it, so it may
	 * only be called after onCreate.
	 */
	private static ApplicationComponent applicationComponent;
	private static FiltersComponent filtersComponent;

	public static ApplicationComponent getApplicationComponent() {
		return applicationComponent;
	}

	/**
	 * Lazily creates the filters subcomponent with a new FiltersModule and returns the same one on
	 * later calls until resetFiltersComponent clears it.
	 */
	public static FiltersComponent getFiltersComponent () {
		if (filtersComponent == null) {
			return filtersComponent = applicationComponent.createFiltersComponent(new FiltersModule());
		} else {
			return filtersComponent;
		}
	}

	/**
	 * The next getFiltersComponent call then builds a fresh subcomponent, so objects scoped to it
	 * are recreated.
	 */
	public static void resetFiltersComponent () {
		filtersComponent = null;
	}

	@Inject
	LruCache lruCache;
	@Inject
	ExecutorService executor;
	@Inject
	SharedPreferences preferences;
	@Inject
	public ImageProvider imageProvider;
	/**
	 * Built in onCreate rather than injected, because its request handler closes over the
	 * FiltersManager and the injected fields.
	 */
	public Picasso picasso;
	@Inject
	BillingManager billingManager;
	@Inject
	public FileHelper fileHelper;
	public Toast toast;
	/**
	 * One Typeface per file under assets/fonts, in the order the asset listing returns them.
	 */
	public List<Typeface> fonts;
	@Inject
	FiltersFactory filtersFactory;
	@Inject
	BitmapCache bitmapCache;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before classes from secondary dex files are loaded.
		MultiDex.install(this);
	}

	public static CysaTixApplication getApp() {
		// The generic getInstance infers CysaTixApplication from the return type and blocks until
		// the singleton is set.
		return ApplicationSingleton.getInstance();
	}

	public final File getStorageDir() {
		// Falls back to the internal files directory when FileHelper reports external storage
		// unusable; otherwise uses the app's external cache directory.
		return !FileHelper.refreshExternalStorageState() ? getFilesDir() : getExternalCacheDir();
	}

	public final File getSavedDir() {
		// The "Saved" folder is created, with any missing parents, on first use.
		File file = new File(getStorageDir(), "Saved");
		if (!file.exists()) file.mkdirs();
		return file;
	}

	@Override
	public void onCreate() {
		// This publishes the singleton and wakes threads waiting in getApp before the fields below
		// are injected.
		super.onCreate();

		Fabric.with(this, new Crashlytics());

		toast = Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT);

		// ApplicationModule hands this Application to the graph. inject then fills the @Inject
		// fields, so preferences, billingManager and the rest are usable only after this line.
		applicationComponent = DaggerApplicationComponent.builder()
			.applicationModule(new ApplicationModule(this))
			.build();
		applicationComponent.inject(this);

		// The date is written only when the key is absent, so the first launch's value is kept.
		// Locale.US keeps the digits ASCII whatever the device locale.
		if (!preferences.contains("KEY_INSTALL_DATE")) {
			Date date = Calendar.getInstance().getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US);
			String dateString = dateFormat.format(date);
			preferences.edit()
				.putString("KEY_INSTALL_DATE", dateString)
				.apply();
		}

		if (!billingManager.isFullVersion()) {
			billingManager.billingClient.a(new BillingStateListener(billingManager));
		}

		// Prepare the filter scripts in the background.
		FiltersFactory factory = filtersFactory;
		Runnable runnable = () -> {
			factory.getColorMatrix();
			factory.getHistogram();
			factory.getBlur();
			factory.getThresholdScript();
			factory.getOverlayScript();
			factory.getBlendScript();
			factory.getImageArtScript();
		};
		// A plain thread keeps the script setup off the main thread, so onCreate does not wait for
		// it.
		new Thread(runnable).start();

		// A Callable lets FiltersManager and the blend branch fetch the current image at each
		// render instead of holding one bitmap.
		Callable<Bitmap> imageBitmapCallable = this::getSourceBitmap;

		FiltersManager manager = new FiltersManager(filtersFactory, bitmapCache, imageBitmapCallable, "item");


		// Loads run on the injected executor, and results go into the shared lruCache.
		picasso = new Picasso.Builder(this)
			.memoryCache(lruCache)
			.addRequestHandler(new RequestHandler() {

				@Override
				public boolean canHandleRequest(Request data) {
					// Only URIs with the "filter" scheme reach load; all other URIs are left to
					// Picasso's other handlers.
					return "filter".equals(data.uri.getScheme());
				}

				@Override
				public Result load(Request request, int networkPolicy) {

					Result result = null;

					// An authority that matches no case leaves result null. Every branch tags its
					// bitmap as LoadedFrom.DISK.
					switch (request.uri.getAuthority()) {
						case "cysatix": {
							SoftThresholdFilterData filterData = FilterUri.parseSoftThresholdUri(request.uri);
							Bitmap soft = manager.getSoftThresholdBitmap(filterData);
							result = new Result(soft, Picasso.LoadedFrom.DISK);
							break;
						}
						case "cysatix2": {
							MultiImageFilterData filterData = FilterUri.parseMultiImageUri(request.uri);
							Bitmap main = manager.getMultiImageBitmap(filterData);
							result = new Result(main, Picasso.LoadedFrom.DISK);
							break;
						}
						case "cysatixStyle": {
							CysatixStyleFilterData filterData = FilterUri.parseCysatixStyleUri(request.uri);
							// Cysatix style is a soft threshold built from the style's colors and
							// histogram, then blended over the source at full size, with its
							// softness.
							SoftThresholdFilterData data = ImmutableSoftThresholdFilterData.of(filterData.colors(), false, filterData.histogram());
							BlendFilterData mode = ImmutableBlendFilterData.builder()
								.setSoftness(filterData.softness())
								.setSizePercents(100)
								.setBlendMode(filterData.blendMode())
								.build();

							// The threshold layer is rendered first and then blended with the
							// source bitmap. The bitmap returned is normal, the one passed to
							// applyBlend.
							Bitmap soft = manager.getSoftThresholdBitmap(data);
							Bitmap normal = HelperFunctions.callSafely(imageBitmapCallable);
							FilterFunctions.applyBlend(filtersFactory.renderScript, filtersFactory.getBlendScript(), normal, soft, mode);
							result = new Result(normal, Picasso.LoadedFrom.DISK);
							break;
						}
						case "blend": {
							BlendFilterData filterData = FilterUri.parseBlendUri(request.uri);

							// The blend settings come wholly from the URI, and the source is the
							// provider's current bitmap.
							Bitmap output = FilterFunctions.applyBlendFilter(CysaTixApplication.this, filtersFactory, getSourceBitmap(), filterData);
							result = new Result(output, Picasso.LoadedFrom.DISK);
							break;
						}
						case "split": {
							SplitFilterData filterData = FilterUri.parseSplitUri(request.uri);
							// vertical swaps the roles. When true, the current bitmap is main and
							// the provided one is extra; when false, it is the reverse. The bitmap
							// returned is always extra.
							Bitmap main = filterData.vertical ? imageProvider.getCurrentBitmapByKey() : imageProvider.getProvidedBitmapByKey();
							Bitmap extra = filterData.vertical ? imageProvider.getProvidedBitmapByKey() : imageProvider.getCurrentBitmapByKey();
							// A count of 0 ignores position and uses half the width of extra, e.g.
							// width 1080 gives offset 540.
							int offset = filterData.count == 0 ? extra.getWidth() / 2 : filterData.position;

							ImageUtils.merge(extra, main, offset, filterData.count);

							result = new Result(extra, Picasso.LoadedFrom.DISK);
							break;
						}
						case "filtersList": {
							ListFiltersData filterData = FilterUri.parseListUri(request.uri);

							// The parsed filter list and the source bitmap are handed to
							// applyFilters.
							Bitmap output = FilterFunctionsKtKt.applyFilters(filtersFactory, getSourceBitmap(), filterData.filters);
							result = new Result(output, Picasso.LoadedFrom.DISK);
							break;
						}
					}
					return result;
				}
			})
			.executor(executor)
			.build();

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// callLogging wraps the asset listing, which declares IOException.
		if (fonts == null) {
			String[] fontFiles = HelperFunctions.callLogging(() -> getAssets().list("fonts"));
			fonts = loadFonts(this, fontFiles);
		}
	}

	/**
	 * Prefixes "fonts/" to each name to form the asset path, e.g. "a.ttf" becomes "fonts/a.ttf".
	 * An empty array gives an empty list.
	 */
	private static List<Typeface> loadFonts(Context context, String[] fontFiles) {
		List<Typeface> fonts = new ArrayList<>();
		for (String fontFile : fontFiles) {
			fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));
		}
		return fonts;
	}

	final Bitmap getSourceBitmap() {
		// Returns null while imageProvider has not been injected yet, and otherwise the provider's
		// current bitmap.
		if (imageProvider == null) return null;
		return imageProvider.getCurrentBitmapByKey();
	}
}
