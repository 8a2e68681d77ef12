package com.garrorel.radioapp.ui.main_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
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
import androidx.appcompat.widget.SearchView;

import com.google.android.material.appbar.MaterialToolbar;
import com.garrorel.radioapp.MyApp;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.recordradio.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import radio.a2.b0;
import radio.a2.c0;
import radio.a2.w;
import radio.a2.y;
import radio.a2.z;
import radio.a3.p0;
import radio.aa.p;
import radio.da.e;
import radio.da.h;
import radio.f.m;
import radio.f.s;
import radio.h.c;
import radio.hb.b;
import radio.i3.a0;
import radio.ie.d;
import radio.prefs.Prefs;
import radio.jc.k;
import radio.jc.o;
import radio.jc.v;
import radio.m1.v0;
import radio.o7.r;
import radio.o7.u;
import radio.q1.q0;
import radio.qc.g;
import radio.r0.n0;
import radio.r0.q;
import radio.r7.b2;
import radio.r9.f;
import radio.s4.i;
import radio.u3.f0;
import radio.vb.t;

public final class MainActivity extends f implements q {
  public static final g[] bindingProperties;
  public final b bindingDelegate;
  public final w viewModelLazy;
  public String openedFilePath;
  public List pendingPlaylist;
  public final c permissionLauncher;
  public int extraTopInset;
  public boolean applyTopPadding;
  public Integer lastResolvedHeight;

  public MainActivity() {
    super(R.layout.activity_main);
    p viewBinder = new p(3);
    this.bindingDelegate = new b(viewBinder);
    e factory = new e(this, 0);
    this.viewModelLazy = new w(v.a(h.class), new e(this, 1), factory, new e(this, 2));
    this.pendingPlaylist = t.c;
    this.applyTopPadding = true;
    // registerForActivityResult has to run before the activity reaches STARTED, so the launcher is
    // created in the constructor.
    this.permissionLauncher = this.registerForActivityResult(new radio.i.b(1), new radio.da.a(this));
  }

  static {
    bindingProperties = new g[] { new o(MainActivity.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/ActivityMainBinding;", 0) };
  }

  public final radio.e9.a getBinding() {
    final b delegate = this.bindingDelegate;
    final Activity activity = (Activity)this;
    // The binding is created on first access and then reused from the delegate.
    radio.d3.a binding = (radio.d3.a)delegate.b;
    if (binding == null) {
      binding = (radio.d3.a)((radio.ic.l)delegate.a_2).invoke(activity);
      delegate.b = binding;
    }
    // releases the cached binding together with the activity
    if (delegate.c == null) {
      final MainActivity mainActivity = (MainActivity)activity;
      final radio.m8.c activityHolder = delegate.d;
      // A weak reference keeps the holder from holding the activity alive.
      activityHolder.d_2 = new WeakReference<>(mainActivity);
      final radio.hb.a lifecycleCallbacks = delegate.c = new radio.hb.a(0, delegate);
      activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    return (radio.e9.a)binding;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    (Build.VERSION.SDK_INT >= 31 ? new radio.o0.a(this) : new i(this)).p();
    super.onCreate(savedInstanceState);
    final z graph = this.r().b.g();
    HashSet topLevelDestinations = new HashSet();
    topLevelDestinations.add(radio.d5.a.j(graph).d.e);
    final i appBarConfiguration = new i(topLevelDestinations);
    final MaterialToolbar toolbar = this.getBinding().c;
    final b0 toolbarController = this.r();
    toolbarController.a(new radio.e2.b(toolbar, appBarConfiguration));
    toolbar.setNavigationOnClickListener(new radio.e2.a(toolbarController, appBarConfiguration));
    MaterialToolbar toolbar2 = this.getBinding().c;
    this.p(toolbar2);
    this.r().a(new radio.da.b(this));
    s.a(this);
    radio.le.o.j0(this.getWindow(), false);
    if (Build.VERSION.SDK_INT >= 29) {
      p0.o(this.getWindow());
    }
    MaterialToolbar toolbar3 = this.getBinding().c;
    final radio.da.a toolbarInsetListener = new radio.da.a(this);
    n0.c(toolbar3, toolbarInsetListener);
    View navHostFragment = this.findViewById(R.id.nav_host_fragment);
    c0 insetNavHostListener = new c0(15);
    n0.c(navHostFragment, insetNavHostListener);
    final c0 insetControlsBox = new c0(16);
    n0.c(this.getBinding().b, insetControlsBox);
    // Insets are requested again after the listeners are installed, so they run even if insets
    // were already dispatched.
    this.getBinding().c.requestApplyInsets();
    this.getBinding().b.requestApplyInsets();
    this.getBinding().c.addOnLayoutChangeListener(new radio.d6.a(1, this));
    this.addMenuProvider(this);
    radio.vc.b0.s(q0.e(this), null, null, new radio.da.d(this, null, 2), 3);
    // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust playback volume.
    this.setVolumeControlStream(3);
    this.startPlaybackFromPrefs();
    radio.j3.v.D(this, true);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // handleIncomingFile reads getIntent(), so the new intent has to be stored first or the old
    // one would be processed again.
    this.setIntent(intent);
    this.startPlaybackFromPrefs();
  }

  public final void startPlaybackFromPrefs() {
    // An incoming file takes precedence. Resume-on-start and fullscreen apply only when no file
    // intent was handled.
    if (!this.handleIncomingFile()) {
      final SharedPreferences prefs = Prefs.preferences;
      if (prefs.getBoolean("pref_resume_on_start", false)) {
        final MyApp app = MyApp.getContext();
        final Intent intent = new Intent(app, RadioService.class);
        intent.setAction(RadioService.actionAutostart);
        final radio.k7.b logger = radio.k7.b.a();
        final String message = a0.m("startServiceCompat ", intent.getAction(), " true");
        final u core = logger.a;
        final long elapsed = System.currentTimeMillis() - core.d_2;
        core.o.a.b(new r(core, elapsed, message));
        intent.getAction();
        // Passed to the service, which was started with the autostart action through
        // startForegroundService.
        intent.putExtra("fromBackground", true);
        MyApp.getContext().startForegroundService(intent);
      }
      if (prefs.getBoolean("pref_open_fullscreen", false)) {
        final y lastState2 = this.r().b.f();
        // Navigates only while the current destination is mainView, since the dock-mode action is
        // issued from there.
        if (lastState2 != null && lastState2.d.e == R.id.mainView) {
          radio.q9.a.a(this.r(), R.id.action_show_dock_mode);
        }
      }
    }
  }

  public final void updateContentPadding() {
    View v = this.findViewById(R.id.nav_host_fragment);
    if (v == null) {
      return;
    }
    int padding;
    // With top padding enabled, content starts below the toolbar's bottom edge. Before the toolbar
    // is laid out its bottom is 0, so the estimate below is used instead.
    if (this.applyTopPadding) {
      int measuredHeight = this.getBinding().c.getBottom();
      if (measuredHeight <= 0) {
        measuredHeight = Math.max(this.getBinding().c.getHeight(), this.getBinding().c.getMeasuredHeight());
        int toolbarHeight = this.extraTopInset;
        // Estimate when not yet laid out: for example, actionBarSize 168 px plus extraTopInset 72
        // gives 240, unless the toolbar already reports a larger height.
        padding = Math.max(measuredHeight, this.getToolbarHeight() + toolbarHeight);
      }
      else {
        padding = measuredHeight;
      }
    }
    else {
      padding = 0;
    }
    // Setting padding requests a layout, so this is skipped when the value is unchanged.
    if (v.getPaddingTop() != padding) {
      final int paddingLeft = v.getPaddingLeft();
      final int paddingRight = v.getPaddingRight();
      final int paddingBottom = v.getPaddingBottom();
      v.setPadding(paddingLeft, padding, paddingRight, paddingBottom);
    }
  }

  public final void setToolbarTitle(final String title, final boolean pro) {
    if (pro) {
      // Orientation 2 is landscape. There the station name follows the pro icon in the title,
      // while in portrait it goes to the subtitle.
      final boolean showSubtitle = this.getResources().getConfiguration().orientation == 2;
      final StringBuilder sb = new StringBuilder();
      sb.append("X");
      sb.append(" ");
      if (showSubtitle) {
        sb.append(' ');
        sb.append(title);
      }
      final String string = sb.toString();
      final SpannableString spannableString = new SpannableString((CharSequence)string);
      final Resources resources = this.getResources();
      final Drawable o1 = resources.getDrawable(R.drawable.ic_pro, (Resources.Theme)null);
      o1.setColorFilter(this.getColor(R.color.color_toolbar_icons), PorterDuff.Mode.MULTIPLY);
      // An ImageSpan draws nothing without bounds, so the drawable is given its intrinsic size.
      o1.setBounds(0, 0, o1.getIntrinsicWidth(), o1.getIntrinsicHeight());
      // the leading "X" is replaced by the pro icon
      spannableString.setSpan((Object)new ImageSpan(o1, 1), 0, 1, 17);
      // Bold italic (3) covers everything after the icon character.
      spannableString.setSpan((Object)new StyleSpan(3), 1, spannableString.length(), 17);
      this.getBinding().c.setTitle((CharSequence)spannableString);
      this.getBinding().c.setSubtitle(showSubtitle ? null : title);
    }
    else {
      this.getBinding().c.setTitle((CharSequence)title);
      this.getBinding().c.setSubtitle((CharSequence)null);
    }
    // The accessibility description always uses the plain title, not the spanned text.
    this.getBinding().c.setContentDescription((CharSequence)this.getString(R.string.a11y_current_station, new Object[] { title }));
  }

  @Override
  public final boolean b(MenuItem item) {
    final int itemId = item.getItemId();
    // The result is true when the item was handled. Unknown ids return false so other handlers can
    // take them.
    boolean b = true;
    if (itemId != R.id.action_exit) {
      if (itemId != R.id.action_rate) {
        if (itemId != R.id.action_remove_ads) {
          if (itemId != R.id.action_whats_new) {
            if (itemId == R.id.action_share) {
              final String t = a0.l("https://play.google.com/store/apps/details?id=", MyApp.getContext().getPackageName());
              final Intent intent = new Intent("android.intent.action.SEND");
              intent.putExtra("android.intent.extra.TITLE", this.getString(R.string.share_with));
              intent.putExtra("android.intent.extra.TEXT", t);
              intent.setType("text/plain");
              this.startActivity(Intent.createChooser(intent, (CharSequence)this.getString(R.string.share_with)));
              return b;
            }
            if (itemId != R.id.action_more_apps) {
              if (itemId != R.id.action_help) {
                b = false;
                return b;
              }
              d.b().e(new radio.l9.a());
            }
            else {
              try {
                final String s = "https://play.google.com/store/apps/developer?id=Sample+Developer";
                final Uri uri = Uri.parse(s);
                this.startActivity(new Intent("android.intent.action.VIEW", uri));
              }
              catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
          else {
            radio.j3.v.D(this, false);
          }
        }
        else {
          radio.f5.g.t(this);
        }
      }
      else {
        final String t2 = a0.l("https://play.google.com/store/apps/details?id=", MyApp.getContext().getPackageName());
        try {
          final Uri uri2 = Uri.parse(t2);
          this.startActivity(new Intent("android.intent.action.VIEW", uri2));
        }
        catch (Exception ex2) {
          ex2.printStackTrace();
        }
      }
    }
    else {
      // Stops the playback service before finishing, so exiting also ends playback.
      final Context h = MyApp.getContext();
      final Intent intent2 = new Intent(h, RadioService.class);
      MyApp.getContext().stopService(intent2);
      this.finish();
    }
    return b;
  }

  @Override
  public final void f(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.global_menu, menu);
  }

  @Override
  public final void g(Menu menu) {
    // The remove-ads entry shows only when in-app purchases are enabled by resource and v() is
    // false.
    menu.findItem(R.id.action_remove_ads).setVisible(this.getResources().getBoolean(R.bool.enable_iap) && !this.v());
    for (int i = 0, size = menu.size(); i < size; ++i) {
      final MenuItem item = menu.getItem(i);
      final int color = this.getColor(R.color.color_toolbar_icons);
      final View actionView = item.getActionView();
      // Search views are tinted through their search button, custom action views through
      // actionIcon, and plain icons with a MULTIPLY filter.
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
          item.setIcon(icon);
        }
      }
    }
    this.tintToolbarIcons();
  }

  public final void tintToolbarIcons() {
    final int color = this.getColor(R.color.color_toolbar_icons);
    final int mainBgColor = this.getColor(R.color.color_main_bg);
    final int color2 = this.getColor(R.color.color_toolbar_bg);
    // Perceived brightness of the toolbar colour, weighted 0.299 R, 0.587 G and 0.114 B. The check
    // below passes when this exceeds about 140 of 255. For example, white gives 255, so 1 - 1 = 0,
    // which is below 0.45.
    final double n = (color2 & 0xFF) * 0.114 + ((color2 >> 8 & 0xFF) * 0.587 + (color2 >> 16 & 0xFF) * 0.299);
    // a light toolbar background gets dark status bar icons
    if (1.0 - n / 255.0 < 0.45) {
      this.getWindow().getDecorView().setSystemUiVisibility(8192);
    }
    else {
      // Clears only the light-status-bar bit (0x2000) and keeps every other system UI flag already
      // set.
      this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() & 0xFFFFDFFF);
    }
    this.getWindow().setStatusBarColor(color2);
    this.getWindow().setNavigationBarColor(color2);
    final radio.e9.a binding = this.getBinding();
    final MaterialToolbar toolbar = binding.c;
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
            // getCompoundDrawables always returns four slots (left, top, right, bottom). Only
            // non-null ones are tinted, deferred with post.
            for (int n2 = 0; n2 < itemView.getCompoundDrawables().length; ++n2) {
              if (itemView.getCompoundDrawables()[n2] != null) {
                child2.post(new m(n2, 3, itemView, porterDuffColorFilter));
              }
            }
          }
        }
      }
    }
    binding.a.setBackgroundColor(mainBgColor);
    final View controlsBox = binding.b;
    controlsBox.setBackgroundColor(this.getColor(R.color.color_controls_bg));
    for (int index = 0; index < toolbar.getChildCount(); ++index) {
      final View child3 = toolbar.getChildAt(index);
      if (child3 == null) {
        throw new IndexOutOfBoundsException();
      }
      if (child3 instanceof TextView) {
        final TextView textView = (TextView)child3;
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while the view is selected. A repeat limit of -1 means it never
        // stops.
        textView.setSelected(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontalFadingEdgeEnabled(true);
        // A fade edge of 10 dp, converted with the system display density.
        textView.setFadingEdgeLength(radio.a.a.B(10.0f * Resources.getSystem().getDisplayMetrics().density));
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (RadioService.instance != null) {
      if (radio.n9.l.f().f()) {
        final Context h = MyApp.getContext();
        final Intent intent = new Intent(h, RadioService.class);
        MyApp.getContext().stopService(intent);
      }
    }
  }

  public final int getToolbarHeight() {
    final TypedValue value = new TypedValue();
    // Uses the theme's actionBarSize in pixels. If the theme does not define it, falls back to the
    // toolbar's minimum height.
    if (this.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
      return TypedValue.complexToDimensionPixelSize(value.data, this.getResources().getDisplayMetrics());
    }
    return this.getBinding().c.getMinimumHeight();
  }

  @Override
  public final void onStart() {
    super.onStart();
    final SharedPreferences prefs = Prefs.preferences;
    final int int1 = prefs.getInt("prefs_sync_unsupported_schema_version", 0);
    // If the stored unsupported version is not above the sync schema version, both markers are reset
    // to 0.
    if (int1 <= Prefs.getSyncSchemaVersion()) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("prefs_sync_unsupported_schema_version", 0);
      editor.apply();
      SharedPreferences.Editor editor2 = prefs.edit();
      editor2.putInt("prefs_sync_unsupported_schema_toast_shown_version", 0);
      editor2.apply();
    }
    else if (prefs.getInt("prefs_sync_unsupported_schema_toast_shown_version", 0) != int1) {
      SharedPreferences.Editor editor3 = prefs.edit();
      editor3.putInt("prefs_sync_unsupported_schema_toast_shown_version", int1);
      editor3.apply();
      Toast.makeText((Context)this, R.string.sync_update_required, 1).show();
    }
    Context applicationContext = this.getApplicationContext();
    radio.k.a.j(applicationContext, 0L);
  }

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
              if (scheme2 != null && k.c(intent3.getAction(), "android.intent.action.VIEW") && (scheme2.equals("file") || scheme2.equals("content"))) {
                final String fileUri = radio.t1.b.f(scheme, ":", data.getSchemeSpecificPart());
                // A URI equal to the last one opened falls through to return false, so a
                // redelivered intent does not re-import and normal startup continues.
                if (!k.c((Object)this.openedFilePath, (Object)fileUri)) {
                  "open file ".concat(fileUri);
                  if (Build.VERSION.SDK_INT >= 33) {
                    final String s = new String[] { "android.permission.READ_MEDIA_AUDIO" }[0];
                    final Context applicationContext = this.getApplicationContext();
                    if (applicationContext.checkSelfPermission(s) != 0) {
                      this.permissionLauncher.a("android.permission.READ_MEDIA_AUDIO", null);
                      // Returning true after launching the permission request stops
                      // startPlaybackFromPrefs from also autostarting playback or switching to
                      // fullscreen for this intent.
                      return true;
                    }
                  }
                  // On API 33 and above READ_MEDIA_AUDIO replaces READ_EXTERNAL_STORAGE, so
                  // exactly one of the two checks runs.
                  if (Build.VERSION.SDK_INT < 33) {
                    final String s2 = new String[] { "android.permission.READ_EXTERNAL_STORAGE" }[0];
                    final Context applicationContext2 = this.getApplicationContext();
                    if (applicationContext2.checkSelfPermission(s2) != 0) {
                      this.permissionLauncher.a("android.permission.READ_EXTERNAL_STORAGE", null);
                      return true;
                    }
                  }
                  List playlist = t.c;
                  try {
                    final String scheme3 = data.getScheme();
                    String lowerCase;
                    if (scheme3 != null) {
                      // Locale.ROOT keeps the lowercasing independent of the device language.
                      lowerCase = scheme3.toLowerCase(Locale.ROOT);
                    }
                    else {
                      lowerCase = null;
                    }
                    String content = null;
                    if (k.c((Object)lowerCase, (Object)"file")) {
                      final String path = data.getPath();
                      String fileContent;
                      if (path != null) {
                        fileContent = b2.w(path);
                      }
                      else {
                        fileContent = null;
                      }
                      content = fileContent != null ? fileContent : "";
                    }
                    else if (k.c((Object)lowerCase, (Object)"content")) {
                      final InputStream openInputStream = this.getContentResolver().openInputStream(data);
                      String streamContent;
                      if (openInputStream == null) {
                        streamContent = null;
                      }
                      else {
                        try {
                          final byte[] array = new byte[8192];
                          final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                          int n = 0;
                          while (true) {
                            // Reads in 8 KB chunks and keeps a running total. The limit is 5242880
                            // bytes (5 * 1024 * 1024) and is checked before the chunk is buffered.
                            final int read = openInputStream.read(array);
                            if (read == -1) {
                              streamContent = byteArrayOutputStream.toString(radio.sc.a.a.name());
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
                          radio.le.o.F(openInputStream, ex);
                          throw ex;
                        }
                        openInputStream.close();
                      }
                      content = streamContent != null ? streamContent : "";
                    }
                    if (content != null) {
                      playlist = f0.k(content);
                    }
                  }
                  catch (Exception ex) {
                    ex.printStackTrace();
                  }
                  this.pendingPlaylist = playlist;
                  this.openedFilePath = fileUri;
                  // The import dialog appears only when parsing produced entries.
                  if (!playlist.isEmpty()) {
                    this.pendingPlaylist.size();
                    final v0 fragmentManager = this.j();
                    new radio.y9.h().d0(fragmentManager, "ImportPlaylistDialog");
                  }
                  // Removes the data from the stored intent so later calls, such as after
                  // recreation, see no file to handle.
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
