/*
 * Builds Android preference screens in code: subclasses add their entries in initPreferences, and
 * buildScreen runs that method and returns the filled PreferenceScreen. Each add method creates a
 * preference bound to the stored activity, sets its key, title and summary, attaches a listener
 * and appends it to the screen in call order. The list and switch helpers wrap the caller's
 * listener to keep the summary or SharedPreferences in step with the new value. addScreen nests
 * another BasePreferenceScreen by building it first.
 */
package com.alvavia.fr.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class BasePreferenceScreen {
  protected Activity activity;
  protected PreferenceScreen screen;

  public BasePreferenceScreen(PreferenceActivity act) {
    // Uses the activity's current root screen, so entries go straight onto the page the activity
    // shows.
    this(act, act.getPreferenceScreen());
  }

  /**
   * Creates a detached screen from the activity's PreferenceManager; it appears only once added to
   * a parent screen.
   */
  public static PreferenceScreen createScreen(String title, String summary, PreferenceActivity act) {
    PreferenceScreen screen = act.getPreferenceManager().createPreferenceScreen(act);
    screen.setTitle(title);
    screen.setSummary(summary);
    return screen;
  }

  public BasePreferenceScreen(Activity a, PreferenceScreen s) {
    activity = a;
    screen = s;
  }

  /**
   * Returns the new preference so callers can adjust it after it is already on the screen.
   */
  public Preference addKeyedClickPreference(String key, String name, String summary, Preference.OnPreferenceClickListener listener) {
    Preference preference = new Preference(activity);
    preference.setKey(key);
    preference.setTitle(name);
    preference.setSummary(summary);
    preference.setOnPreferenceClickListener(listener);
    screen.addPreference(preference);
    return preference;
  }

  public Preference addCategory(String title) {
    android.preference.PreferenceCategory category = new android.preference.PreferenceCategory(activity);
    category.setTitle(title);
    screen.addPreference(category);
    return category;
  }

  // Entries are shown as strings; the listener receives the parsed int value
  public ListPreference addIntListPreference(String key, String name, int currentValue, int[] values, Preference.OnPreferenceChangeListener listener) {
    // Converts each int to its decimal text, e.g. {1, 5} becomes {"1", "5"}, used as both labels
    // and values.
    String[] items = new String[values.length];
    for (int i = 0; i < items.length; i++)
      items[i] = "" + values[i];

    return addListPreference(key, name, "" + currentValue, items, new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String val = (String) newValue;
        // The chosen value is one of the strings built above, so it parses back to the original
        // int before the caller's listener sees it.
        return listener.onPreferenceChange(preference, Integer.parseInt(val));
      }
    });
  }

  public ListPreference addListPreference(String key, String name, String currentValue, String[] items, Preference.OnPreferenceChangeListener listener) {
    ListPreference listPreference = new ListPreference(activity);
    listPreference.setKey(key);
    listPreference.setTitle(name);
    // The summary starts as the current value and is replaced with each new choice in the wrapper
    // below.
    listPreference.setSummary(currentValue);
    listPreference.setEntries(items);
    // Labels and stored values are the same strings, so newValue in the listener is the label
    // text.
    listPreference.setEntryValues(items);
    listPreference.setValue(currentValue);
    listPreference.setDialogTitle(name);
    listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String val = (String) newValue;
        // The summary is updated before the caller's listener runs, so it changes even if that
        // listener returns false and rejects the value.
        preference.setSummary(val);
        return listener.onPreferenceChange(preference, newValue);
      }
    });
    screen.addPreference(listPreference);
    return listPreference;
  }

  public void addScreen(BasePreferenceScreen screen) {
    // Builds the child screen, running its initPreferences, before nesting it under this one.
    this.screen.addPreference(screen.buildScreen());
  }

  public Preference addClickPreference(String name, String summary, Preference.OnPreferenceClickListener listener) {
    return addKeyedClickPreference(generateKey(), name, summary, listener);
  }

  protected String generateKey() {
    // Derives the key from the current time, e.g. "random" followed by the epoch milliseconds.
    return "random" + System.currentTimeMillis();
  }

  protected abstract void initPreferences();

  public SwitchPreference addSwitchPreference(String key, String name, String summaryOn, String summaryOff, boolean current, Preference.OnPreferenceChangeListener listener) {
    SwitchPreference preference = new SwitchPreference(activity);
    preference.setKey(key);
    preference.setTitle(name);
    // The initial checked state comes from the caller; this method stores nothing itself.
    preference.setChecked(current);
    preference.setSummaryOn(summaryOn);
    preference.setSummaryOff(summaryOff);
    preference.setOnPreferenceChangeListener(listener);
    screen.addPreference(preference);
    return preference;
  }

  // Stores the new state in prefs before notifying the optional listener
  public SwitchPreference addPersistedSwitchPreference(String key, String name, String summaryOn, String summaryOff, SharedPreferences prefs, Preference.OnPreferenceChangeListener listener) {
    // A key never written reads as false, so the switch starts off.
    return addSwitchPreference(key, name, summaryOn, summaryOff, prefs.getBoolean(key, false), new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // commit writes synchronously, so the value is stored before the optional listener runs.
        prefs.edit().putBoolean(key, (Boolean) newValue).commit();
        if (listener != null) {
          listener.onPreferenceChange(preference, newValue);
        }
        // The change is accepted whatever the caller's listener returns.
        return true;
      }
    });
  }

  /**
   * Same as addPersistedSwitchPreference except that a missing key reads as defValue; the default
   * is not written until the switch is toggled.
   */
  public SwitchPreference addPersistedSwitchPreferenceWithDefault(String key, String name, String summaryOn, String summaryOff, boolean defValue, SharedPreferences prefs, Preference.OnPreferenceChangeListener listener) {
    return addSwitchPreference(key, name, summaryOn, summaryOff, prefs.getBoolean(key, defValue), new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.edit().putBoolean(key, (Boolean) newValue).commit();
        if (listener != null) {
          listener.onPreferenceChange(preference, newValue);
        }
        return true;
      }
    });
  }

  public PreferenceScreen buildScreen() {
    // Populating here rather than in the constructor lets subclass fields assigned after super()
    // be ready before entries are added, as TestSettingsScreen needs for its settings field.
    initPreferences();
    return screen;
  }
}
