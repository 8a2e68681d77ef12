/*
 * Shows the listening history in a sticky-header list and lets the user act on an entry or clear
 * all entries. initViews fills the list from a HistoryAdapter and connects a PlaybackService,
 * whose status listener redraws the list each time playback reaches PLAY. releaseViews releases
 * that connection, so initViews must have run first. Tapping an entry opens a dialog of web
 * search, YouTube search, copy and share actions built from the entry's artist and track. The
 * clear-history menu item asks for confirmation before emptying the RadioList singleton's history.
 */
package com.garrorel.animeradio.ui.fragments;

import app.ui.fragment.BaseMenuFragment;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.garrorel.animeradio.adapters.HistoryAdapter;
import com.garrorel.animeradio.data.HistoryItem;
import com.garrorel.animeradio.data.RadioList;
import com.garrorel.animeradio.service.PlaybackService;
import com.garrorel.animeradio.service.PlayerStatus;

import app.image.AppUtils;
import app.image.TooltipHelper;

import com.garrorel.animeradio.service.PlaybackState;
import app.media.PlayerStatusListener;

import it.sephiroth.android.library.tooltip.Tooltip;

import org.greenrobot.eventbus.Subscribe;

import res.ActionItems;
import res.LayoutRes;
import res.MenuRes;
import res.StringRes;
import res.ViewTagKeys;

import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import events.MessageEvent;

public class HistoryFragment extends BaseMenuFragment {

	@BindView(ViewTagKeys.historyList)
	StickyListHeadersListView listView;

	HistoryAdapter adapter;
	/**
	 * Created and connected in initViews, released in releaseViews.
	 */
	private PlaybackService playerController;

	static void shareSong(Context context, String song)
	{
		sendShareIntent(context, song);
	}

	static void searchWebSite(Context context, String song)
	{
		startWebSearch(context, song);
	}

	static void searchYouTube(Context context, String song)
	{
		startYouTubeSearch(context, song);
	}

	/**
	 * If getItem yields null, showItemActions returns without opening a dialog.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			showItemActions(getContext(), adapter.getItem(position));
		}
	};

	/**
	 * Only the Yes button clears the history. No has no listener and just closes the dialog.
	 */
	private void showClearHistoryDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(StringRes.clearHistoryTitle)
				.setMessage(StringRes.clearHistoryMessage)
				.setPositiveButton(android.R.string.yes, (dialog, which) -> clearHistory(dialog, which))
				.setNegativeButton(android.R.string.no, null)
				.show();

	}




	public static Fragment newInstance() {
		return new HistoryFragment();
	}

	@Override
	protected int getLayoutResId() {
		return LayoutRes.history;
	}


	/**
	 * Nothing is saved or restored here, because initViews builds a fresh adapter and player
	 * connection each time.
	 */
	@Override
	protected void saveState(Bundle outState) {

	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

	}

	@Override
	protected int getMenuResId() {
		return MenuRes.history;
	}

	@Override
	protected void setupMenu(Menu menu) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other items return false so that the default menu handling continues.
		if (item.getItemId() == ViewTagKeys.clearHistory) {
			showClearHistoryDialog();
			return true;
		}
		return false;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		showMenu();
		openSettings();
		setTitleRes(StringRes.historyTitle);
		adapter = new HistoryAdapter(getContext());
		listView.setAdapter(adapter);
		// statusListener is set by a field initializer, so it already exists here even though it
		// is declared further down.
		playerController = new PlaybackService(getContext(), statusListener);
		playerController.connect(false);
		listView.setOnItemClickListener(itemClickListener);
	}

	PlayerStatusListener statusListener = new PlayerStatusListener() {
		@Override
		public void onStatusChanged(PlayerStatus status) {
			// Only the PLAY state triggers a redraw. Other states leave the list as it is.
			if (status.getState() == PlaybackState.PLAY) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void releaseViews() {
		playerController.release();
	}

	/**
	 * EventBus delivers this on the main thread. The tooltip is shown only when q0() returns true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		if (q0())
			showTooltip(true);
	}


	/**
	 * Static so it can be called with any Context. A null item shows nothing.
	 */
	public static void showItemActions(final Context context, HistoryItem item) {
		if (item == null)
			return;
		// For artist "A" and track "B", the text is "A - B".
		final String song = item.artist + " - " + item.track;
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringRes.itemActionsTitle);
		builder.setItems(ActionItems.historyActions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				// which is the index into ActionItems.historyActions, so the cases must stay in
				// the same order as that array. Any other index does nothing.
				switch (which) {
					case 0:
						searchWebSite(context, song);
						break;
					case 1:
						searchYouTube(context, song);
						break;
					case 2:
						AppUtils.copyToClipboard(context, song);
						break;
					case 3:
						shareSong(context, song);
						break;
				}
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	private void showTooltip(boolean show) {
		TooltipHelper.show(getContext(), 400, listView, getString(StringRes.showTooltipText), Tooltip.Gravity.CENTER, show);
	}



	/**
	 * dialog and which are unused. notifyDataSetChanged makes the list redraw after the shared
	 * history is emptied.
	 */
	private void clearHistory(DialogInterface dialog, int which) {
		RadioList.getInstance().clearHistory();
		adapter.notifyDataSetChanged();
	}

	private static void sendShareIntent(Context context, String song)
	{
		// replace swaps @song@ literally, while replaceAll reads its first argument as a regular
		// expression and its second as a replacement pattern.
		AppUtils.shareText(context, context.getString(StringRes.shareSongText)
				.replace("@song@", song)
				.replaceAll("@link@", AppUtils.getStoreUrl())
				.replaceAll("@appname@", context.getString(StringRes.appName)));
	}

	private static void startWebSearch(Context context, String song)
	{
		// If no activity accepts the search, the exception is caught and a short toast reports the
		// failure.
		final Intent intent = new Intent("android.intent.action.WEB_SEARCH");
		intent.putExtra(SearchManager.QUERY, song);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, StringRes.webSearchFailed, Toast.LENGTH_SHORT).show();
		}
	}

	private static void startYouTubeSearch(Context context, String song)
	{
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		// Limiting the intent to the YouTube package makes startActivity throw when that app
		// cannot handle it. The catch then passes the web results address to AppUtils.openUrl with
		// the song URL-encoded, so "A - B" becomes "A%20-%20B".
		intent.setPackage("com.google.android.youtube");
		intent.putExtra(SearchManager.QUERY, song);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			AppUtils.openUrl(context, "http://www.youtube.com/results?lclk=video&search_query=" + Uri.encode(song));
		}
	}



}
