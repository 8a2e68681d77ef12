/*
 * Shows the items of the shared FeedList in a ListView. It inflates a layout, wraps
 * feedList.feedList in a FeedAdapter and attaches it to the lvChannels list. A tap on a row looks
 * up the item in the adapter by position and passes it to showFeed, which does nothing here and is
 * protected so a subclass can supply the action.
 */
package com.garrorel.animeradio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garrorel.animeradio.adapters.FeedAdapter;
import com.garrorel.animeradio.base.R;
import com.garrorel.animeradio.data.FeedItem;
import com.garrorel.animeradio.data.FeedList;

public class NewsView extends RelativeLayout{
    SharedPreferences prefs;
    FeedAdapter feedAdapter;
    FeedList feedList;
    ListView lvFeeds;

    public NewsView(Context context) {
        super(context);
        prefs = context.getSharedPreferences("news", 0);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.channels_view, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        feedList = FeedList.getInstance();
        lvFeeds = (ListView) findViewById(R.id.lvChannels);

        feedAdapter = new FeedAdapter(context, feedList.feedList);

        lvFeeds.setAdapter(feedAdapter);

        lvFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position comes straight from the ListView, and it matches the adapter index
                // because no header views are added here.
                FeedItem feed = feedAdapter.getItem(position);
                showFeed(feed);
            }
        });
    }

    protected void showFeed(FeedItem item){

    }

}
