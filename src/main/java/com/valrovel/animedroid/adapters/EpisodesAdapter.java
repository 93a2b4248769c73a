/*
 * Lists episodes in their natural sort order, each with a watched checkbox, and filters them by a
 * normalized text. Each checkbox carries its current episode as a tag, and the holder's listener
 * reads that tag to mark or unmark the episode in the shared WatchedManager. createItemHolder and
 * bindItem are overrides that only delegate to the typed methods here.
 */
package com.valrovel.animedroid.adapters;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.adapters.base.EpisodeBaseAdapter;
import com.valrovel.animedroid.storage.WatchedManager;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.util.StringUtils;
import com.telratro.wrapper.adapters.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class EpisodesAdapter extends EpisodeBaseAdapter
{
	private String filter;
	private WatchedManager watchedStorage = WatchedManager.getInstance(context);


	public EpisodesAdapter(Fragment fragment)
    {
		super(fragment);
	}


	/**
	 * A null or empty filter keeps every episode; otherwise the episode's search key must contain
	 * the filter.
	 */
	protected boolean matchesEpisode(Episode episode)
    {
		String title = episode.getSearchKey();
		return TextUtils.isEmpty(filter) || title.contains(filter);
	}


	protected void bindViewHolder(ViewHolder holder, int position)
    {
		Episode episode = (Episode) getItem(position);
		holder.textTitle.setText(episode.title);

		// The tag is set before setChecked, so if binding changes the state, the listener sees
		// this episode and writes back the value just read from watchedStorage.
		holder.toggleWatched.setTag(episode);
		holder.toggleWatched.setChecked(watchedStorage.isWatched(episode));
	}


	protected ViewHolder createViewHolder(ViewGroup container, int itemType)
    {
		View view = inflater.inflate(R.layout.item_episode, null);
		return new ViewHolder(view);
	}


	public void setFilter(String filter)
    {
		this.filter = StringUtils.normalize(filter);
        applyFilter();
	}


    /**
     * Sorts the caller's list in place before handing it on; the elements must be mutually
     * Comparable, or the sort throws.
     */
    @Override
    public void setItems(List all) {
        Collections.sort(all);
        super.setItems(all);
    }


    class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener
    {
		@InjectView(R.id.textTitle)
		TextView textTitle;

		@InjectView(R.id.toggleWatched)
		CheckBox toggleWatched;


		public ViewHolder(View view)
        {
			super(view);
			ButterKnife.inject(this, view);
		}


		@Override
		@OnCheckedChanged(R.id.toggleWatched)
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
			// A checkbox that was never bound has no tag, and its changes are ignored.
			Episode episode = (Episode)buttonView.getTag();

			if (episode != null)
            {
				if (isChecked)
                {
					watchedStorage.markWatched(episode);
				}
                else
                {
					watchedStorage.unmarkWatched(episode);
				}
			}
		}

	}


    @Override
    protected boolean matches(Object object) {
        return matchesEpisode((Episode) object);
    }


    @Override
    protected BaseViewHolder createItemHolder(ViewGroup container, int itemType) {
        return createViewHolder(container, itemType);
    }


    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }


}
