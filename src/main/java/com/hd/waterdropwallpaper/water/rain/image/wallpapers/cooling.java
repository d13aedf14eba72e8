/*
 * Shows a horizontal Gallery of bundled wallpaper thumbnails, decodes the selected raw image in
 * the background as a full-size preview, and lets the user set it as wallpaper, save it to
 * Downloads or share it through a FileProvider content URI. At creation it first copies key/value
 * strings from a bundled raw resource into the "farmington" preferences, then reads many of them
 * into fields that later build preference keys, paths and file names. It then settles on one
 * AppConfig by comparing the local stamp "kriday" with a stamp in a Firebase Realtime Database
 * node, uploading or fetching whichever side is missing or differs. applyConfigRules then reads
 * the stored JSON to decide the AdHelper calls. Gallery views, resumes and the set/save/share
 * actions update counters in the same preferences and may call AdHelper again through
 * celebrateAction or onResume.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class cooling extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Every preference read and write in this class uses this file name with MODE_PRIVATE.
	 */
	private static final String prefsName = "farmington";

	/**
	 * Adapter positions index thumbIds, while the same gallery position indexes rawIds when
	 * decoding, setting or sharing, so both lists need the same order and length; a name whose
	 * identifier resolves to 0 is dropped from its list only.
	 */
	private ArrayList<Integer> thumbIds;
	private ArrayList<Integer> rawIds;
	/**
	 * The preview decode in progress; onPostExecute clears it after a successful load, and
	 * onItemSelected and onDestroy cancel it.
	 */
	private LoadWallpaperTask loadTask;
	private ImageView previewView;
	/**
	 * The bitmap now in the preview, recycled when a newer decode replaces it.
	 */
	private Bitmap loadedBitmap;
	private Gallery gallery;
	/**
	 * While true, onItemSelected starts no new decode.
	 */
	boolean loadBlocked;

	/**
	 * 1 means save and 2 means share; it carries the requested action across the permission dialog
	 * so onRequestPermissionsResult can finish it.
	 */
	int pendingAction;
	String selectedName;

	String defaultNumber = "";

	DatabaseReference dRef;
	/**
	 * smallCache holds the config and stamp read from local preferences, fireBaseCache the last
	 * snapshot fetched from the database.
	 */
	Place smallCache, fireBaseCache;

	FirebaseDatabase database;

	String rootPath;
	/**
	 * viewer is the reference stamp parsed from "endpoint"; local and remote stamps are compared
	 * against it.
	 */
	long viewer, counterForInsertAd, showThreshold;
	/**
	 * counterForShow is parsed from the same "endpoint" text as viewer and is the upper bound for
	 * every random value drawn in onCreate.
	 */
	int viewCounter = 0, counterForShow, permissionRequestCode;
	/**
	 * Boxed, so firebaseTime can stay null until the remote read returns.
	 */
	Long localConfigTime, firebaseTime;
	/**
	 * resumeCount counts onResume calls since onCreate; celebrateCount counts how often getView
	 * has triggered celebrateAction.
	 */
	long resumeCount, celebrateCount;
	/**
	 * Set to true by both callbacks of the single remote read.
	 */
	boolean isConfigRead;

	String valet;
	String honour;
	String active;

	String nylonTag;

	String typoTag;
	String neelmadhavTag;
	String secondaryCode;
	String defaultZine;
	AppConfig cached;
	AppConfig currentConfig;

	SharedPreferences prefs;
	/**
	 * Re-created from prefs at several points; each write path calls apply and then fetches prefs
	 * again.
	 */
	SharedPreferences.Editor editor;
	String aliceEmailCache;
	String yearbookState;
	String watchers;
	String nishantTag;
	String launchState;
	String launchTag;
	String scrollTag;
	String baseState;
	String primaryCode;
	String bulletinsTag;
	String errorSuffix;
	String imageType;
	String shareFolder;
	String dot;
	String nameSeparator;
	String husrat;
	String pathSeparator;
	String shareExtension;
	String imageExtension;
	String petroleumcompanies;
	String bridlewood;
	String descargar;
	String expectedCode;
	String resourceType;
	String chooserTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Both counters start over with each creation of the activity.
		resumeCount = 0;
		celebrateCount = 0;
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		editor = prefs.edit();
		// Has to run before the getString calls below, because it writes the keys they read.
		loadPreferencesFromRaw();
		// Empty string used as the default for every lookup below, so a missing key yields "".
		aliceEmailCache = "";
		defaultNumber = prefs.getString("kantimoy", aliceEmailCache);
		watchers = prefs.getString("watchers", aliceEmailCache);
		yearbookState = prefs.getString("yearbook", aliceEmailCache);
		typoTag = prefs.getString("typo", aliceEmailCache);

		nishantTag = prefs.getString("nishant", aliceEmailCache);
		launchState = prefs.getString("subash", aliceEmailCache);
		launchTag = prefs.getString("forte", aliceEmailCache);
		scrollTag = prefs.getString("framework", aliceEmailCache);
		baseState = prefs.getString("steven", aliceEmailCache);
		primaryCode = prefs.getString("relevance", aliceEmailCache);
		secondaryCode = prefs.getString("bandhul",
				aliceEmailCache);
		neelmadhavTag =
				prefs.getString("neelmadhav", aliceEmailCache);
		bulletinsTag = prefs.getString("bulletins", aliceEmailCache);
		nylonTag = prefs.getString("nylon", aliceEmailCache);

		rootPath = prefs.getString("sanitation", aliceEmailCache);
		valet = prefs.getString("valet", aliceEmailCache);
		honour = prefs.getString("honour", aliceEmailCache);
		active = prefs.getString("active", aliceEmailCache);
		defaultZine = prefs.getString("merlin", aliceEmailCache);
		errorSuffix = prefs.getString("oni", aliceEmailCache);
		imageType = prefs.getString("beats", aliceEmailCache);
		shareFolder = prefs.getString("ulagan", aliceEmailCache);
		dot = prefs.getString("correct", aliceEmailCache);
		nameSeparator = prefs.getString("sushanta", aliceEmailCache);

		husrat = prefs.getString("bulldogs", aliceEmailCache);
		pathSeparator = prefs.getString("fudge", aliceEmailCache);
		shareExtension = prefs.getString("href", aliceEmailCache);
		imageExtension = prefs.getString("pushes", aliceEmailCache);

		petroleumcompanies = prefs.getString("donations", aliceEmailCache);
		bridlewood = prefs.getString("reject", aliceEmailCache);
		descargar = prefs.getString("avalon", aliceEmailCache);
		watchers = prefs.getString("watchers", aliceEmailCache);

		expectedCode = prefs.getString("zeeshan", aliceEmailCache);
		resourceType = prefs.getString("mosquito", aliceEmailCache);
		chooserTitle = prefs.getString("back", aliceEmailCache);

		// Long.parseLong and Integer.parseInt throw NumberFormatException unless the stored text
		// is numeric, which aborts onCreate.
		viewer = Long.parseLong(prefs.getString("endpoint", defaultNumber));
		counterForInsertAd = Long.parseLong(prefs.getString("closeouts", defaultNumber));
		counterForShow = Integer.parseInt(prefs.getString("endpoint", defaultNumber));
		try{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = pInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

		viewCounter = 0;
		// Called once per creation, before any rule below can call into AdHelper.
		AdHelper.init(this);

		// nextInt(n) returns 0..n-1, so showThreshold falls in 1..counterForShow; with
		// counterForShow 10 it is 1..10, and a value of 0 or less makes nextInt throw
		// IllegalArgumentException.
		showThreshold = new Random().nextInt(counterForShow) + 1;

		editor = prefs.edit();

		// onResume reads "interpret" back.
		editor.putString("interpret",launchState);

		// "lemma" counts launches across runs, while the three counters below restart at 0 each
		// creation; onWallpaperSet and recordShare increment "gloryhole" and "dressed".
		editor.putLong("lemma",prefs.getLong("lemma",0)+1);
		editor.putLong("gloryhole",0);
		editor.putLong("dressed", 0);
		editor.putLong("originals",0);

		// Each tag gets its own random value in 1..counterForShow, stored under "require" followed
		// by the tag.
		long blendinglock = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+typoTag,blendinglock);
		long bubblingAchikoKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+nishantTag,bubblingAchikoKey);
		long bodyKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+launchTag,bodyKey);
		long balewadiKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+scrollTag,balewadiKey);
		long maxKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+primaryCode,maxKey);
		long KeyPattyMelt = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+secondaryCode,KeyPattyMelt);
		long whiteRabbitKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+bulletinsTag,whiteRabbitKey);
		long alcoholKey = new Random().nextInt(counterForShow)+1;
		editor.putLong("require"+nylonTag,alcoholKey);

		// Every ad condition in this class requires "acquire" to be true; applyConfigRules may
		// clear it, and this line sets it again on every launch.
		editor.putBoolean("acquire",true);

		// Gates the diagnostic toasts below; cleared on each launch and set by applyConfigRules
		// when the config's zine equals active.
		editor.putBoolean("prithviraj",false);

		editor.putString("magan",prefs.getString("trinity",aliceEmailCache));

		// apply writes to disk asynchronously, but the in-memory preferences hold the new values
		// at once, so the reads that follow see them.
		editor.apply();

		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		// Builds the gallery before any config work, so thumbnails appear whatever the network
		// does.
		initViews();

		Gson gson = new Gson();
		// "landmarks" holds the AppConfig JSON and "kriday" its stamp; an empty string means
		// nothing is stored, and localConfigTime stays 0.
		String json = prefs.getString("landmarks", aliceEmailCache);
		smallCache = new Place();
		localConfigTime = (long) 0;
		if (!json.equals(aliceEmailCache)) {

			smallCache.details = gson.fromJson(json, AppConfig.class);
			localConfigTime = prefs.getLong("kriday", (long) 0);

			smallCache.latitude = localConfigTime;

		}

		// With no stored config, saveLocalConfig writes one built from the default keys with stamp
		// viewer, so localConfigTime becomes viewer.
		if (localConfigTime == (long) 0) {
			saveLocalConfig();
			localConfigTime = viewer;
		}

		boolean isNetwork = isNetworkConnected();
		// Offline, the stored config is used only when its stamp is at least viewer; otherwise no
		// rules run this launch.
		if (!isNetwork) {
			if (localConfigTime >= viewer)
				applyConfigRules();
		} else {
			try {
				boolean isPlayService = isPlayServicesAvailable(this);
				if (isPlayService) {
					// Cleared first so that only a value from this read is compared below.
					firebaseTime = null;
					database = FirebaseDatabase.getInstance();
					dRef = database.getReference(rootPath
							+ prefs.getString("conversely", aliceEmailCache)).child("latitude");
					isConfigRead = false;
					// A single read of the "latitude" child of the node named by rootPath plus the
					// "conversely" preference; that child holds the remote stamp.
					database.getReference(rootPath
							+ prefs.getString("conversely", aliceEmailCache)).child("latitude")
							.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							isConfigRead = true;
							firebaseTime = dataSnapshot.getValue(Long.class);
							// A missing remote stamp means the node does not exist yet, so local
							// defaults are uploaded and the remote stamp is taken as viewer.
							if (firebaseTime == null) {
								uploadRemoteConfig();
								firebaseTime = viewer;
							}
							// Long.equals compares values; with both stamps at 5 the stored local
							// config is current and is applied without a fetch.
							if (firebaseTime.equals(localConfigTime))
								applyConfigRules();
							else {
								// A remote stamp of 999 leaves the choice to the local stamp: when
								// it is at least viewer the stored config is applied, otherwise
								// the full node is fetched.
								if (firebaseTime == (long) 999) {

									if (localConfigTime >= viewer) {
										applyConfigRules();
									} else {
										fetchRemoteSnapshot();
									}
								} else {
									// Any other mismatch fetches the full node;
									// fetchRemoteSnapshot overwrites the local config and stamp
									// and then applies the rules.
									fetchRemoteSnapshot();
								}

							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							// On a failed read the error shows only when the "prithviraj" flag is
							// set, and the same local-stamp check decides whether rules run.
							isConfigRead = true;
							boolean dbug = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean("prithviraj", false);
							if (dbug)
								Toast.makeText(cooling.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							if (localConfigTime >= viewer)
								applyConfigRules();
						}
					});
				} else {
					// Without Play services no remote read is tried; the fallback is the same as
					// offline.
					boolean dbug = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean("prithviraj", false);
					if (dbug)
						Toast.makeText(this, "deepthroat", Toast.LENGTH_LONG).show();
					if (localConfigTime >= viewer)
						applyConfigRules();
				}
			} catch (Exception e) {
				// Any exception while setting up the read falls back the same way.
				boolean dbug = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean("prithviraj", false);
				if (dbug)
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				if (localConfigTime >= viewer)
					applyConfigRules();
			}
		}

	}

	private void requestStoragePermissions() {

		// Requests write then read storage access; onRequestPermissionsResult looks only at the
		// first result, the write grant.
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

	}

	/**
	 * setValue replaces the whole node, stamp and config together. The fields must stay in step
	 * with saveLocalConfig, because both sides are read back as AppConfig.
	 */
	private void uploadRemoteConfig() {

		cached = new AppConfig();
		// Each numeric field is parsed from preference text, so a non-numeric value throws
		// NumberFormatException.
		cached.arulchelvan = Long.parseLong(prefs.getString("tights", aliceEmailCache));
		cached.changelog = (long) 0;
		cached.supratik =
				Long.parseLong(prefs.getString("raise", aliceEmailCache));
		cached.removal = Long.parseLong(prefs.getString("saab", aliceEmailCache));
		cached.sustained = Long.parseLong(prefs.getString("northern", aliceEmailCache));
		cached.jalal = prefs.getString("ballroom", aliceEmailCache);
		cached.wash = prefs.getString("patio", aliceEmailCache);
		cached.pronounced = prefs.getString("hutchinson", aliceEmailCache);
		cached.zine = defaultZine;

		cached.skies11 = aliceEmailCache;
		cached.skies12 = aliceEmailCache;

		cached.skies21 = aliceEmailCache;
		cached.skies22 = aliceEmailCache;

		cached.skies31 = aliceEmailCache;
		cached.skies32 = aliceEmailCache;

		cached.skies41 = aliceEmailCache;
		cached.skies42 = aliceEmailCache;
		// latitude carries the stamp and details the config; fetchRemoteSnapshot reads this same
		// shape back with getValue(Place.class).
		Place myStore = new Place();
		myStore.latitude = viewer;
		myStore.details = cached;
		database.getReference(rootPath
				+ prefs.getString("conversely", aliceEmailCache)).setValue(
				myStore);

	}

	/**
	 * Builds the same AppConfig as uploadRemoteConfig, but stores it as JSON under "landmarks"
	 * with viewer under "kriday", so a fresh install gets a local copy stamped equal to viewer.
	 */
	private void saveLocalConfig() {

		cached = new AppConfig();
		cached.arulchelvan = Long.parseLong(prefs.getString("tights", aliceEmailCache));
		cached.changelog = (long) 0;
		cached.supratik =
				Long.parseLong(prefs.getString("raise", aliceEmailCache));
		cached.removal = Long.parseLong(prefs.getString("saab", aliceEmailCache));
		cached.sustained = Long.parseLong(prefs.getString("northern", aliceEmailCache));
		cached.jalal = prefs.getString("ballroom", aliceEmailCache);
		cached.wash = prefs.getString("patio", aliceEmailCache);
		cached.pronounced = prefs.getString("hutchinson", aliceEmailCache);
		cached.zine = defaultZine;

		cached.skies11 = aliceEmailCache;
		cached.skies12 = aliceEmailCache;

		cached.skies21 = aliceEmailCache;
		cached.skies22 = aliceEmailCache;

		cached.skies31 = aliceEmailCache;
		cached.skies32 = aliceEmailCache;

		cached.skies41 = aliceEmailCache;
		cached.skies42 = aliceEmailCache;
		Gson gson = new Gson();
		String cachedJson = gson.toJson(cached);

		editor.putLong("kriday", viewer);

		editor.putString("landmarks", cachedJson);

		editor.apply();
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

	}

	/**
	 * Reads the whole node as a Place; a missing node gives null, in which case nothing is stored
	 * and no rules run.
	 */
	private void fetchRemoteSnapshot() {
		database.getReference(rootPath
				+ prefs.getString("conversely", aliceEmailCache)).addListenerForSingleValueEvent(
				new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						fireBaseCache = null;
						fireBaseCache = dataSnapshot.getValue(Place.class);
						if (fireBaseCache != null) {

							editor = prefs.edit();
							Gson gson = new Gson();
							String cachedJson = gson.toJson(fireBaseCache.details);

							editor.putString("landmarks", cachedJson);
							// Storing the remote stamp makes the next launch find both stamps
							// equal and skip this fetch while the remote side is unchanged.
							editor.putLong("kriday", fireBaseCache.latitude);

							editor.apply();
							prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
							applyConfigRules();
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						// A failed fetch only shows a toast; the stored config is not applied.
						Toast.makeText(cooling.this, "civilian", Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Reads the config back from the "landmarks" JSON rather than from fields, so it works the
	 * same after a local save or a remote fetch.
	 */
	private void applyConfigRules() {

		Gson gson = new Gson();

		currentConfig = gson.fromJson(
				prefs.getString("landmarks", aliceEmailCache), AppConfig.class);

		// With showThreshold 7 and arulchelvan 5, "acquire" becomes false and every ad condition
		// fails until the next onCreate draws a new threshold and resets the flag.
		if (showThreshold > currentConfig.arulchelvan) {
			editor.putBoolean("acquire", false);
			editor.apply();
			prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		}

		// When zine equals active only the diagnostic flag is set, and neither ad rule below runs.
		if (currentConfig.zine.equals(active)) {
			editor.putBoolean("prithviraj", true);
			editor.apply();
			prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		} else {

			// A null entry is replaced with an empty string before AdRule parses it.
			if (currentConfig.skies21 == null)
				currentConfig.skies21 = (aliceEmailCache);

			// AdRule parses the config string into limits, values and names; the skies21 rule
			// works with the launchTag counters.
			AdRule good21 = new AdRule(currentConfig.skies21);

			// All must hold: daily count below limitOne, daily click count below limitTwo,
			// "willow" below 1, "acquire" true and shouldShowAd true; only then is an interstitial
			// loaded for launchTag.
			if ((AdHelper.getDailyCount(this,
					launchTag) < good21.limitOne &&
					AdHelper.getDailyClickCount(this,
							launchTag) < good21.limitTwo &&
					prefs.getLong("willow", 0) < 1) &&
					prefs.getBoolean("acquire", false) &&
					AdHelper.shouldShowAd(this, launchTag,
							good21.valueA, good21.valueB, good21.valueC)) {

				AdHelper.setAdType(good21.tag);
				AdHelper.loadInterstitial(good21.name,
						this, good21.extraValue, launchTag);
			}

			if (currentConfig.skies22 == null)
				currentConfig.skies22 = (aliceEmailCache);

			// The skies22 rule uses scrollTag and only preloads; shouldShowAd and showing are left
			// to celebrateAction.
			AdRule good = new AdRule(currentConfig.skies22);

			if ((AdHelper.getDailyCount(this, scrollTag) < good.limitOne && AdHelper
					.getDailyClickCount(this, scrollTag) < good.limitTwo &&
					prefs.getLong("willow", 0) < 1) &&
					prefs.getBoolean("acquire", false)) {

				AdHelper.setAdType(good.tag);
				AdHelper.preloadInterstitial(good.name,
						this, scrollTag);
			}
		}

	}

	public boolean hasStoragePermission() {

		// Checks only the write permission, which the storage actions on M and later require.
		return ContextCompat.checkSelfPermission(cooling.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

	}

	private void setWallpaperFromIndex(int index) {
		try {
			// Activity.setWallpaper takes the raw resource stream directly; an IOException is only
			// logged, and onWallpaperSet then does not run.
			setWallpaper(getResources().openRawResource(rawIds.get(index)));
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("catalogue", e.getMessage());
		}
	}

	/**
	 * Parses the config again on each call, so it uses whatever config was last stored.
	 */
	private void celebrateAction() {

		currentConfig = new Gson().fromJson(
				prefs.getString("landmarks", aliceEmailCache), AppConfig.class);

		if (currentConfig.skies22 == null)
			currentConfig.skies22 = (aliceEmailCache);

		AdRule good = new AdRule(currentConfig.skies22);



		// Same conditions as the skies22 preload in applyConfigRules, plus shouldShowAd and
		// isAdReady, so it shows only an interstitial already loaded.
		if ((AdHelper.getDailyCount(this, scrollTag) < good.limitOne && AdHelper
				.getDailyClickCount(this, scrollTag) < good.limitTwo &&
				prefs.getLong("willow", 0) < 1) &&
				prefs.getBoolean("acquire", false) &&
				AdHelper.shouldShowAd(this, scrollTag, good.valueA,
						good.valueB, good.valueC) && AdHelper.isAdReady(this)) {
			AdHelper.showAd(this, good.extraValue, scrollTag);
		}
	}

	private void collectResourceIds(final Resources res,
									final String packageName, int pathArrayId, int thumbsArrayId){
		final String[] paths = res.getStringArray(pathArrayId);
		for (final String path : paths){
			// getIdentifier returns 0 when no resource of type resourceType has that name, and
			// such names are skipped.
			final int id = res.getIdentifier(path, resourceType, packageName);
			if (id != 0)
				rawIds.add(id);
		}

		final String[] thumbs = res.getStringArray(thumbsArrayId);
		for (final String thumb : thumbs){
			final int id = res.getIdentifier(thumb, resourceType, packageName);
			if (id != 0)
				thumbIds.add(id);
		}
	}

	private void loadResourceIds(){

		// Only the initial capacity; the lists grow past 24 when the arrays are longer.
		final int countHint = 24;
		thumbIds = new ArrayList<Integer>(countHint);
		rawIds = new ArrayList<Integer>(countHint);

		// R.array.mammoth supplies the full-size names and R.array.swings the thumbnail names, in
		// matching order.
		collectResourceIds(getResources(),
				getApplication().getPackageName(),
				R.array.mammoth, R.array.swings);
	}

	public void onWallpaperSet(){

		editor = prefs.edit();
		// "retailer" records the last action's target text; "gloryhole" counts this creation and
		// "spin" counts across runs.
		editor.putString("retailer", prefs.getString("blending",aliceEmailCache));
		editor.putLong("gloryhole", prefs.getLong("gloryhole",0)+1);
		editor.putLong("spin",prefs.getLong("spin",0)+1);
		editor.apply();
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

		startActivity(new Intent(this, spiders.class));
	}

	public void recordShare(){

		editor = prefs.edit();
		// Builds the same name tail as saveWallpaperToDownloads, so it depends on selectedName
		// having been set by a successful save just before.
		editor.putString("retailer", prefs.getString("sopan",aliceEmailCache)+prefs.getString("randolph",aliceEmailCache)+nameSeparator+selectedName+dot+imageExtension);
		editor.putLong("dressed", prefs.getLong("dressed",0)+1);
		editor.putLong("cams",prefs.getLong("cams",0)+1);
		editor.apply();
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

		startActivity(new Intent(this, spiders.class));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()){
			case R.id.prafulla:
				setWallpaperFromIndex(gallery.getSelectedItemPosition());
				break;
			case R.id.opted:
				// From Android M storage needs a runtime grant; without it the action is stored in
				// pendingAction and finished in onRequestPermissionsResult. Setting the wallpaper
				// needs no check.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if(hasStoragePermission()){
						if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
							recordShare();
					} else {
						pendingAction = 1;
						requestStoragePermissions();
					}
				} else {
					if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
						recordShare();
				}
				break;
			case R.id.restricted:
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if(hasStoragePermission()){
					shareWallpaper(gallery.getSelectedItemPosition());
					} else {
						pendingAction = 2;
						requestStoragePermissions();
					}
				} else {
					shareWallpaper(gallery.getSelectedItemPosition());
				}
				break;
		}
	}

	private void shareWallpaper(int index){

		InputStream raw = getResources().openRawResource(rawIds.get(index));
		// Decodes to a bitmap and re-encodes below instead of copying the raw bytes.
		Bitmap b = BitmapFactory.decodeStream(raw);

		try
		{
			raw.close();
			File file = new File(getCacheDir(), shareFolder);
			file.mkdirs();
			// PNG is lossless, so the quality argument counterForShow does not change the output.
			FileOutputStream out = new FileOutputStream(file + pathSeparator + imageType + dot + shareExtension);
			b.compress(Bitmap.CompressFormat.PNG, counterForShow, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}

		// Must name the same file as the stream above; that path is joined with pathSeparator,
		// this one with new File(dir, name).
		File file = new File(getCacheDir(), shareFolder);
		// getUriForFile throws IllegalArgumentException when the file is outside the paths
		// configured for that authority.
		Uri contentUri = FileProvider.getUriForFile(cooling.this, "com.hd.waterdropwallpaper.water.rain.image.wallpapers",new File(file, imageType + dot + shareExtension));

		if(contentUri != null){
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// Lets the receiving app read the content URI without storage permission.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(shareIntent, chooserTitle));
		}
	}

	@Override
	protected void onDestroy(){
		// AdHelper.destroyAds runs before super.onDestroy.
		AdHelper.destroyAds(this);
		super.onDestroy();

		// Cancelling a decode still in flight stops it from touching the destroyed activity's
		// views.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			 loadTask.cancel(true);
			 loadTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView p, View v, int position, long id) {
		// The previous decode is cancelled, and its decoder asked to abort, so only the newest
		// selection reaches the preview.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}
		if (!loadBlocked)
			loadTask = (LoadWallpaperTask) new LoadWallpaperTask(this).execute(position);
	}

	@Override
	public void onNothingSelected(AdapterView p) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches preferences again, since other activities may have changed them while this one
		// was paused.
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		boolean xferResult = false;
		resumeCount++;
		prefs.getString("interpret", aliceEmailCache).equals(yearbookState);
		// resumeCount counts resumes since onCreate. The first one, which follows creation, does
		// nothing here, and later ones run the skies22 rule.
		if(resumeCount > 1) {
			if (resumeCount == 2) {
				prefs.getString("interpret", aliceEmailCache).equals(honour);
				xferResult = true;
			}
			if (resumeCount > 2){
				xferResult = true;
			}
			if(xferResult){

				// Relies on currentConfig having been set earlier by applyConfigRules,
				// celebrateAction or getView.
				if (currentConfig.skies22 == null)
					currentConfig.skies22 = (aliceEmailCache);

				AdRule good = new AdRule(currentConfig.skies22);



				if ((AdHelper.getDailyCount(this, scrollTag) < good.limitOne && AdHelper
						.getDailyClickCount(this, scrollTag) < good.limitTwo &&
				prefs.getLong("willow", 0) < 1) &&
						prefs.getBoolean("acquire", false)) {

					// An ad already loaded for another tag, per AdHelper.lastEvent, is destroyed
					// and replaced by one for scrollTag; if none is ready, one is preloaded.
					if (AdHelper.isAdReady(this)) {

						if (!AdHelper.lastEvent.equals(scrollTag)) {
							AdHelper.destroyAds(this);
							AdHelper.setAdType(good.tag);
							AdHelper.preloadInterstitial(good.name,
									this, scrollTag);
						}

					} else {

						AdHelper.setAdType(good.tag);
						AdHelper.preloadInterstitial(good.name,
								this, scrollTag);
					}
				}
			}


			if (!xferResult)
				finish();
		}


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Only the first result, the write grant, is checked; pendingAction is not reset, so a
		// later grant repeats the last requested action.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if(pendingAction == 1){
				if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
					recordShare();
			}
			if(pendingAction == 2)
				shareWallpaper(gallery.getSelectedItemPosition());
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to AdHelper.onActivityResult.
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes the full-size image for a gallery position off the main thread, holding a reference
	 * to the activity to reach rawIds and the preview.
	 */
	class LoadWallpaperTask extends AsyncTask<Integer, Void, Bitmap> {

		cooling activity;
		BitmapFactory.Options options;

		LoadWallpaperTask(cooling activity) {
			this.activity = activity;
			options = new BitmapFactory.Options();
			options.inDither = false;
			// Full 32-bit colour without dithering at decode time; onPostExecute turns dithering
			// on for drawing.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancelDecode() {
			// requestCancelDecode asks a decode in progress to stop and sets mCancel, which
			// onPostExecute checks.
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			if (isCancelled()) return null;
			try {
				return BitmapFactory.decodeResource(activity.getResources(),
						activity.rawIds.get(params[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null) return;
			// A bitmap that arrives after cancellation is recycled instead of shown.
			if (!isCancelled() && !options.mCancel) {
				if (activity.loadedBitmap != null) {
					activity.loadedBitmap.recycle();
				}
				final ImageView view = activity.previewView;
				view.setImageBitmap(result);
				activity.loadedBitmap = result;
				final Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();
				// Clearing the reference marks that no decode is in progress.
				activity.loadTask = null;
			} else {
				result.recycle();
			}
		}
	}

	private boolean saveWallpaperToDownloads(int index){

		Resources res = getResources();

		// The name comes from the same mammoth array that filled rawIds, and is resolved again
		// with getIdentifier instead of read from rawIds.
		selectedName = res.getStringArray(
				R.array.mammoth)[index];
		// The target is the public Downloads directory, joined by pathSeparator with the
		// "randolph" preference, nameSeparator, the name, dot and imageExtension.
		String downloadPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				pathSeparator + prefs.getString("randolph", aliceEmailCache);
		String finalPath = downloadPath + nameSeparator + selectedName + dot + imageExtension;

		File outfile = new File (finalPath);
		InputStream inputStream = res.openRawResource(res.getIdentifier(selectedName, resourceType, getPackageName()));
		try {
			copyStream(inputStream, outfile);
			// true only when the whole copy finished; callers call recordShare only then.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The file is opened so that an existing file is replaced, not added to. read
	 * returns -1 at end of stream, which ends the loop.
	 */
	public void copyStream(final InputStream input, final File outputFile) throws IOException {
		final byte[] buffer = new byte[1024];
		try (InputStream in = input) {
			// Missing parent directories are created first; createNewFile returns false for an
			// existing file, which the truncating stream then overwrites.
			outputFile.getParentFile().mkdirs();
			outputFile.createNewFile();
			try (FileOutputStream output = new FileOutputStream (outputFile, false)) {
				while (true) {
					final int read = in.read(buffer);
					// Stops on -1 at end of stream, and on 0, which read returns only for an empty
					// buffer.
					if (read <= 0) {
						break;
					}
					output.write(buffer, 0, read);
				}
			}
		}
	}
	private void insertMediaEntry (final File outputFile){
		ContentValues values = new ContentValues();
		values.put("relative_path", outputFile.getAbsolutePath());
		values.put("mime_type",imageType+"/*");
		values.put("datetaken",System.currentTimeMillis());
		values.put("is_pending", true);
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	public static boolean ensureDirectory(String path) {
		File f = new File(path);
		// true when the directory exists or could be created; false only when mkdirs fails.
		if (!f.exists() && !f.mkdirs()) {
			Log.e("payable :: ", "knot");
			return false;
		}
		return true;
	}

	public boolean isPlayServicesAvailable(final Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		// Any status other than SUCCESS counts as unavailable.
		return resultCode == ConnectionResult.SUCCESS;

	}

	// Reads the bundled config resource, decodes it and stores each "key" ... "value" line into the preferences.
	private String loadPreferencesFromRaw() {
		BufferedReader in = null;
		try {
			InputStream is = getResources().openRawResource(R.raw.bumper);
			in = new BufferedReader(new InputStreamReader(is));
			// The buffer is sized from available() and filled by a single read, so the whole
			// resource is expected in that one read.
			char[] buffer = new char[is.available()];
			in.read(buffer);
			in.close();
			String rawPrefs = new String(buffer);
			// The decoding key is itself produced at run time by xorEncode of two fixed strings.
			String decodedPrefs = xorDecode(rawPrefs,
			 xorEncode("com.hd.waterdropwallpaper.water.rain.image.wallpapersgoogle",
			"srepapllaw.egami.niar.retaw.repapllawpordretaw.dh.moc"));

			editor = prefs.edit();
			String[] prefsArray = decodedPrefs.split("\n");
			for (int i = 0; i < prefsArray.length; i++) {
				// A line such as "valet" : "x" splits on quotes into "", valet, " : ", x, so part
				// 1 is the key and part 3 the value; lines with fewer than four parts are skipped.
				String[] prefsArrayData = prefsArray[i].split("\"");
				if (prefsArrayData.length > 3)
					 editor.putString(prefsArrayData[1], prefsArrayData[3]);
			}
			editor.apply();
			prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();

				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
		// Always returns an empty string; its work is the preference writes.
		return "";
	}

	private void initViews() {
		viewCounter = 0;
		setContentView(R.layout.sudan);
		// Must run before the adapter is set, because getCount reads thumbIds.
		loadResourceIds();

		setContentView(R.layout.sudan);

		gallery = (Gallery) findViewById(R.id.high);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// No selection callbacks arrive during a fling, so a decode starts only when the gallery
		// settles.
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.prafulla).setOnClickListener(this);
		findViewById(R.id.opted).setOnClickListener(this);

		findViewById(R.id.restricted).setOnClickListener(this);

		previewView = (ImageView) findViewById(R.id.healing);
	}

	// Each pair of hex digits is XOR-ed with the repeated key to give one character.
	private static String xorDecode(String hex, String key) {
		StringBuilder decoded = new StringBuilder();
		// The key is doubled until it has at least one character per hex pair.
		while (key.length() < hex.length() / 2) {
			key = key + key;
		}
		for (int i = 0; i < hex.length(); i += 2) {
			// With hex "4142" and key "ab": 0x41 XOR 'a' (0x61) gives 0x20, and 0x42 XOR 'b'
			// (0x62) gives 0x20. An odd-length input throws at the last substring.
			int value = Integer.parseInt(hex.substring(i, i + 2), 16);
			decoded.append((char) (key.charAt(i / 2) ^ value));
		}
		return decoded.toString();
	}

	// Each character is XOR-ed with the repeated key and written as two hex digits.
	private static String xorEncode(String text, String key) {
		String encoded = "";
		// The key is doubled until it is at least as long as the text.
		while (key.length() < text.length()) {
			key = key + key;
		}
		for (int i = 0; i < text.length(); i++) {
			String hex = Integer.toHexString(text.charAt(i) ^ key.charAt(i));
			// Pads values below 16 to two digits, so 'A' XOR 'a' becomes "20" and 0x5 becomes
			// "05", keeping the pairs aligned for xorDecode.
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			encoded = encoded + hex;
		}
		return encoded;
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Supplies one thumbnail per entry of thumbIds, and counts view requests that can trigger
	 * celebrateAction.
	 */
	private class ImageAdapter extends BaseAdapter {
		cooling activity;
		private LayoutInflater inflater;
		ImageAdapter(cooling context) {
			activity = context;
			inflater = activity.getLayoutInflater();
		}

		public int getCount() {
			return activity.thumbIds.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			// Counts each getView call, which happens on scrolling and relayout, not only once per
			// thumbnail.
			viewCounter++;

			// Gson returns null for an empty string, so with no stored config the counting below
			// is skipped.
			currentConfig = new Gson().fromJson(
					prefs.getString("landmarks", aliceEmailCache), AppConfig.class);

			if (currentConfig != null) {
				// The first trigger needs viewCounter - 5 > supratik, so supratik 10 fires on the
				// 16th view; later triggers use removal, so removal 8 fires on the 9th view after
				// each reset.
				if (celebrateCount == (long) 0) {
					if (viewCounter - 5 > currentConfig.supratik) {
						celebrateAction();
						viewCounter = 0;
						celebrateCount++;
					}
				} else {
					if (viewCounter > currentConfig.removal) {
						celebrateAction();
						viewCounter = 0;
						celebrateCount++;
					}
				}
			}
			ImageView imageView;
			if (convertView == null) {
				imageView = (ImageView) inflater
						.inflate(R.layout.screening, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			int imageId = activity.thumbIds.get(position);
			imageView.setImageResource(imageId);
			final Drawable thumb = imageView.getDrawable();
			if (thumb != null) {
				thumb.setDither(true);
			} else {
				// The format string has no specifiers, so the id and position are not part of the
				// logged text.
				Log.e("appetizers", String.format("counselors", imageId, position));
			}
			return imageView;
		}
	}
}
