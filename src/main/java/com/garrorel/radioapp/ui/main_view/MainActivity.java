/*
 * Hosts the main screen: a toolbar bound to the navigation graph, a navigation host and a controls
 * container, all drawn edge to edge with padding taken from window insets. On creation and on
 * every new intent, handleIncomingFile first tries to treat a VIEW intent carrying a file or
 * content URI as a playlist to import. Only when it declines does startPlaybackFromPrefs start the
 * radio service or open dock mode, based on stored preferences. The toolbar's title, colours and
 * menu icons are themed from color resources, and the navigation host's top padding follows the
 * toolbar's laid-out bottom edge. openedFilePath remembers the last imported URI, and
 * pendingPlaylist keeps the entries parsed from it.
 */
package com.garrorel.radioapp.ui.main_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garrorel.animeradio.base.databinding.ActivityMainBinding;
import com.garrorel.radioapp.MyApp;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.recordradio.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.FlowKt;

import org.greenrobot.eventbus.EventBus;

import radio.base.BaseActivity;
import radio.binding.ViewBindingDelegate;
import radio.da.MainActivityCallbacks;
import radio.da.MainDestinationListener;
import radio.da.ProStateCollector;
import radio.da.h;
import radio.events.ControlsEvent;
import radio.j3.WhatsNewDialog;
import radio.k.SyncScheduler;
import radio.navigation.NavigationHelper;
import radio.player.PlayerController;
import radio.prefs.Prefs;
import radio.u3.PlaylistParser;
import radio.y9.ImportPlaylistDialog;

public final class MainActivity extends BaseActivity implements MenuProvider {
  /**
   * Holds a single property reference at index 0, so getBinding can hand the delegate a KProperty
   * for "binding".
   */
  public static final KProperty[] bindingProperties;
  /**
   * Creates the view binding through ActivityMainBinding::bind when getBinding first asks for it.
   */
  public final ViewBindingDelegate<ActivityMainBinding> bindingDelegate;
  /**
   * Resolves the view model from this activity's ViewModelStore, default factory and creation
   * extras on first getValue; onCreate collects its pro flow.
   */
  public final ViewModelLazy<h> viewModelLazy;
  /**
   * Holds the scheme plus scheme-specific part of the last imported VIEW URI and is null until the
   * first import; if the same URI arrives again, handleIncomingFile returns false and
   * preference-driven startup runs instead.
   */
  public String openedFilePath;
  /**
   * Starts as an empty list, not null; each import replaces it with the parse result, which may
   * also be empty.
   */
  public List pendingPlaylist;
  /**
   * Requests READ_MEDIA_AUDIO or READ_EXTERNAL_STORAGE for file imports; MainActivityCallbacks
   * receives the result.
   */
  public final ActivityResultLauncher<String> permissionLauncher;
  /**
   * When the toolbar has no laid-out bottom yet, updateContentPadding adds this to the theme's
   * action bar size; it defaults to 0.
   */
  public int extraTopInset;
  /**
   * When false, updateContentPadding sets the navigation host's top padding to 0; it defaults to
   * true.
   */
  public boolean applyTopPadding;
  public Integer lastResolvedHeight;

  public MainActivity() {
    super(R.layout.activity_main);
    this.bindingDelegate = new ViewBindingDelegate<>(ActivityMainBinding::bind);
    this.viewModelLazy = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(h.class), this::getViewModelStore,
        this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    this.pendingPlaylist = Collections.emptyList();
    this.applyTopPadding = true;
    // Registered during construction because the Activity Result API requires launchers to be
    // registered before the activity reaches STARTED.
    this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityCallbacks(this));
  }

  static {
    // Describes the Kotlin-style "binding" getter, so the delegate's getValue receives property
    // metadata as it would for a delegated property.
    bindingProperties = new KProperty[] { new PropertyReference1Impl(MainActivity.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/ActivityMainBinding;", 0) };
  }

  public final ActivityMainBinding getBinding() {
    return this.bindingDelegate.getValue(this, bindingProperties[0]);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The splash screen must be installed before super.onCreate for the splash theme to hand over
    // correctly.
    SplashScreen.installSplashScreen(this);
    super.onCreate(savedInstanceState);
    final NavGraph graph = this.getNavController().getGraph();
    HashSet<Integer> topLevelDestinations = new HashSet<>();
    // Only the graph's start destination counts as top level, so the toolbar shows an Up arrow on
    // every other destination.
    topLevelDestinations.add(graph.getStartDestination());
    final AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
    final MaterialToolbar toolbar = this.getBinding().toolbar;
    final NavController toolbarController = this.getNavController();
    NavigationUI.setupWithNavController(toolbar, toolbarController, appBarConfiguration);
    MaterialToolbar toolbar2 = this.getBinding().toolbar;
    // Making the toolbar the support action bar is what lets menus added through addMenuProvider
    // appear on it.
    this.setSupportActionBar(toolbar2);
    this.getNavController().addOnDestinationChangedListener(new MainDestinationListener(this));
    // EdgeToEdge.enable needs activity 1.8; the window is laid out edge to edge here.
    WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // This call exists only on Android Q and later; it stops the system from drawing a contrast
      // scrim behind the navigation bar, so the colour set in tintToolbarIcons shows unchanged.
      this.getWindow().setNavigationBarContrastEnforced(false);
    }
    MaterialToolbar toolbar3 = this.getBinding().toolbar;
    final MainActivityCallbacks toolbarInsetListener = new MainActivityCallbacks(this);
    ViewCompat.setOnApplyWindowInsetsListener(toolbar3, toolbarInsetListener);
    View navHostFragment = this.findViewById(R.id.nav_host_fragment);
    // the side insets keep the content beside the system bars, the bottom one keeps the controls above them
    ViewCompat.setOnApplyWindowInsetsListener(navHostFragment, (v, insets) -> {
      Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      // Top and bottom padding are kept as they are, because updateContentPadding owns the top
      // padding.
      v.setPadding(bars.left, v.getPaddingTop(), bars.right, v.getPaddingBottom());
      return insets;
    });
    ViewCompat.setOnApplyWindowInsetsListener(this.getBinding().container, (v, insets) -> {
      Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      // Unlike the navigation host, the controls container also takes the bottom bar inset as its
      // bottom padding.
      v.setPadding(bars.left, v.getPaddingTop(), bars.right, bars.bottom);
      return insets;
    });
    // Requests insets now, so both listeners run once right after being attached instead of
    // waiting for the next inset change.
    this.getBinding().toolbar.requestApplyInsets();
    this.getBinding().container.requestApplyInsets();
    // Every toolbar layout change recomputes the navigation host's top padding, since the
    // toolbar's bottom moves with its insets and content.
    this.getBinding().toolbar.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> this.updateContentPadding());
    this.addMenuProvider(this);
    // Collected in the lifecycle scope, so collection is cancelled when the activity is destroyed.
    FlowKt.launchIn(FlowKt.onEach(this.viewModelLazy.getValue().pro, new ProStateCollector(this)), LifecycleOwnerKt.getLifecycleScope(this));
    // STREAM_MUSIC, so the hardware volume keys adjust playback volume.
    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    this.startPlaybackFromPrefs();
    // Shown on every creation with true; the menu's What's new item calls it with false.
    WhatsNewDialog.show(this, true);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // handleIncomingFile reads getIntent(), so the new intent must replace the old one before the
    // call below.
    this.setIntent(intent);
    this.startPlaybackFromPrefs();
  }

  /**
   * Does nothing more once handleIncomingFile returns true, whether a permission request was
   * launched or an import was handled. Otherwise each of the two preferences acts on its own.
   */
  public final void startPlaybackFromPrefs() {
    if (!this.handleIncomingFile()) {
      final SharedPreferences prefs = Prefs.preferences;
      if (prefs.getBoolean("pref_resume_on_start", false)) {
        final MyApp app = MyApp.getContext();
        final Intent intent = new Intent(app, RadioService.class);
        intent.setAction(RadioService.actionAutostart);
        // Leaves a Crashlytics breadcrumb naming the action before the foreground service start.
        FirebaseCrashlytics.getInstance().log("startServiceCompat " + intent.getAction() + " true");
        intent.putExtra("fromBackground", true);
        // Starts the service from the application context with fromBackground set, so the start
        // does not depend on this activity.
        MyApp.getContext().startForegroundService(intent);
      }
      if (prefs.getBoolean("pref_open_fullscreen", false)) {
        final NavBackStackEntry lastState2 = this.getNavController().getCurrentBackStackEntry();
        // Dock mode is pushed only from mainView, so a repeated call from onNewIntent does not
        // stack it over another screen or over itself.
        if (lastState2 != null && lastState2.getDestination().getId() == R.id.mainView) {
          NavigationHelper.navigate(this.getNavController(), R.id.action_show_dock_mode);
        }
      }
    }
  }

  /**
   * Example: before layout, the toolbar's bottom, height and measured height are 0; with
   * actionBarSize at 168 px and extraTopInset 72, the padding is max(0, 240) = 240. Once laid out,
   * a bottom of 240 is used directly. The bottom includes the toolbar's own top offset, so the
   * padding also covers the status bar area above it.
   */
  public final void updateContentPadding() {
    View v = this.findViewById(R.id.nav_host_fragment);
    if (v == null) {
      return;
    }
    int padding;
    if (this.applyTopPadding) {
      int measuredHeight = this.getBinding().toolbar.getBottom();
      if (measuredHeight <= 0) {
        measuredHeight = Math.max(this.getBinding().toolbar.getHeight(), this.getBinding().toolbar.getMeasuredHeight());
        int toolbarHeight = this.extraTopInset;
        padding = Math.max(measuredHeight, this.getToolbarHeight() + toolbarHeight);
      }
      else {
        padding = measuredHeight;
      }
    }
    else {
      padding = 0;
    }
    // setPadding requests a new layout, and this method runs from a layout listener; skipping
    // unchanged values stops it from relaying out again and again.
    if (v.getPaddingTop() != padding) {
      final int paddingLeft = v.getPaddingLeft();
      final int paddingRight = v.getPaddingRight();
      final int paddingBottom = v.getPaddingBottom();
      v.setPadding(paddingLeft, padding, paddingRight, paddingBottom);
    }
  }

  /**
   * When pro is set, the title gets a leading icon. In landscape the text is "X", two spaces and
   * the title, with no subtitle; in portrait it is "X " and the title moves to the subtitle. The
   * content description always uses the plain title.
   */
  public final void setToolbarTitle(final String title, final boolean pro) {
    if (pro) {
      final boolean showSubtitle = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
      final StringBuilder sb = new StringBuilder();
      sb.append("X");
      sb.append(" ");
      if (showSubtitle) {
        sb.append(' ');
        sb.append(title);
      }
      final String string = sb.toString();
      final SpannableString spannableString = new SpannableString(string);
      final Resources resources = this.getResources();
      final Drawable icon = resources.getDrawable(R.drawable.ic_pro, null);
      // The pro icon is multiplied by the toolbar icon colour so it matches the other toolbar
      // icons.
      icon.setColorFilter(this.getColor(R.color.color_toolbar_icons), PorterDuff.Mode.MULTIPLY);
      // An ImageSpan sizes and draws its drawable from its bounds, so the intrinsic size is set
      // here.
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      // the leading "X" is replaced by the pro icon
      spannableString.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // Example: in landscape with title "Radio One" the string has length 12, so the icon spans 0
      // to 1 and bold italic spans 1 to 12.
      spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      this.getBinding().toolbar.setTitle(spannableString);
      this.getBinding().toolbar.setSubtitle(showSubtitle ? null : title);
    }
    else {
      this.getBinding().toolbar.setTitle(title);
      this.getBinding().toolbar.setSubtitle(null);
    }
    this.getBinding().toolbar.setContentDescription(this.getString(R.string.a11y_current_station, title));
  }

  @Override
  public final boolean onMenuItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    boolean b = true;
    if (itemId != R.id.action_exit) {
      if (itemId != R.id.action_rate) {
        if (itemId != R.id.action_remove_ads) {
          if (itemId != R.id.action_whats_new) {
            if (itemId == R.id.action_share) {
              // Shares this app's store listing URL, built from the runtime package name, as plain
              // text through a chooser.
              final String t = "https://play.google.com/store/apps/details?id=" + MyApp.getContext().getPackageName();
              final Intent intent = new Intent(Intent.ACTION_SEND);
              intent.putExtra(Intent.EXTRA_TITLE, this.getString(R.string.share_with));
              intent.putExtra(Intent.EXTRA_TEXT, t);
              intent.setType("text/plain");
              this.startActivity(Intent.createChooser(intent, this.getString(R.string.share_with)));
              return b;
            }
            if (itemId != R.id.action_more_apps) {
              if (itemId != R.id.action_help) {
                b = false;
                return b;
              }
              // Help posts a ControlsEvent on the default EventBus instead of opening a screen
              // here.
              EventBus.getDefault().post(new ControlsEvent());
            }
            else {
              try {
                final String s = "https://play.google.com/store/apps/developer?id=Sample+Developer";
                final Uri uri = Uri.parse(s);
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
              }
              catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
          else {
            WhatsNewDialog.show(this, false);
          }
        }
        else {
          radio.f5.g.t(this);
        }
      }
      else {
        // Rate opens this package's store listing; a failure to launch is printed and the item
        // still counts as handled.
        final String t2 = "https://play.google.com/store/apps/details?id=" + MyApp.getContext().getPackageName();
        try {
          final Uri uri2 = Uri.parse(t2);
          this.startActivity(new Intent(Intent.ACTION_VIEW, uri2));
        }
        catch (Exception ex2) {
          ex2.printStackTrace();
        }
      }
    }
    else {
      final Context context = MyApp.getContext();
      final Intent intent2 = new Intent(context, RadioService.class);
      // Stops RadioService before finishing, so playback ends with the activity instead of going
      // on in the service.
      MyApp.getContext().stopService(intent2);
      this.finish();
    }
    return b;
  }

  @Override
  public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.global_menu, menu);
  }

  @Override
  public final void onPrepareMenu(Menu menu) {
    // Remove ads is visible only when the enable_iap bool resource is true and v() returns false.
    menu.findItem(R.id.action_remove_ads).setVisible(this.getResources().getBoolean(R.bool.enable_iap) && !this.v());
    // Each item is tinted by its kind: a SearchView's search_button, a custom action view's
    // actionIcon, or else the item's icon drawable, which is multiplied by the colour and set
    // back.
    for (int i = 0, size = menu.size(); i < size; ++i) {
      final MenuItem item = menu.getItem(i);
      final int color = this.getColor(R.color.color_toolbar_icons);
      final View actionView = item.getActionView();
      if (actionView instanceof SearchView) {
        final ImageView imageView = (ImageView)((SearchView)actionView).findViewById(R.id.search_button);
        if (imageView != null) {
          imageView.setColorFilter(color);
        }
      }
      else {
        Drawable icon = null;
        if (actionView != null) {
          final ImageView imageView2 = (ImageView)actionView.findViewById(R.id.actionIcon);
          if (imageView2 != null) {
            imageView2.setColorFilter(color);
          }
        }
        else if (item.getIcon() != null) {
          final Drawable icon2 = item.getIcon();
          if (icon2 != null) {
            icon2.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            icon = icon2;
          }
          else {
            icon = null;
          }
          // The tinted icon is set back so the item view draws the updated drawable.
          item.setIcon(icon);
        }
      }
    }
    // The whole toolbar is tinted again after the menu is prepared, since the overflow and action
    // item views may have been rebuilt.
    this.tintToolbarIcons();
  }

  public final void tintToolbarIcons() {
    final int color = this.getColor(R.color.color_toolbar_icons);
    final int mainBgColor = this.getColor(R.color.color_main_bg);
    final int color2 = this.getColor(R.color.color_toolbar_bg);
    // Reads the toolbar colour's low byte as blue, the next as green and the next as red, ignoring
    // alpha, and weights them 0.114, 0.587 and 0.299 into a luma from 0 to 255.
    final double n = (color2 & 0xFF) * 0.114 + ((color2 >> 8 & 0xFF) * 0.587 + (color2 >> 16 & 0xFF) * 0.299);
    // a light toolbar background gets dark status bar icons
    if (1.0 - n / 255.0 < 0.45) {
      this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    else {
      this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    this.getWindow().setStatusBarColor(color2);
    this.getWindow().setNavigationBarColor(color2);
    final ActivityMainBinding binding = this.getBinding();
    final MaterialToolbar toolbar = binding.toolbar;
    toolbar.setBackgroundColor(color2);
    if (toolbar.getOverflowIcon() != null) {
      toolbar.getOverflowIcon().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
    if (toolbar.getNavigationIcon() != null) {
      toolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
    if (toolbar.getLogo() != null) {
      toolbar.getLogo().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
    toolbar.setTitleTextColor(color);
    toolbar.setSubtitleTextColor(color);
    final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    // Tints the navigation ImageButton and each compound drawable of the action menu item views.
    for (int i = 0; i < toolbar.getChildCount(); ++i) {
      final View child = toolbar.getChildAt(i);
      if (child instanceof ImageButton) {
        ((ImageButton)child).getDrawable().setColorFilter(porterDuffColorFilter);
      }
      if (child instanceof ActionMenuView) {
        final ActionMenuView menuView = (ActionMenuView)child;
        for (int j = 0; j < menuView.getChildCount(); ++j) {
          final View child2 = menuView.getChildAt(j);
          if (child2 instanceof ActionMenuItemView) {
            final TextView itemView = (ActionMenuItemView)child2;
            // Compound drawables come in the order left, top, right, bottom, and only non-null
            // slots are tinted.
            for (int n2 = 0; n2 < itemView.getCompoundDrawables().length; ++n2) {
              if (itemView.getCompoundDrawables()[n2] != null) {
                final int slot = n2;
                // Posted to run on a later pass of the message loop; it re-reads the item's
                // drawables then and checks the slot for null again.
                child2.post(() -> {
                  final Drawable[] drawables = itemView.getCompoundDrawables();
                  if (drawables[slot] != null) {
                    drawables[slot].setColorFilter(porterDuffColorFilter);
                  }
                });
              }
            }
          }
        }
      }
    }
    binding.background.setBackgroundColor(mainBgColor);
    final View controlsBox = binding.container;
    controlsBox.setBackgroundColor(this.getColor(R.color.color_controls_bg));
    for (int index = 0; index < toolbar.getChildCount(); ++index) {
      final View child3 = toolbar.getChildAt(index);
      if (child3 == null) {
        throw new IndexOutOfBoundsException();
      }
      // The toolbar's TextView children carry the title and subtitle. A marquee scrolls only while
      // the view is selected, -1 repeats it forever, and the 10 dp fade is converted with the
      // system density.
      if (child3 instanceof TextView) {
        final TextView textView = (TextView)child3;
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSelected(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setFadingEdgeLength(Math.round(10.0f * Resources.getSystem().getDisplayMetrics().density));
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // When RadioService.instance is set and the player reports stopped, the service is stopped on
    // pause so it does not stay running idle in the background.
    if (RadioService.instance != null) {
      if (PlayerController.currentState().isStopped()) {
        final Context context = MyApp.getContext();
        final Intent intent = new Intent(context, RadioService.class);
        MyApp.getContext().stopService(intent);
      }
    }
  }

  /**
   * Turns the theme's actionBarSize dimension into pixels, e.g. 56 dp at density 2.75 gives 154.
   * If the attribute does not resolve, it falls back to the toolbar's minimum height.
   */
  public final int getToolbarHeight() {
    final TypedValue value = new TypedValue();
    if (this.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
      return TypedValue.complexToDimensionPixelSize(value.data, this.getResources().getDisplayMetrics());
    }
    return this.getBinding().toolbar.getMinimumHeight();
  }

  @Override
  public final void onStart() {
    super.onStart();
    final SharedPreferences prefs = Prefs.preferences;
    // Example: stored version 5, sync schema 4 and shown version 0 store 5 as shown and display
    // the toast once, and later starts skip it. After an update that raises the schema to 5, both
    // values return to 0.
    final int unsupportedVersion = prefs.getInt("prefs_sync_unsupported_schema_version", 0);
    // If the stored unsupported version is not above the sync schema version, both markers are reset
    // to 0.
    if (unsupportedVersion <= Prefs.getSyncSchemaVersion()) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("prefs_sync_unsupported_schema_version", 0);
      editor.apply();
      SharedPreferences.Editor editor2 = prefs.edit();
      editor2.putInt("prefs_sync_unsupported_schema_toast_shown_version", 0);
      editor2.apply();
    }
    else if (prefs.getInt("prefs_sync_unsupported_schema_toast_shown_version", 0) != unsupportedVersion) {
      SharedPreferences.Editor editor3 = prefs.edit();
      editor3.putInt("prefs_sync_unsupported_schema_toast_shown_version", unsupportedVersion);
      editor3.apply();
      Toast.makeText(this, R.string.sync_update_required, Toast.LENGTH_LONG).show();
    }
    Context applicationContext = this.getApplicationContext();
    // Schedules sync with an argument of 0L on every start, whatever the schema check found.
    SyncScheduler.schedule(applicationContext, 0L);
  }

  /**
   * Returns true when it takes over the intent, by launching a permission request or processing an
   * import. Returns false when there is no VIEW intent with file or content data, or when the URI
   * equals openedFilePath.
   */
  public final boolean handleIncomingFile() {
    final Intent intent = this.getIntent();
    if (intent != null) {
      final Uri data = intent.getData();
      if (data != null) {
        final Intent intent2 = this.getIntent();
        if (intent2 != null) {
          final String scheme = intent2.getScheme();
          if (scheme != null) {
            final Intent intent3 = this.getIntent();
            if (intent3 != null) {
              final String scheme2 = intent3.getScheme();
              if (scheme2 != null && Intent.ACTION_VIEW.equals(intent3.getAction()) && (scheme2.equals("file") || scheme2.equals("content"))) {
                final String fileUri = scheme + ":" + data.getSchemeSpecificPart();
                if (!fileUri.equals(this.openedFilePath)) {
                  // Android 13 and later check READ_MEDIA_AUDIO and earlier versions
                  // READ_EXTERNAL_STORAGE. While either is denied, the intent data and
                  // openedFilePath stay unchanged, so a later call tries the import again.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    final String s = Manifest.permission.READ_MEDIA_AUDIO;
                    final Context applicationContext = this.getApplicationContext();
                    if (applicationContext.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                      this.permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO);
                      return true;
                    }
                  }
                  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    final String s2 = Manifest.permission.READ_EXTERNAL_STORAGE;
                    final Context applicationContext2 = this.getApplicationContext();
                    if (applicationContext2.checkSelfPermission(s2) != PackageManager.PERMISSION_GRANTED) {
                      this.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                      return true;
                    }
                  }
                  // Any exception while reading or parsing is printed and leaves the playlist
                  // empty.
                  List playlist = Collections.emptyList();
                  try {
                    final String scheme3 = data.getScheme();
                    String lowerCase;
                    if (scheme3 != null) {
                      // Locale.ROOT lowercases the scheme the same way whatever the device locale
                      // is.
                      lowerCase = scheme3.toLowerCase(Locale.ROOT);
                    }
                    else {
                      lowerCase = null;
                    }
                    String content = null;
                    if ("file".equals(lowerCase)) {
                      final String path = data.getPath();
                      String fileContent;
                      if (path != null) {
                        // Reads the whole file as UTF-8; a URI with no path gives "".
                        fileContent = FilesKt.readText(new File(path), Charsets.UTF_8);
                      }
                      else {
                        fileContent = null;
                      }
                      content = fileContent != null ? fileContent : "";
                    }
                    else if ("content".equals(lowerCase)) {
                      final InputStream openInputStream = this.getContentResolver().openInputStream(data);
                      String streamContent;
                      if (openInputStream == null) {
                        streamContent = null;
                      }
                      else {
                        try {
                          // Reads in 8 KB chunks, counting bytes before buffering them. 640 full
                          // chunks total exactly 5,242,880 bytes and still import, while the 641st
                          // pushes the count to 5,251,072 and yields "" without buffering that
                          // chunk.
                          final byte[] array = new byte[8192];
                          final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                          int n = 0;
                          while (true) {
                            final int read = openInputStream.read(array);
                            if (read == -1) {
                              streamContent = byteArrayOutputStream.toString(Charsets.UTF_8.name());
                              break;
                            }
                            n += read;
                            // content larger than 5 MB is not imported
                            if (n > 5242880) {
                              streamContent = "";
                              break;
                            }
                            byteArrayOutputStream.write(array, 0, read);
                          }
                        }
                        catch (Throwable ex) {
                          // closeFinally closes the stream and keeps any close error as
                          // suppressed, then the original throwable reaches the outer catch.
                          CloseableKt.closeFinally(openInputStream, ex);
                          throw ex;
                        }
                        openInputStream.close();
                      }
                      content = streamContent != null ? streamContent : "";
                    }
                    if (content != null) {
                      playlist = PlaylistParser.parse(content);
                    }
                  }
                  catch (Exception ex) {
                    ex.printStackTrace();
                  }
                  // Both values are stored even for an empty result, so an unreadable or empty
                  // file is not parsed again for the same URI.
                  this.pendingPlaylist = playlist;
                  this.openedFilePath = fileUri;
                  if (!playlist.isEmpty()) {
                    final FragmentManager fragmentManager = this.getSupportFragmentManager();
                    // The import dialog opens only when at least one entry was parsed.
                    new ImportPlaylistDialog().show(fragmentManager, "ImportPlaylistDialog");
                  }
                  // Replaces the intent with a copy whose data is null, so later calls on this
                  // instance find no data and return false.
                  final Intent intent4 = new Intent(this.getIntent());
                  intent4.setData((Uri)null);
                  this.setIntent(intent4);
                  return true;
                }
              }
            }
          }
        }
      }
    }
    return false;
  }
}
