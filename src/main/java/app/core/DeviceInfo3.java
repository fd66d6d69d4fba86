/*
 * Gathers device, app and environment values for a data-collection framework through the two
 * overridden entry points of BaseDataProvider. buildDataPoints declares the rows this provider
 * offers, each tagged with the ActionType values it is gathered for. getValue turns a requested id
 * into one value, either computed inline or passed to one of the static helpers here. Each key,
 * label, path and error text is read from StringTable2 through StringDecoder at call time. Results
 * come back as FirstTag values, possibly empty, or as objects built with JsonObject, and a missing
 * system service or an unhandled state is reported as UnsupportedOperationException.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The class is final and holds no fields, so all state lives in the Android services and
 * preference stores it queries. The static helpers can be called without an instance, while the
 * two overrides are synchronized on the instance.
 */
@Keep
public final class DeviceInfo3 extends BaseDataProvider {

	/**
	 * Lookup order is the default preferences first, then the package-named private file. The
	 * first non-blank value wins, and the second store is consulted only when the first is blank.
	 * The value is cut to 16 Ki characters before it is stored in the object.
	 */
	public static Session3 loadStoredObject(Context context) {
		// The default preference store is checked before the package-named private file read
		// further down.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Every decode call in this method uses this one shared table.
		String[] k_tbl = StringTable2.strings;
		// When the key is absent, getString returns the decoded default, and that value goes
		// through the same blank test as a stored one.
		String stored = sp.getString(StringDecoder.decode(-168302357195074L, k_tbl), StringDecoder.decode(-168371076671810L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			JsonObject joBuilder = JsonObject.create();
			// The limit comes first and the text second in this call, so 16 * 1024 = 16384 is the
			// maximum number of characters kept.
			String v = TextHelper.truncate((16 * 1024), stored);
			joBuilder.putString(StringDecoder.decode(-168375371639106L, k_tbl), v);
			// The contains test keeps a missing companion integer out of the object instead of
			// writing the -1 fallback. If a value of another type is stored under that key,
			// SharedPreferences.getInt throws ClassCastException, and the exception leaves this
			// method.
			if (sp.contains(StringDecoder.decode(-168414026344770L, k_tbl))) {
				int i = sp.getInt(StringDecoder.decode(-168414026344770L, k_tbl), -1);
				// JsonObject.putInt takes the value first and the key second, which is the reverse
				// of putString above.
				joBuilder.putInt(i, StringDecoder.decode(-168577235102018L, k_tbl));
			}
			return joBuilder.build();
		}
		// The fallback store's file name is the package name joined to a decoded suffix, and it is
		// opened in MODE_PRIVATE. It is reached only when the default store gave a blank string.
		sp = context.getSharedPreferences((context.getPackageName() + StringDecoder.decode(-168628774709570L, k_tbl)), Context.MODE_PRIVATE);
		// The key matches the first lookup, but a separate decoded default is used here.
		stored = sp.getString(StringDecoder.decode(-168302357195074L, k_tbl), StringDecoder.decode(-168766213663042L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			JsonObject joBuilder = JsonObject.create();
			String v = TextHelper.truncate((16 * 1024), stored);
			joBuilder.putString(StringDecoder.decode(-168375371639106L, k_tbl), v);
			if (sp.contains(StringDecoder.decode(-168414026344770L, k_tbl))) {
				int i = sp.getInt(StringDecoder.decode(-168414026344770L, k_tbl), -1);
				joBuilder.putInt(i, StringDecoder.decode(-168577235102018L, k_tbl));
			}
			return joBuilder.build();
		}
		// Neither store held a non-blank string, so the caller gets an empty result rather than
		// null.
		return FirstTag.empty();
	}

	/**
	 * Reads a short stored string with the same two-store fallback as loadStoredObject, but
	 * returns it as a plain FirstTag. No companion integer is read, and the text is cut to 128
	 * characters instead of 16 Ki.
	 */
	public static FirstTag getStoredString(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String[] k_tbl = StringTable2.strings;
		// Absent keys yield the decoded default, which then faces the blank test like any stored
		// value.
		String stored = sp.getString(StringDecoder.decode(-168053249091906L, k_tbl), StringDecoder.decode(-168139148437826L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			// For example, a 200-character stored value comes back as its first 128 characters.
			String v = TextHelper.truncate(128, stored);
			return new FirstTag(v);
		}
		// This is the same package-named private file used by both loadStoredObject variants.
		sp = context.getSharedPreferences((context.getPackageName() + StringDecoder.decode(-168628774709570L, k_tbl)), Context.MODE_PRIVATE);
		stored = sp.getString(StringDecoder.decode(-168053249091906L, k_tbl), StringDecoder.decode(-168298062227778L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			String v = TextHelper.truncate(128, stored);
			return new FirstTag(v);
		}
		// A blank value in both stores leads to the empty result.
		return FirstTag.empty();
	}

	/**
	 * Works out the physical screen diagonal in inches from the pixel counts and the dots-per-inch
	 * in each direction, rounded to one decimal place.
	 */
	public static FirstTag getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// A null DisplayMetrics is reported as unsupported instead of causing a
		// NullPointerException in the arithmetic below.
		if (dm == null) {
			String[] k_tbl = StringTable2.strings;
			String err = StringDecoder.decode(-310096407505218L, k_tbl);
			throw new UnsupportedOperationException(err);
		}

		// Because xdpi is a float, the division is done in floating point. The result is the
		// screen width in inches, squared.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// Pythagoras, then rounding to tenths. Example: 1080 x 2400 px at 400 dpi each way gives
		// 2.7 and 6.0 inches; 7.29 + 36 = 43.29, its square root is about 6.5795, times 10 rounds
		// to 66, so the result is 6.6.
		double val = Math.round(Math.sqrt(x + y) * 10.0d) / 10.0d;

		return new FirstTag(val);
	}

	/**
	 * Returns false when Build.TAGS contains a decoded marker or any of ten decoded file paths
	 * exists, and true otherwise. No Context is needed because it reads only Build and the file
	 * system.
	 */
	public static FirstTag checkBuildTagsAndFiles() {
		String buildTags = Build.TAGS;
		String[] k_tbl = StringTable2.strings;

		// A null TAGS value skips this test and goes on to the file checks.
		if (buildTags != null && buildTags.contains(StringDecoder.decode(-164965167606082L, k_tbl))) {
			return FirstTag.ofBoolean(false);
		}

		// The ten paths are decoded before any of them is checked. The existence tests below use
		// short-circuit OR, so checking stops at the first path that exists.
		String path1 = StringDecoder.decode(-165008117279042L, k_tbl);
		String path2 = StringDecoder.decode(-165119786428738L, k_tbl);
		String path3 = StringDecoder.decode(-165158441134402L, k_tbl);
		String path4 = StringDecoder.decode(-165222865643842L, k_tbl);
		String path5 = StringDecoder.decode(-165291585120578L, k_tbl);
		String path6 = StringDecoder.decode(-165377484466498L, k_tbl);
		String path7 = StringDecoder.decode(-165459088845122L, k_tbl);
		String path8 = StringDecoder.decode(-165540693223746L, k_tbl);
		String path9 = StringDecoder.decode(-165643772438850L, k_tbl);
		String path10 = StringDecoder.decode(-165708196948290L, k_tbl);

		boolean anyExists = new File(path1).exists() || new File(path2).exists() || new File(path3).exists() || new File(path4).exists() || new File(path5).exists() || new File(path6).exists() || new File(path7).exists() || new File(path8).exists() || new File(path9).exists() || new File(path10).exists();

		// The result is inverted: finding any path gives false, and finding none gives true.
		if (anyExists == true) {
			return FirstTag.ofBoolean(false);
		} else {
			return FirstTag.ofBoolean(true);
		}
	}

	/**
	 * Reads one integer extra from the current sticky broadcast for a decoded action and maps it
	 * to a decoded label.
	 */
	public static FirstTag getStickyIntentState(Context context) {
		String[] k_tbl = StringTable2.strings;

		// Calling registerReceiver with a null receiver registers nothing. It returns the last
		// sticky Intent for the filter, or null if there is none.
		Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(-166159168514370L, k_tbl)));
		// A missing Intent or a missing extra is reported as unsupported, so the -1 fallback
		// passed to getIntExtra below is never used for a missing extra.
		if (intent == null || intent.hasExtra(StringDecoder.decode(-166322377271618L, k_tbl)) == false) {
			throw new UnsupportedOperationException(StringDecoder.decode(-166584370276674L, k_tbl));
		}

		int val = intent.getIntExtra(StringDecoder.decode(-166322377271618L, k_tbl), -1);

		// Values 2 through 5 each map to their own decoded label. Every other value, such as 1 or
		// 6, gets the default label.
		switch (val) {
		default:
			return new FirstTag(StringDecoder.decode(-166382506813762L, k_tbl));
		case 2:
			return new FirstTag(StringDecoder.decode(-166545715571010L, k_tbl));
		case 3:
			return new FirstTag(StringDecoder.decode(-166494175963458L, k_tbl));
		case 4:
			return new FirstTag(StringDecoder.decode(-166438341388610L, k_tbl));
		case 5:
			return new FirstTag(StringDecoder.decode(-166416866552130L, k_tbl));
		}
	}

	/**
	 * Classifies the active network by transport type, returning one of six decoded labels.
	 */
	public static FirstTag getNetworkType(Context context) {
		ConnectivityManager cm = SystemServices.getConnectivityManager(context);
		// getActiveNetwork returns null when no default network is connected, which is handled
		// first.
		Network activeNetwork = cm.getActiveNetwork();
		String[] k_tbl = StringTable2.strings;

		if (activeNetwork == null) {
			return new FirstTag(StringDecoder.decode(-169960214571330L, k_tbl));
		}

		// Capabilities can be null if the network disconnects between the two calls, so that case
		// gets its own label.
		NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);

		if (capabilities == null) {
			return new FirstTag(StringDecoder.decode(-169981689407810L, k_tbl));
		}
		// The order of checks decides the result: a network reporting both Wi-Fi and cellular
		// transports is labeled as Wi-Fi.
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			return new FirstTag(StringDecoder.decode(-170003164244290L, k_tbl));
		}
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return new FirstTag(StringDecoder.decode(-170024639080770L, k_tbl));
		}
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			return new FirstTag(StringDecoder.decode(-170063293786434L, k_tbl));
		}
		// Any other transport, such as VPN or Bluetooth, falls through to this catch-all label.
		return new FirstTag(StringDecoder.decode(-170089063590210L, k_tbl));
	}

	/**
	 * Maps UiModeManager's current mode type to a decoded label, with one label for each known
	 * Configuration constant and a fallback.
	 */
	public static FirstTag getUiModeType(Context context) {
		String[] k_tbl = StringTable2.strings;
		// The service name is decoded, and the result is cast directly. A wrong name would give
		// null, which the next check catches.
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(StringDecoder.decode(-167061111646530L, k_tbl));

		if (uiModeManager == null) {
			throw new UnsupportedOperationException(StringDecoder.decode(-167400414062914L, k_tbl));
		}

		// UI_MODE_TYPE_UNDEFINED has its own label, separate from the default branch, which
		// handles only values not listed here.
		switch (uiModeManager.getCurrentModeType()) {
		case Configuration.UI_MODE_TYPE_UNDEFINED:
			return new FirstTag(StringDecoder.decode(-167357464389954L, k_tbl));
		case Configuration.UI_MODE_TYPE_NORMAL:
			return new FirstTag(StringDecoder.decode(-167327399618882L, k_tbl));
		case Configuration.UI_MODE_TYPE_DESK:
			return new FirstTag(StringDecoder.decode(-167305924782402L, k_tbl));
		case Configuration.UI_MODE_TYPE_CAR:
			return new FirstTag(StringDecoder.decode(-167288744913218L, k_tbl));
		case Configuration.UI_MODE_TYPE_TELEVISION:
			return new FirstTag(StringDecoder.decode(-167241500272962L, k_tbl));
		case Configuration.UI_MODE_TYPE_APPLIANCE:
			return new FirstTag(StringDecoder.decode(-167198550600002L, k_tbl));
		case Configuration.UI_MODE_TYPE_WATCH:
			return new FirstTag(StringDecoder.decode(-167172780796226L, k_tbl));
		case Configuration.UI_MODE_TYPE_VR_HEADSET:
			return new FirstTag(StringDecoder.decode(-167125536155970L, k_tbl));
		default:
			return new FirstTag(StringDecoder.decode(-167091176417602L, k_tbl));
		}
	}

	/**
	 * This follows the same two-store fallback and 16 Ki character limit as loadStoredObject,
	 * but uses its own keys.
	 */
	public static Session3 loadStoredObjectAlt(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String[] k_tbl = StringTable2.strings;
		String stored = sp.getString(StringDecoder.decode(-169023911700802L, k_tbl), StringDecoder.decode(-169101221112130L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			JsonObject joBuilder = JsonObject.create();
			String v = TextHelper.truncate((16 * 1024), stored);
			joBuilder.putString(StringDecoder.decode(-169105516079426L, k_tbl), v);
			if (sp.contains(StringDecoder.decode(-169152760719682L, k_tbl))) {
				int i = sp.getInt(StringDecoder.decode(-169152760719682L, k_tbl), -1);
				joBuilder.putInt(i, StringDecoder.decode(-169376099019074L, k_tbl));
			}
			return joBuilder.build();
		}
		sp = context.getSharedPreferences((context.getPackageName() + StringDecoder.decode(-168628774709570L, k_tbl)), Context.MODE_PRIVATE);
		stored = sp.getString(StringDecoder.decode(-169023911700802L, k_tbl), StringDecoder.decode(-169603732285762L, k_tbl));
		if (!TextHelper.isBlank(stored)) {
			JsonObject joBuilder = JsonObject.create();
			String v = TextHelper.truncate((16 * 1024), stored);
			joBuilder.putString(StringDecoder.decode(-169105516079426L, k_tbl), v);
			if (sp.contains(StringDecoder.decode(-169152760719682L, k_tbl))) {
				int i = sp.getInt(StringDecoder.decode(-169152760719682L, k_tbl), -1);
				joBuilder.putInt(i, StringDecoder.decode(-169376099019074L, k_tbl));
			}
			return joBuilder.build();
		}
		return FirstTag.empty();
	}

	/**
	 * Reports whether notifications can reach the user by combining per-channel importance with
	 * the app-wide switch.
	 */
	public static FirstTag getNotificationStatus(Context context) {
		String[] k_tbl = StringTable2.strings;

		NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder.decode(-167529263081794L, k_tbl));
		// A null NotificationManager is reported as unsupported instead of being treated as
		// notifications being disabled.
		if (nm == null) {
			throw new UnsupportedOperationException(StringDecoder.decode(-167585097656642L, k_tbl));
		}

		// Notification channels exist only from API 26 (O). Older devices rely on
		// areNotificationsEnabled alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean allNotificationsDisabled = true;
			List<NotificationChannel> channels = nm.getNotificationChannels();
			for (NotificationChannel channel : channels) {
				// One channel with any importance other than IMPORTANCE_NONE is enough to stop the
				// scan.
				if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
					allNotificationsDisabled = false;
					break;
				}
			}
			// The emptiness check is needed because the flag starts true. With no channels, the
			// loop never clears it, and the app-wide switch decides instead. Example: three
			// channels all set to IMPORTANCE_NONE give false even if the app-wide switch is on.
			if (allNotificationsDisabled == true && channels.isEmpty() == false) {
				return FirstTag.ofBoolean(false);
			}
		}
		return FirstTag.ofBoolean(nm.areNotificationsEnabled());
	}

	/**
	 * Builds an identifier from the hash of the first signing certificate and the hash of the
	 * package name, joined by a decoded separator.
	 */
	public static FirstTag getAppSignatureHash(Context context) {
		String packageName = context.getPackageName();
		Signature[] signatures = PackageSignatures.getSigningCertificates(context, packageName);
		// An empty signature array is reported as unsupported. Only index 0 is used when several
		// certificates are returned.
		if (signatures.length == 0) {
			String[] k_tbl = StringTable2.strings;
			String err = StringDecoder.decode(-164823433685314L, k_tbl);
			throw new UnsupportedOperationException(err);
		}
		// String.hashCode of the certificate's hex text gives a stable int for the same
		// certificate, and Math.abs removes the sign in ordinary cases.
		int signatureHash = Math.abs(signatures[0].toCharsString().hashCode());
		String signaturePart = Integer.toString(signatureHash);
		int pkgNameHash = Math.abs(packageName.hashCode());
		String packagePart = Integer.toString(pkgNameHash);

		String[] k_tbl = StringTable2.strings;

		// The result reads signature part, separator, package part. Changing this order changes
		// every identifier produced.
		StringBuilder sb = new StringBuilder(signaturePart);
		sb.append(StringDecoder.decode(-164814843750722L, k_tbl));
		sb.append(packagePart);

		return new FirstTag(sb.toString());
	}

	/**
	 * Reads a single integer extra from the sticky broadcast for a decoded action and limits it to
	 * the range 0 to 100.
	 */
	public static FirstTag getStickyIntentPercent(Context context) {
		String[] k_tbl = StringTable2.strings;

		Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(-166717514262850L, k_tbl)));

		// As in getStickyIntentState, a missing Intent or a missing extra raises
		// UnsupportedOperationException instead of producing a number.
		if (intent == null || intent.hasExtra(StringDecoder.decode(-166880723020098L, k_tbl)) == false) {
			throw new UnsupportedOperationException(StringDecoder.decode(-166932262627650L, k_tbl));
		}

		// Clamping works on the raw extra, with no division by any scale. For example, 150 becomes
		// 100 and -5 becomes 0.
		return FirstTag.ofNumber(Math.min(100, Math.max(0, intent.getIntExtra(StringDecoder.decode(-166880723020098L, k_tbl), -1))));
	}

	/**
	 * Builds a new array on each call, with one DataRow per id that getValue handles, 35 rows in
	 * all. Each row has both boolean flags false and lists the ActionType values it belongs to.
	 */
	@Override
	public final synchronized DataPointBase[] buildDataPoints() {
		final DataPointBase[] dataPoints =
				{DataRow.create(StringDecoder.decode(-170217912609090L, StringTable2.strings), false, false, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170282337118530L, StringTable2.strings), false, false, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170359646529858L, StringTable2.strings), false, false, ActionType.Init),
						DataRow.create(StringDecoder.decode(-170394006268226L, StringTable2.strings), false, false, ActionType.Init, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170428366006594L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170467020712258L, StringTable2.strings), false, false, ActionType.Install, ActionType.Update, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170518560319810L, StringTable2.strings), false, false, ActionType.Install, ActionType.Update, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170591574763842L, StringTable2.strings), false, false, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170621639534914L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170673179142466L, StringTable2.strings), false, false, ActionType.Install, ActionType.SessionBegin, ActionType.SessionEnd, ActionType.Event),
						DataRow.create(StringDecoder.decode(-170690359011650L, StringTable2.strings), false, false, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170750488553794L, StringTable2.strings), false, false, ActionType.Install),
						DataRow.create(StringDecoder.decode(-170806323128642L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170853567768898L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170909402343746L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-170965236918594L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171021071493442L, StringTable2.strings), false, false, ActionType.Init, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171051136264514L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171081201035586L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171111265806658L, StringTable2.strings), false, false, ActionType.Install, ActionType.Update),
						DataRow.create(StringDecoder.decode(-171158510446914L, StringTable2.strings), false, false, ActionType.Install, ActionType.Update),
						DataRow.create(StringDecoder.decode(-171197165152578L, StringTable2.strings), false, false, ActionType.Install, ActionType.PushTokenAdd, ActionType.PushTokenRemove, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171227229923650L, StringTable2.strings), false, false, ActionType.Init, ActionType.Install, ActionType.Update, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171274474563906L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171351783975234L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171433388353858L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171463453124930L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171527877634370L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171588007176514L, StringTable2.strings), false, false, ActionType.Install, ActionType.PushTokenAdd, ActionType.PushTokenRemove, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171626661882178L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171661021620546L, StringTable2.strings), false, false, ActionType.Install, ActionType.PushTokenAdd, ActionType.PushTokenRemove, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171755510901058L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171789870639426L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171824230377794L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
						DataRow.create(StringDecoder.decode(-171858590116162L, StringTable2.strings), false, false, ActionType.Install, ActionType.Event, ActionType.SessionBegin, ActionType.SessionEnd),
				};
		return dataPoints;
	}

	@Override
	public final synchronized Session3 getValue(Context context, PluginContext ctx, String id, List idArgs, List methodArgs) throws Exception {

		// The ids are only known in encoded form, so map the hash of the requested id to a handler index first.
		int which;
		// The equals check in each case guards against another string with the same hash, which
		// sets which to -1 and so reaches the throwing default below.
		switch (id.hashCode()) {
		case -2086471997:
			which = id.equals(StringDecoder.decode(-173602346838338L, StringTable2.strings)) ? 0 : -1;
			break;
		case -2076227591:
			which = id.equals(StringDecoder.decode(-173563692132674L, StringTable2.strings)) ? 1 : -1;
			break;
		case -1969347631:
			which = id.equals(StringDecoder.decode(-173507857557826L, StringTable2.strings)) ? 2 : -1;
			break;
		case -1958212269:
			which = id.equals(StringDecoder.decode(-173443433048386L, StringTable2.strings)) ? 3 : -1;
			break;
		case -1613589672:
			which = id.equals(StringDecoder.decode(-173404778342722L, StringTable2.strings)) ? 4 : -1;
			break;
		case -1335157162:
			which = id.equals(StringDecoder.decode(-173374713571650L, StringTable2.strings)) ? 5 : -1;
			break;
		case -1331545845:
			which = id.equals(StringDecoder.decode(-173344648800578L, StringTable2.strings)) ? 6 : -1;
			break;
		case -1331545830:
			which = id.equals(StringDecoder.decode(-173314584029506L, StringTable2.strings)) ? 7 : -1;
			break;
		case -1211390364:
			which = id.equals(StringDecoder.decode(-173250159520066L, StringTable2.strings)) ? 8 : -1;
			break;
		case -1097462182:
			which = id.equals(StringDecoder.decode(-173220094748994L, StringTable2.strings)) ? 9 : -1;
			break;
		case -906980544:
			which = id.equals(StringDecoder.decode(-173190029977922L, StringTable2.strings)) ? 10 : -1;
			break;
		case -901870406:
			which = id.equals(StringDecoder.decode(-173138490370370L, StringTable2.strings)) ? 11 : -1;
			break;
		case -877252910:
			which = id.equals(StringDecoder.decode(-173078360828226L, StringTable2.strings)) ? 12 : -1;
			break;
		case -810883302:
			which = id.equals(StringDecoder.decode(-173048296057154L, StringTable2.strings)) ? 13 : -1;
			break;
		case -807062458:
			which = id.equals(StringDecoder.decode(-173013936318786L, StringTable2.strings)) ? 14 : -1;
			break;
		case -600298101:
			which = id.equals(StringDecoder.decode(-172958101743938L, StringTable2.strings)) ? 15 : -1;
			break;
		case -439099282:
			which = id.equals(StringDecoder.decode(-172923742005570L, StringTable2.strings)) ? 16 : -1;
			break;
		case -417046774:
			which = id.equals(StringDecoder.decode(-172876497365314L, StringTable2.strings)) ? 17 : -1;
			break;
		case -345765233:
			which = id.equals(StringDecoder.decode(-172799187953986L, StringTable2.strings)) ? 18 : -1;
			break;
		case -184604772:
			which = id.equals(StringDecoder.decode(-172721878542658L, StringTable2.strings)) ? 19 : -1;
			break;
		case 97672:
			which = id.equals(StringDecoder.decode(-172704698673474L, StringTable2.strings)) ? 20 : -1;
			break;
		case 672836989:
			which = id.equals(StringDecoder.decode(-172657454033218L, StringTable2.strings)) ? 21 : -1;
			break;
		case 816209642:
			which = id.equals(StringDecoder.decode(-172562964752706L, StringTable2.strings)) ? 22 : -1;
			break;
		case 839674195:
			which = id.equals(StringDecoder.decode(-172507130177858L, StringTable2.strings)) ? 23 : -1;
			break;
		case 955826371:
			which = id.equals(StringDecoder.decode(-172472770439490L, StringTable2.strings)) ? 24 : -1;
			break;
		case 1014375387:
			which = id.equals(StringDecoder.decode(-172416935864642L, StringTable2.strings)) ? 25 : -1;
			break;
		case 1167648233:
			which = id.equals(StringDecoder.decode(-172378281158978L, StringTable2.strings)) ? 26 : -1;
			break;
		case 1241166251:
			which = id.equals(StringDecoder.decode(-172318151616834L, StringTable2.strings)) ? 27 : -1;
			break;
		case 1420630150:
			which = id.equals(StringDecoder.decode(-172270906976578L, StringTable2.strings)) ? 28 : -1;
			break;
		case 1569071410:
			which = id.equals(StringDecoder.decode(-172236547238210L, StringTable2.strings)) ? 29 : -1;
			break;
		case 1569083490:
			which = id.equals(StringDecoder.decode(-172202187499842L, StringTable2.strings)) ? 30 : -1;
			break;
		case 1569084957:
			which = id.equals(StringDecoder.decode(-172167827761474L, StringTable2.strings)) ? 31 : -1;
			break;
		case 1735689732:
			which = id.equals(StringDecoder.decode(-172090518350146L, StringTable2.strings)) ? 32 : -1;
			break;
		case 1741791591:
			which = id.equals(StringDecoder.decode(-172008913971522L, StringTable2.strings)) ? 33 : -1;
			break;
		case 2118140562:
			which = id.equals(StringDecoder.decode(-171935899527490L, StringTable2.strings)) ? 34 : -1;
			break;
		default:
			which = -1;
			break;
		}

		// Each index matches one case label below. Indices 4 and 9 share a handler.
		switch (which) {
		case 0:
			// Whatever DeviceState.isEnabled returns is passed through as a boolean FirstTag.
			return DeviceState.isEnabled(context) ? FirstTag.ofBoolean(true) : FirstTag.ofBoolean(false);

		case 1: {
			String tz = TimeZone.getDefault().getID();
			return new FirstTag(tz);
		}

		case 2: {
			String deviceMan = Build.MANUFACTURER;
			return new FirstTag(deviceMan);
		}

		case 3: {
			long msPastEpoch = 0;
			try {
				// A failed lookup is ignored and leaves 0, so the result is 0 seconds instead of
				// an exception.
				msPastEpoch = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			} catch (Throwable e) {
			}
			// Milliseconds are converted to whole seconds by integer division, so 1,234,567 ms
			// becomes 1,234 s.
			long secsPastEpoch = (msPastEpoch / 1000L);
			return new FirstTag(secsPastEpoch);
		}

		case 4:
		case 9: {
			String[] k_tbl = StringTable2.strings;

			// The result is language code, decoded separator, country code, both taken from the
			// default Locale when the call is made. Either part can be empty if the Locale has
			// none.
			StringBuilder sb = new StringBuilder(Locale.getDefault().getLanguage());
			sb.append(StringDecoder.decode(-173808505268546L, k_tbl));
			sb.append(Locale.getDefault().getCountry());

			return new FirstTag(sb.toString());
		}

		case 5: {
			String[] k_tbl = StringTable2.strings;
			// The result is model, then a decoded separator, then brand.
			StringBuilder sb = new StringBuilder(Build.MODEL);
			sb.append(StringDecoder.decode(-173799915333954L, k_tbl));
			sb.append(Build.BRAND);
			return new FirstTag(sb.toString());
		}

		case 6: {
			final String[] k_tbl = StringTable2.strings;
			// The window service name is decoded. A null result is reported as unsupported.
			WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(-309937493715266L, k_tbl));
			if (wm == null) {
				throw new UnsupportedOperationException(StringDecoder.decode(-309967558486338L, k_tbl));
			}
			Display display = wm.getDefaultDisplay();
			Point sizeY = new Point();
			// getRealSize gives the full display size without taking away system bars, so this
			// height can be larger than the app's usable area. It also follows the current
			// rotation.
			display.getRealSize(sizeY);

			return FirstTag.ofNumber(sizeY.y);
		}

		case 7: {
			final String[] k_tbl = StringTable2.strings;
			WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(-309937493715266L, k_tbl));
			if (wm == null) {
				throw new UnsupportedOperationException(StringDecoder.decode(-309967558486338L, k_tbl));
			}
			Display display = wm.getDefaultDisplay();
			Point sizeX = new Point();
			// Case 7 repeats the lookup done in case 6 but returns the x size, which is the full
			// width.
			display.getRealSize(sizeX);

			return FirstTag.ofNumber(sizeX.x);
		}

		case 8:
			return getStickyIntentState(context);

		case 10:
			return getAppSignatureHash(context);

		case 11: {
			// versionCode is the int form of the app version, turned into a String here.
			// getPackageInfo can throw NameNotFoundException, and that exception is passed on to
			// the caller.
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return new FirstTag(Integer.toString(versionCode));
		}

		case 12:
			return getStickyIntentPercent(context);

		case 13: {
			String[] k_tbl = StringTable2.strings;
			// The audio service name is decoded. A null manager is reported as unsupported.
			AudioManager am = (AudioManager) context.getSystemService(StringDecoder.decode(-166008844659010L, k_tbl));
			if (am == null) {
				throw new UnsupportedOperationException(StringDecoder.decode(-166034614462786L, k_tbl));
			}

			double maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			double currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The music stream volume is turned into a fraction rounded to four decimals. Example:
			// 7 of 15 gives 0.46666…, which becomes 0.4667. A maximum of 0 with a volume of 0
			// gives NaN, which Math.round turns into 0, so the result is 0.0.
			double val = Math.round((currentVolume * 1.0) / maxVolume * 10000.0) / 10000.0;
			// The clamps keep the final value between 0.0 and 1.0 whatever the division produced.
			val = Math.max(0.0, val);
			val = Math.min(1.0, val);

			return new FirstTag(val);
		}

		case 14: {
			return new FirstTag(context.getPackageName());
		}

		case 15: {
			// availableProcessors can change while running. The floor of 1 keeps the reported
			// count positive.
			int val = Runtime.getRuntime().availableProcessors();
			val = Math.max(1, val);
			return FirstTag.ofNumber(val);
		}

		case 16:
			return getUiModeType(context);

		case 17:
			// densityDpi is the general density bucket, not the measured xdpi or ydpi used in
			// getScreenSize.
			return FirstTag.ofNumber(context.getResources().getDisplayMetrics().densityDpi);

		case 18: {
			String installerPkgID = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			// A null installer package name is mapped to the empty result instead of a FirstTag
			// holding null.
			return installerPkgID != null ? new FirstTag(installerPkgID) : FirstTag.empty();
		}

		case 19:
			return getNetworkType(context);

		case 20: {
			long currentEpochMillis = System.currentTimeMillis();
			long sinceBootMillis = SystemClock.elapsedRealtime();
			// The boot time is estimated as wall-clock time minus time since boot. Example:
			// 1,700,000,000,000 ms now minus 3,600,000 ms since boot gives 1,699,996,400,000.
			// Changing the wall clock moves this estimate, while elapsedRealtime keeps counting
			// through deep sleep.
			long bootTimeMillis = currentEpochMillis - sinceBootMillis;
			return new FirstTag(bootTimeMillis);
		}

		case 21: {
			String[] k_tbl = StringTable2.strings;
			// A decoded prefix is put in front of Build.VERSION.RELEASE.
			StringBuilder sb = new StringBuilder(StringDecoder.decode(-173761260628290L, k_tbl));
			sb.append(Build.VERSION.RELEASE);
			return new FirstTag(sb.toString());
		}

		case 22:
			return getNotificationStatus(context);

		case 23: {
			// Reads a JVM system property whose name is decoded. A null result is mapped to empty.
			String v = System.getProperty(StringDecoder.decode(-173726900889922L, StringTable2.strings));
			if (v != null) {
				return new FirstTag(v);
			}
			return FirstTag.empty();
		}

		case 24: {
			// Returns an object with two integers, minSdkVersion and targetSdkVersion from
			// ApplicationInfo, each under its own decoded key. putInt again takes the value before
			// the key.
			JsonObject jsonObjectBuilder = JsonObject.create();
			int sdkVersion;
			sdkVersion = context.getApplicationInfo().minSdkVersion;

			String[] k_tbl = StringTable2.strings;
			jsonObjectBuilder.putInt(sdkVersion, StringDecoder.decode(-164733239372098L, k_tbl));
			sdkVersion = context.getApplicationInfo().targetSdkVersion;
			jsonObjectBuilder.putInt(sdkVersion, StringDecoder.decode(-164767599110466L, k_tbl));
			return jsonObjectBuilder.build();
		}

		case 25: {
			String buildProduct = Build.PRODUCT;
			return new FirstTag(buildProduct);
		}

		case 26: {
			// loadLabel resolves the label resource for the current locale, or falls back to
			// another name when no label is set, so the text depends on locale.
			String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			return new FirstTag(appLabel);
		}

		case 27:
			return getScreenSize(context);

		case 28:
			return checkBuildTagsAndFiles();

		case 29:
			return loadStoredObjectAlt(context);

		case 30:
			return loadStoredObject(context);

		case 31:
			return getStoredString(context);

		case 32: {
			// Reads an integer system setting named by a decoded key. This getInt form has no
			// default and throws SettingNotFoundException when the setting is missing.
			int currentBrightness = Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(-165755441588546L, StringTable2.strings));
			// Dividing by 255 scales the setting to a fraction, rounded to four places. Example:
			// 128 / 255 = 0.50196…, which becomes 0.502. Values above 255 are clamped to 1.0.
			double val = currentBrightness / 255.0;
			val = Math.round(val * 10000.0) / 10000.0;
			val = Math.max(0.0, val);
			val = Math.min(1.0, val);

			return new FirstTag(val);
		}

		case 33: {
			// Only landscape and portrait have labels. Any other orientation value, including
			// undefined, raises UnsupportedOperationException.
			int orientation = context.getResources().getConfiguration().orientation;
			String[] k_tbl = StringTable2.strings;
			switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				return new FirstTag(StringDecoder.decode(-165832750999874L, k_tbl));
			case Configuration.ORIENTATION_PORTRAIT:
				return new FirstTag(StringDecoder.decode(-165875700672834L, k_tbl));
			default:
				throw new UnsupportedOperationException(StringDecoder.decode(-165914355378498L, k_tbl));
			}
		}

		case 34: {
			// versionName can be null when the manifest does not set it, and that case gives the
			// empty result.
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (versionName != null) {
				return new FirstTag(versionName);
			} else {
				return FirstTag.empty();
			}
		}

		default:
			// This is reached when which is -1, either because the hash is unknown or because the
			// hash matched but the string did not.
			throw new Exception(StringDecoder.decode(-173653886445890L, StringTable2.strings));
		}
	}
}
