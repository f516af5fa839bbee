/*
 * Shows the current round's tricks in a drawer list, one row per trick and one column per player,
 * with the winning card drawn under a selection overlay. Players are sorted the same way in
 * onCreate and onCreateView, so the row columns line up with the header names. onCreate builds the
 * adapter and the card cache, and onCreateView attaches the adapter to the list. Card drawables
 * come from the application's provider through an LRU cache, which a background task fills one
 * page ahead in the scroll direction. onStop empties the cache.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.LinkedList;
import java.util.List;

public class TricksDrawerFragment extends AbstractDrawerFragment {

	/**
	 * Column view ids shared by the header names and the row images; Holder has five slots, so at
	 * most five players fit.
	 */
	private static final int[] viewIds = { R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth };
	private BaseAdapter adapter;
	private List<Trick> tricks;
	private Mapper<Card, Drawable> drawableProvider;
	private LruCache<Card, Drawable> cache;
	/**
	 * Number of rows in one preload page.
	 */
	private final int pageSize = 3;
	/**
	 * Set and cleared on the UI thread, so only one preload task runs at a time and requests made
	 * while it runs are dropped.
	 */
	private boolean preloading = false;
	private int len;
	/**
	 * +1 while scrolling towards later tricks, -1 towards earlier ones; getView sets it again for
	 * each bound row.
	 */
	private int direction = 1;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getActivity();
		final AbstractApplication<? extends Game> application = AbstractApplication.from(context);
		final Game game = application.getCurrentGame();
		final List<Player> players = PlayerUtil.sortPlayers(game.getPlayers(), true);
		len = players.size();
		final int cardWidth = application.getCardWidth();
		final int cardHeight = application.getCardHeight();
		
		drawableProvider = application.getCardDrawableProvider();
		
		// sizeOf returns 1, so the limit counts cards, not bytes: with 4 players that is 4*3*3 =
		// 36 drawables, three pages of rows.
		cache = new LruCache<Card, Drawable>(len*pageSize*3) {
			@Override
			protected int sizeOf(Card key, Drawable value) {
				return 1;
			}
		};
		tricks = game.getCurrentRoundTricks();
		adapter = new BaseAdapter() {
			
			// Starts at -1 so the first bound row counts as forward scrolling.
			private int lastPosition = -1;

			@Override
			public int getCount() {
				
				return tricks.size();
			}

			@Override
			public Object getItem(int position) {
				
				return tricks.get(position);
			}

			@Override
			public long getItemId(int position) {
				
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				final Holder holder;
				if(convertView != null) {
					
					holder = (Holder)convertView.getTag();
				}
				else {
					
					convertView = View.inflate(context, R.layout.item_trick, null);
					holder = new Holder(convertView, len, cardWidth, cardHeight);
					convertView.setTag(holder);
				}
				
				if(position < lastPosition) {
					
					direction = -1;
				}
				else {
					
					direction = 1;
				}
				lastPosition = position;
				
				
				// Preloading starts only on the first row of a page. With pageSize 3, binding
				// position 6 gives page 2; scrolling down preloads page 3 (rows 9 to 11),
				// scrolling up preloads page 0 (rows 0 to 2).
				if(position % pageSize == 0) {
					
					int page = position / pageSize;
					if(direction == -1) {
						
						preload(page-2);
					}
					else {
						
						preload(page+1);
					}
				}
				
				final Trick trick = tricks.get(position);
				final Player winningPlayer = trick.winningPlayer;
				for(int i=0; i<len; ++i) {
					
					final Player player = players.get(i);
					ImageView imageView = holder.views[i];
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					
					// A player who has not played yet gives a null card, and getDrawable then
					// returns null, which leaves the image empty.
					Card card = trick.getCardPlayedByPlayerAtPosition(player.position);
					if(player == winningPlayer) { // We have to wipe the previous selection
						
						// Layer id 0 is the bottom layer, so the card sits under the selection
						// image in layer 1.
						holder.selectionDrawable.setDrawableByLayerId(0, getDrawable(card, false));
						// ImageView ignores setting the drawable it already holds, so clearing it
						// first makes the view take up the changed layer.
						imageView.setImageDrawable(null);
						imageView.setImageDrawable(holder.selectionDrawable);
					}
					else {
						
						imageView.setImageDrawable(getDrawable(card, false));
					}
				}
				return convertView;
			}
			
		};
		
	}
	
	/**
	 * Returns the cached drawable or loads it from the provider and caches it; a null card gives
	 * null, and a null load is not cached, so it is tried again next time.
	 */
	private Drawable getDrawable(Card card, boolean justPreloading) {
		
		Drawable cached = null;
		if(card != null) {
			
			cached = cache.get(card);
			if(cached == null) {
				
				cached = drawableProvider.get(card);
				if(cached != null) {
					cache.put(card, cached);
				}
			}
		}
		return cached;
	}

	@Override
	public void onStop() {
		
		// Drops all cached drawables, so they are loaded again once the fragment is shown again.
		cache.evictAll();
		super.onStop();
	}

	private void preload(final int page) {
		
		if(!preloading) {
			
			preloading = true;
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// Clamps the page to the list: with 10 tricks, page 1 covers rows 3 to 5, and
					// a negative page starts at row 0.
					int start = page * pageSize;
					if(start < 0) {
						
						start = 0;
					}
					int end = start+pageSize;
					if(end >= tricks.size()) {
						
						end = tricks.size()-1;
					}
					for(int i=start; i<end ; ++i) {
						
						Trick trick = tricks.get(i);
						// Null tricks and null card lists are skipped, not treated as errors.
						if(trick != null) {
							
							List<Card> playedCards = trick.getPlayedCards();
							if(playedCards != null) {
								
								for(Card card : playedCards) {
									
									getDrawable(card, true);
								}
							}
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Runs on the UI thread and reopens preloading for the next page boundary.
					preloading = false;
					super.onPostExecute(result);
				}
				
				
			}.execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		super.onCreateView(inflater, container, savedInstanceState);
		final FragmentActivity activity = getActivity();
		final AbstractApplication<? extends Game> application = AbstractApplication.from(activity);
		final Game game = application.getCurrentGame();
		
		View view = View.inflate(activity, R.layout.tricks, null);
		List<TextView> playerNames = new LinkedList<TextView>();
		playerNames.add((TextView)view.findViewById(R.id.first));
		playerNames.add((TextView)view.findViewById(R.id.second));
		playerNames.add((TextView)view.findViewById(R.id.third));
		playerNames.add((TextView)view.findViewById(R.id.fourth));
		playerNames.add((TextView)view.findViewById(R.id.fifth));
		
		// Same sort as in onCreate, so header i names the player in column i of each row.
		List<Player> players = PlayerUtil.sortPlayers(game.getPlayers(), true);
		TextView name;
		for(int i=0; i<playerNames.size(); ++i) {
			
			name = playerNames.get(i);
			// Name views beyond the player count are emptied and removed from layout.
			if(i < players.size()) {
				
				name.setText(players.get(i).name);
			}
			else {
				
				name.setText(null);
				name.setVisibility(View.GONE);
			}
		}
		
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		listView.setVerticalScrollBarEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);
		
		return view;
	}
	
	/**
	 * Per-row views, kept in the row's tag so recycled rows skip the lookups.
	 */
	private static class Holder {
		
		public final ImageView[] views = new ImageView[5];
		public final LayerDrawable selectionDrawable;

		public Holder(View view, int len, int cardWidth, int cardHeight) {
			
			for(int i=0; i<len; ++i) {
				
				views[i] = (ImageView) view.findViewById(viewIds[i]);
			}
			
			// Columns without a player are hidden.
			for(int i=len; i < viewIds.length; ++i) {
				
				ImageView v = (ImageView) view.findViewById(viewIds[i]);
				v.setVisibility(View.GONE);
			}
			
			// Both layers start as the same centred selection bitmap; getView replaces layer 0
			// with the winning card.
			Drawable[] layers = new Drawable[2];
			int selectionId = R.drawable.selection;
			BitmapDrawable first = (BitmapDrawable) view.getResources().getDrawable(selectionId);
			first.setGravity(Gravity.CENTER);
			layers[0] = first;
			layers[1] = first;
			selectionDrawable = new LayerDrawable(layers);
			// Ids match the layer indexes, so getView can swap the card by id 0.
			selectionDrawable.setId(0, 0);
			selectionDrawable.setId(1, 1);
		}
		
	}
}
