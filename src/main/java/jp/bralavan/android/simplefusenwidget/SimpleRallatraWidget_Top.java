/*
 * Runs the launcher screen. Before creation it loads the saved language code, or the device
 * language if none is saved, makes that the default locale, and wraps the base context with it.
 * onCreate marks the store running and builds the sound player and volume dialog, which playSound,
 * onKeyUp and the volume menu item rely on later. Each onStart shows a start message whose OK
 * closes the screen, and the options menu toggles sound, opens volume, help, info or a language
 * list, or exits. Exit, back and a language choice set the store's finished flag, and onResume and
 * onRestart close the screen when they see it.
 */
package jp.bralavan.android.simplefusenwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.rallatra.RawRes;
import app.rallatra.LanguageAdapter;
import app.rallatra.IdRes;
import app.rallatra.LayoutRes;
import app.rallatra.WidgetStore;
import app.rallatra.ResIds;
import app.rallatra.MenuRes;
import app.rallatra.TitleHolder;
import app.rallatra.WidgetSettings;

import app.ui.DebugLog;
import app.ui.LocaleContextWrapper;
import app.ui.SoundPlayer;
import app.ui.VolumeDialog;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Launcher activity for the widget app. It shows a start message and a menu for sound, volume,
 * language, help and info, and it has a language picker that saves the choice and closes. Each
 * step reads shared state through a new WidgetStore on the application context.
 */
public final class SimpleRallatraWidget_Top extends AppCompatActivity implements
    View.OnClickListener {
  /**
   * Language codes in the same order as languageNameIds, so a list position picks the code for the
   * name shown at that row; both arrays hold 17 entries.
   */
  private final int[] languageCodeIds =  {
    ResIds.languageCode01, ResIds.languageCode02, ResIds.languageCode03, ResIds.languageCode04,
    ResIds.languageCode05, ResIds.languageCode06, ResIds.languageCode07, ResIds.languageCode08,
    ResIds.languageCode09, ResIds.languageCode10, ResIds.languageCode11, ResIds.languageCode12,
    ResIds.languageCode13, ResIds.languageCode14, ResIds.languageCode15, ResIds.languageCode16,
    ResIds.languageCode17
  };

  /**
   * Display names for the language list rows. setupLanguageList adds them in array order, which
   * keeps row positions aligned with languageCodeIds.
   */
  private final int[] languageNameIds = {
    ResIds.languageName01, ResIds.languageName02, ResIds.languageName03, ResIds.languageName04,
    ResIds.languageName05, ResIds.languageName06, ResIds.languageName07, ResIds.languageName08,
    ResIds.languageName09, ResIds.languageName10, ResIds.languageName11, ResIds.languageName12,
    ResIds.languageName13, ResIds.languageName14, ResIds.languageName15, ResIds.languageName16,
    ResIds.languageName17
  };

  /**
   * Holds one TitleHolder per language name. setupLanguageList builds it, and the adapter and the
   * selection handler share it; the selection handler empties it before closing.
   */
  private ArrayList languageList;
  /**
   * Set in onCreate. playSound throws the uninitialized-property error if it runs before that.
   */
  private SoundPlayer soundPlayer;
  /**
   * Set in onCreate with the music stream. onKeyUp and the volume menu item throw if it is still
   * null.
   */
  private VolumeDialog volumeController;

  /**
   * Builds the code from Locale.getDefault, so after applyLocale has run it reflects the applied
   * locale. Example: zh_SG gives "zh-rCN", zh_TW gives plain "zh", and en_US gives "en".
   */
  private final String getSystemLanguage() {
    Locale localeData = Locale.getDefault();
    String lang = localeData.getLanguage();
    String countryCode = localeData.getCountry();
    if (Intrinsics.areEqual(lang, "zh") && (Intrinsics.areEqual(countryCode, "CN") || Intrinsics.areEqual(countryCode, "SG"))) {
      lang = "zh-rCN";
    } else if (Intrinsics.areEqual(lang, "ko")) {
      lang = "ko";
    }
    Intrinsics.checkNotNull(lang);
    return lang;
  }

  /**
   * An empty stored value means no choice yet, so the system language is used. The result is
   * always written back, so later reads of the key find the code that was applied.
   */
  private final String resolveSavedLanguage(Context context) {
    WidgetStore store = new WidgetStore(context);
    WidgetSettings settings = WidgetSettings.instance;
    String language = store.getStringPref(settings.getLanguageKey());
    if (Intrinsics.areEqual((Object)language, (Object)"")) {
      language = this.getSystemLanguage();
    }
    // Logs only when the settings' debug mode is on.
    DebugLog.instance.logIfEnabled(settings.getDebugMode(), "set LANGUAGE=" + language);
    store.setStringPref(settings.getLanguageKey(), language);
    return language;
  }

  /**
   * "zh-rCN" is a resource-folder style code, not a language tag, so it is split into language zh
   * and country CN. Every other code becomes a language-only locale, for example "fr" gives new
   * Locale("fr").
   */
  private final Locale applyLocale(String language) {
    Locale locale;
    if (Intrinsics.areEqual((Object)language, (Object)"zh-rCN")) {
      locale = new Locale("zh", "CN");
    } else {
      locale = new Locale(language);
    }

    // Changing the default also changes what getSystemLanguage reports for the rest of the
    // process.
    Locale.setDefault(locale);
    return locale;
  }

  /**
   * Runs before onCreate, so the locale is in place before any resources are read. The store is
   * built on baseContext because this activity has no base context of its own until
   * super.attachBaseContext returns.
   */
  @Override
  protected void attachBaseContext(Context baseContext) {
    Intrinsics.checkNotNullParameter(baseContext, "baseContext");
    String language = this.resolveSavedLanguage(baseContext);
    Locale locale = this.applyLocale(language);
    LocaleContextWrapper wrapper = new LocaleContextWrapper(baseContext);
    // Resources loaded later through this activity come from the wrapped context, which carries
    // the chosen locale.
    super.attachBaseContext(wrapper.wrapWithLocale(baseContext, locale));
  }

  /**
   * Only the back key's release is handled here (an ACTION_UP event with keyCode
   * KEYCODE_BACK). It marks the store finished before closing, so onResume and onRestart also
   * finish when they see the flag. Its down event and all other keys go to the default dispatch.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    boolean handled = false;
    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      store.markFinished();
      this.finish();
      handled = true;
    } else {
      handled = super.dispatchKeyEvent(event);
    }

    return handled;
  }

  @Override
  public void onClick(View v) {
    // The progress bar controller is never initialized, so this always throws.
    Intrinsics.throwUninitializedPropertyAccessException("progressBarCtrl");
    throw null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.instance.logWithCaller("Activity Start!");
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    store.markRunning();
    Context appCtx2 = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx2, "getApplicationContext(...)");
    this.soundPlayer = new SoundPlayer(appCtx2);
    // The dialog controls the music stream. Both the volume menu item and every key release
    // handled in onKeyUp go through it.
    this.volumeController = new VolumeDialog(this, AudioManager.STREAM_MUSIC);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    super.onCreateOptionsMenu(menu);
    MenuInflater menuInflater = this.getMenuInflater();
    // Returning true makes the menu show. onPrepareOptionsMenu then sets the enabled states and
    // the sound icon each time the menu opens.
    menuInflater.inflate(MenuRes.topMenu, menu);
    return true;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // The default handling runs first, and only its result is returned. The volume adjustment
    // below does not change what this method reports.
    boolean result = super.onKeyUp(keyCode, event);
    VolumeDialog volumeDialog = this.volumeController;
    if (volumeDialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("volumeCtrl");
      volumeDialog = null;
    }
    // Every key release is passed on, along with its key code, not only the volume keys.
    volumeDialog.adjustVolume(keyCode, event);
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    int id = item.getItemId();
    // Each menu action builds its own store on the application context. Every branch ends at the
    // super call below.
    if (id == IdRes.menuSound) {
      boolean running = store.isSoundOn();
      // Passing the opposite of the current flag makes each tap a toggle. If sound is on, false is
      // passed, so the flag is cleared and the muted icon is shown.
      this.updateSoundMenuItem(item, store, !running);
    } else {
      int itemId = IdRes.menuVolume;
      VolumeDialog volumeDialog = null;
      if (id == itemId) {
        VolumeDialog volumeDialog2 = this.volumeController;
        if (volumeDialog2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("volumeCtrl");
        } else {
          volumeDialog = volumeDialog2;
        }
        volumeDialog.show(this);
      } else {
        if (id == IdRes.menuExit) {
          // The flag is set before finish, so onResume and onRestart close the screen too if it
          // comes back.
          store.markFinished();
          this.finish();
        } else if (id == IdRes.menuLanguage) {
          this.playSound(store, RawRes.select);
          // The menu screen's content is replaced by the language list layout; nothing restores it
          // before the screen closes.
          this.setupLanguageList(store);
        } else if (id == IdRes.menuHelp) {
          this.playSound(store, RawRes.select);
          String currentLanguage = store.getStringPref(WidgetSettings.instance.getLanguageKey());
          String translatedUrl;
          // Chooses the translation fragment of the help page from the stored code. "zh-rCN" maps
          // to zh-CN; "zh", "zh-HK", "zh-MO" and "zh-TW" map to zh-TW; any other code is inserted
          // as is. For example, "ja" gives the fragment with ja.
          switch (currentLanguage) {
            case "zh-rCN":
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(zh-CN)";
              break;
            case "zh":
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(zh-TW)";
              break;
            case "zh-HK":
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(zh-TW)";
              break;
            case "zh-MO":
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(zh-TW)";
              break;
            case "zh-TW":
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(zh-TW)";
              break;
            default:
              translatedUrl = "https://widget-maker.example/rallatra/application/#googtrans(" + currentLanguage
                  + ")";
          }
          Uri uri = Uri.parse(translatedUrl);
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          this.startActivity(intent);
        } else if (id == IdRes.menuInfo) {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
          dialogBuilder.setMessage(this.getString(ResIds.infoMessage))
              .setPositiveButton((CharSequence) "OK", (DialogInterface.OnClickListener) null);
          dialogBuilder.show();
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Exit and sound are always enabled. Volume is enabled only while store.isSoundOn() reports
   * true.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    super.onPrepareOptionsMenu(menu);
    MenuItem finishItem = menu.findItem(IdRes.menuExit);
    finishItem.setEnabled(true);
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    menu.findItem(IdRes.menuSound).setEnabled(true);
    MenuItem soundItem = menu.findItem(IdRes.menuSound);
    Intrinsics.checkNotNullExpressionValue(soundItem, "findItem(...)");
    boolean running = store.isSoundOn();
    // The current flag is passed through unchanged, so the flag is rewritten with the same value
    // and the icon and title match what is stored.
    this.updateSoundMenuItem(soundItem, store, running);
    menu.findItem(IdRes.menuVolume).setEnabled(store.isSoundOn());
    return true;
  }

  @Override
  public void onRestart() {
    super.onRestart();
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    // For example, after a language choice or Exit set the flag, a screen that comes back to the
    // front closes itself here.
    boolean finished = store.isFinished();
    if (finished) {
      this.finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Context appCtx = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    // Runs on every return to the front, including the first start, so a flag still set from an
    // earlier close ends this screen at once.
    boolean finished = store.isFinished();
    if (finished) {
      this.finish();
    }
  }

  /**
   * The dialog appears on every start, including a return from the background, and its OK closes
   * the screen without setting the finished flag.
   */
  @Override
  public void onStart() {
    super.onStart();
    DebugLog.instance.logWithCaller("TOP Activity:on start");
    SimpleRallatraWidget_Top self = this;
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    DialogInterface.OnClickListener dialogListener = (dialog, which) -> onStartDialogOk(self, dialog, which);
    dialogBuilder.setMessage(ResIds.startMessage).setPositiveButton((CharSequence) "OK",
        dialogListener).show();
  }

  /**
   * This needs soundPlayer from onCreate. The store's isSoundOn result is passed along to
   * playRestart.
   */
  private final void playSound(WidgetStore store, int soundRes) {
    // playRestart receives the sound id and the current sound flag together.
    SoundPlayer player = this.soundPlayer;
    if (player == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sPlayer");
      player = null;
    }
    boolean running = store.isSoundOn();
    player.playRestart(soundRes, running);
  }

  /**
   * The flag written follows the argument: true sets it and shows the sound-on icon and title,
   * false clears it and shows the muted icon.
   */
  private final void updateSoundMenuItem(MenuItem item, WidgetStore store, boolean running) {
    if (running) {
      store.setSoundOn();
      item.setIcon(android.R.drawable.ic_lock_silent_mode_off);
      item.setTitle(this.getString(ResIds.soundOn));
    } else {
      store.setSoundOff();
      item.setIcon(android.R.drawable.ic_lock_silent_mode);
      item.setTitle(this.getString(ResIds.soundOff));
    }
  }

  /**
   * Rebuilds the list on each call from a fresh ArrayList, so opening the language menu again does
   * not duplicate rows.
   */
  private final void setupLanguageList(WidgetStore store) {
    this.setContentView(LayoutRes.languageSetting);
    SimpleRallatraWidget_Top self = this;
    // This button plays the select sound and closes the screen without marking the store finished.
    Button soundOffButton = (Button) this.findViewById(IdRes.backButton);
    soundOffButton.setOnClickListener(v -> onSoundOffClicked(self, v));
    ListView languageListView = (ListView) this.findViewById(IdRes.languageListView);
    // The store passed in here is captured by the listener, and the selection handler sets its
    // finished flag.
    languageListView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> onLanguageItemSelected(self, store, parent, view, position, id));
    this.languageList = new ArrayList();
    int length = this.languageNameIds.length;
    int index = 0;
    ArrayList langList;
    // Adds one row per name id, so position n in the list matches languageCodeIds[n].
    while (index < length) {
      TitleHolder tempTitle = new TitleHolder();
      String localName = this.getResources().getString(this.languageNameIds[index]);
      Intrinsics.checkNotNullExpressionValue(localName, "getString(...)");
      tempTitle.setTitle(localName);
      langList = this.languageList;
      if (langList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("langlist");
        langList = null;
      }
      langList.add(tempTitle);
      index++;
    }

    // Create and set the adapter
    int itemLayout = LayoutRes.languageItem;
    langList = this.languageList;
    if (langList == null) {
      Intrinsics.throwUninitializedPropertyAccessException("langlist");
      langList = null;
    }

    languageListView.setAdapter(new LanguageAdapter(this, itemLayout, langList));
  }

  /**
   * A non-empty fallback is stored as given. If it is empty, the stored value is kept, and if that
   * is also empty the language from getSystemLanguage is used. For example, "" with a stored "fr"
   * keeps "fr".
   */
  private final String saveLanguage(Context context, String fallbackLanguage) {
    WidgetStore store = new WidgetStore(context);
    WidgetSettings settings = WidgetSettings.instance;
    String storedLanguage = store.getStringPref(settings.getLanguageKey());
    String resultLanguage = fallbackLanguage;
    if (Intrinsics.areEqual((Object)fallbackLanguage, (Object)"")) {
      if (Intrinsics.areEqual((Object)storedLanguage, (Object)"")) {
        resultLanguage = this.getSystemLanguage();
      } else {
        resultLanguage = storedLanguage;
      }
    }

    DebugLog.instance.logIfEnabled(settings.getDebugMode(), "set LANGUAGE=" + resultLanguage);
    store.setStringPref(settings.getLanguageKey(), resultLanguage);
    return resultLanguage;
  }

  private static final void onStartDialogOk(SimpleRallatraWidget_Top this$0, DialogInterface dialog,
      int which) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // Only closes the screen. The store's finished flag is left as it was.
    this$0.finish();
  }

  private static final void onSoundOffClicked(SimpleRallatraWidget_Top this$0, View v) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Context appCtx = this$0.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore store = new WidgetStore(appCtx);
    // The select sound is played before finish, while the player still exists.
    this$0.playSound(store, RawRes.select);
    this$0.finish();
  }

  /**
   * Saves the code at the tapped position, marks the store finished and closes the screen. For
   * example, position 0 saves languageCode01 and logs "No.1". The new language is applied only
   * when attachBaseContext next runs.
   */
  private static final void onLanguageItemSelected(SimpleRallatraWidget_Top this$0,
      WidgetStore store, AdapterView parent, View view, int position, long id) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(store, "$common");
    Context appCtx = this$0.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
    WidgetStore soundStore = new WidgetStore(appCtx);
    this$0.playSound(soundStore, RawRes.select);
    String language = this$0.getString(this$0.languageCodeIds[position]);
    DebugLog.instance.logIfEnabled(WidgetSettings.instance.getDebugMode(), "   *** Select No." + (position + 1) + "/LANG=" + language);
    if (position < 0 && position >= this$0.languageCodeIds.length) {
      Context saveCtx = this$0.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(saveCtx, "getApplicationContext(...)");
      String defaultLanguage = this$0.getString(this$0.languageCodeIds[0]);
      Intrinsics.checkNotNullExpressionValue(defaultLanguage, "getString(...)");
      this$0.saveLanguage(saveCtx, defaultLanguage);
    } else {
      Context saveCtx = this$0.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(saveCtx, "getApplicationContext(...)");
      language = this$0.getString(this$0.languageCodeIds[position]);
      Intrinsics.checkNotNullExpressionValue(language, "getString(...)");
      this$0.saveLanguage(saveCtx, language);
    }
    ArrayList langList = this$0.languageList;
    if (langList == null) {
      Intrinsics.throwUninitializedPropertyAccessException("langlist");
      langList = null;
    }
    langList.clear();
    // Setting the flag makes onResume and onRestart close any other instance that comes back to
    // the front.
    store.markFinished();
    this$0.finish();
    // The toast uses the application context, so it still shows after finish().
    Toast.makeText(this$0.getApplicationContext(), this$0.getString(ResIds.languageChanged), Toast.LENGTH_LONG).show();
  }
}
