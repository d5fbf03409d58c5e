/*
 * Keeps fetched Remote Config entries in memory only: fetchAndActivate posts on one background
 * thread and swaps the parsed entries in as the active map, which the getters read. Unlike the
 * real SDK, nothing persists across restarts.
 */
package com.google.firebase.remoteconfig;

// Stand-in for com.google.firebase:firebase-config (not served by the registry): only the members
// the app calls. fetchAndActivate() posts to the Remote Config fetch endpoint (answered by the
// stand-in server in runs and tests) and makes the returned entries the active values.

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
  public static final String DEFAULT_VALUE_FOR_STRING = "";
  public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

  private static final String FETCH_URL =
      "https://firebaseremoteconfig.googleapis.com/v1/projects/app/namespaces/firebase:fetch";
  private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

  private static FirebaseRemoteConfig instance;

  private final Executor executor = Executors.newSingleThreadExecutor();
  private volatile Map<String, String> active = Collections.emptyMap();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  /** Fetches the entries and activates them; the task's result tells whether anything changed. */
  public Task<Boolean> fetchAndActivate() {
    // Fetches on every call, unlike the real SDK, which serves a cached fetch younger than its
    // minimum fetch interval, twelve hours by default.
    return Tasks.call(executor, () -> {
      Map<String, String> fetched = fetch();
      boolean changed = !fetched.equals(active);
      active = Collections.unmodifiableMap(fetched);
      return changed;
    });
  }

  public String getString(String key) {
    String value = active.get(key);
    return value != null ? value : DEFAULT_VALUE_FOR_STRING;
  }

  public boolean getBoolean(String key) {
    String value = active.get(key);
    return value != null ? TRUE.matcher(value.trim()).matches() : DEFAULT_VALUE_FOR_BOOLEAN;
  }

  private Map<String, String> fetch() throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json");
      JSONObject request = new JSONObject();
      request.put("languageCode", Locale.getDefault().toLanguageTag());
      request.put("platformVersion", "android");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
      }
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new FirebaseRemoteConfigException("Fetch failed with HTTP " + status);
      }
      JSONObject response;
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
          buffer.write(chunk, 0, n);
        }
        response = new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
      }
      if ("NO_CHANGE".equals(response.optString("state"))) {
        return active;
      }
      Map<String, String> entries = new HashMap<>();
      JSONObject json = response.optJSONObject("entries");
      if (json != null) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
          String key = keys.next();
          entries.put(key, json.getString(key));
        }
      }
      return entries;
    } finally {
      connection.disconnect();
    }
  }
}
