package com.quavavel.cxrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavavel.cxrate.activities.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a new user would: the stand-in server, a location in Kyiv, SplashActivity, the
 * first-start pages (English, USD and EUR, Kyiv), then each activity the app starts. Prints what
 * each screen shows and saves it under target/screens. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Rule public final StandInServerRule server = new StandInServerRule();

	private int screens;

	@After
	public void leave() throws Exception {
		finishAll();
	}

	@Test
	public void newUser() throws Exception {
		App.isInMemory = false;
		giveLocation(50.45, 30.52);
		Activity activity = start(SplashActivity.class, null);
		show(activity, "splash");
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		show(activity, "language");
		tapRow(activity, "English");
		tap(activity, R.id.button3);
		settle();
		tapRow(activity, "USD");
		tapRow(activity, "EUR");
		show(activity, "currencies");
		tap(activity, R.id.button3);
		settle();
		show(activity, "city");
		tapRow(activity, "Kyiv");
		tap(activity, R.id.settings_cities_button_ok);
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			settle();
			show(activity, activity.getClass().getSimpleName());
		}
	}

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** Starts an activity as the platform does and keeps it for finishAll. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Leaves the started activities as the platform would, so no work of a test runs into the next. */
	static void finishAll() throws InterruptedException {
		for (ActivityController<?> controller : started) {
			controller.pause().stop().destroy();
		}
		started.clear();
		settle();
	}

	/** Gives the platform's location service a fix from both providers. */
	static void giveLocation(double lat, double lng) throws Exception {
		Context context = App.context;
		// CheckUtils keeps what it found at App.onCreate (and an earlier test's service): ask again
		for (String name : new String[]{"hardwareLocationCache", "locationManager"}) {
			Field field = CheckUtils.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK, true);
		ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			manager.setProviderEnabled(provider, true);
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lng);
			location.setAccuracy(20);
			location.setTime(System.currentTimeMillis());
			manager.simulateLocation(location);
		}
	}

	/** Runs posted work until the background tasks (requests) are done and nothing is left. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 5 && i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps the shown view with this id (hidden pages keep theirs). */
	static void tap(Activity activity, int id) {
		for (View view : views(activity.getWindow().getDecorView(), View.class)) {
			if (view.getId() == id && view.isShown()) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
	}

	/** Taps the first visible list row that shows the given text. */
	static void tapRow(Activity activity, String text) {
		for (ListView list : views(activity.getWindow().getDecorView(), ListView.class)) {
			for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				for (TextView view : views(row, TextView.class)) {
					if (text.contentEquals(view.getText())) {
						if (!row.performClick()) {
							list.performItemClick(row, i, list.getAdapter().getItemId(i));
						}
						return;
					}
				}
			}
		}
		throw new AssertionError("no row " + text);
	}

	private void show(Activity activity, String name) throws Exception {
		settle();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		for (TextView view : views(root, TextView.class)) {
			CharSequence text = view instanceof EditText && view.getText().length() == 0 ? view.getHint() : view.getText();
			if (view.isShown() && text != null && text.toString().trim().length() > 0) {
				texts.append(" | ").append(text.toString().trim().replace('\n', ' '));
			}
		}
		String file = String.format("%02d-%s", ++screens, name);
		System.out.println("[" + file + "] " + activity.getClass().getSimpleName() + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + file + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The views of a type in a tree, in drawing order. */
	static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}
}
