/*
 * Drives an image-view cast button from session and remote media state. The button stays disabled
 * until a connected session exists and the media client passes its q() check. Its selected flag
 * and spoken description follow the session's toggled state. Connecting a session attaches a
 * listener that is built once per controller. Ending the session disables the button and detaches
 * that listener from the session obtained through the cast context. Every media status update
 * re-runs the same refresh.
 */
package app.cast;

import android.content.Context;
import android.widget.ImageView;

import castframework.SessionHandle;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastButtonController extends uicontroller.MediaUiController {
  private final ImageView imageView;
  private final Context appContext;
  private final String connectDescription;
  private final String disconnectDescription;
  private castapi.CastEvents.Listener castCallback;

  /**
   * Only the application context is kept, and both descriptions are read from it up front; the
   * button starts disabled until a session reports state.
   */
  public CastButtonController(ImageView imageView, Context context) {
    Context appContext = context.getApplicationContext();

    this.imageView = imageView;
    this.appContext = appContext;
    this.connectDescription = appContext.getString(castframework.StringRes.connectDescription);
    this.disconnectDescription = appContext.getString(castframework.StringRes.disconnectDescription);
    imageView.setEnabled(false);
    this.castCallback = null;
  }

  @Override
  public final void onMediaStatusUpdated() {
    updateState();
  }

  @Override
  public final void onSendingRemoteMediaRequest() {
    imageView.setEnabled(false);
  }

  @Override
  public final void onSessionConnected(SessionHandle session) {
    // The listener is created once and reused across reconnects, so the same instance can later be
    // removed in onSessionEnded.
    if (castCallback == null) {
      castCallback = new CastButtonListener(this);
    }
    session.addListener(castCallback);
    super.onSessionConnected(session);
    updateState();
  }

  @Override
  public final void onSessionEnded() {
    imageView.setEnabled(false);
    SessionHandle session = CastContext.f(appContext).d().c();
    if (session != null && castCallback != null) {
      session.removeListener(castCallback);
    }
    super.onSessionEnded();
  }

  protected final void updateState() {
    SessionHandle session = CastContext.f(appContext).d().c();
    if (session == null || !session.isConnected()) {
      imageView.setEnabled(false);
      return;
    }
    RemoteMediaClient client = getRemoteMediaClient();
    if (client == null || !client.q()) {
      imageView.setEnabled(false);
    } else {
      imageView.setEnabled(true);
    }
    // Selection and description are refreshed whenever the session is connected, even if the media
    // client check just disabled the button.
    boolean isToggledOn = session.isToggledOn();
    imageView.setSelected(isToggledOn);
    imageView.setContentDescription(isToggledOn ? disconnectDescription : connectDescription);
  }
}
