/*
 * Lists MdEntry items with a title, a poster and a favorite toggle, and filters them by a
 * normalized text. createEntryHolder and bindEntry, which subclasses override, do the creation and
 * binding, and the RecyclerView callbacks at the bottom only delegate to them. Each ViewHolder
 * writes toggle changes to the shared FavoritesManager, while bindEntry reads from it, so the
 * holder's entry field separates user taps from programmatic updates.
 */
package com.valrovel.animedroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.Optional;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.adapters.base.EntryBaseAdapter;
import com.valrovel.animedroid.storage.FavoritesManager;
import com.telratro.mediadroid.adapters.base.BaseRecyclerAdapter;
import com.telratro.mediadroid.images.ImageLoader;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.util.StringUtils;

public class EntryAdapter extends EntryBaseAdapter {
    protected String filter;
    /**
     * Field initializers run only after super(fragment) returns, so context must already be set by
     * then.
     */
    protected FavoritesManager favorites = FavoritesManager.getInstance(context);
    protected ImageLoader imageLoader = new ImageLoader(context);


    public EntryAdapter(Fragment fragment) {
        super(fragment);
    }


    /**
     * A null or empty filter keeps every entry; otherwise an entry stays only if its search key
     * contains the filter.
     */
    protected boolean matchesEntry(MdEntry entry) {
        String title = entry.getSearchKey();
        return TextUtils.isEmpty(filter) || title.contains(filter);
    }


    public void bindEntry(ViewHolder holder, int position) {
        MdEntry entry = (MdEntry) getItem(position);
        // Detach the entry so that updating the toggle does not fire the favorite listener
        holder.entry = null;
        holder.textTitle.setText(entry.title);
        holder.toggleFavorite.setChecked(favorites.contains(entry));
        imageLoader.load(holder.imagePoster, entry.image);
        // Set last, after the toggle already shows the stored state, so only later user changes
        // update favorites.
        holder.entry = entry;
    }


    public ViewHolder createEntryHolder(ViewGroup container, int itemType) {
        View view = inflater.inflate(R.layout.item_entry, null);
        return new ViewHolder(view);
    }


    /**
     * Stores the normalized text, so matching compares against that form, then reruns filtering.
     */
    public void setFilter(String filter) {
        this.filter = StringUtils.normalize(filter);
        applyFilter();
    }


    /**
     * Inner rather than static, so the check listener can reach the adapter's favorites.
     */
    public class ViewHolder extends BaseRecyclerAdapter.Holder implements CompoundButton.OnCheckedChangeListener {
        public MdEntry entry;

        @InjectView(R.id.imagePoster)
        @Optional
        ImageView imagePoster;

        @InjectView(R.id.textTitle)
        TextView textTitle;

        @InjectView(R.id.toggleFavorite)
        @Optional
        ToggleButton toggleFavorite;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        @OnCheckedChanged(R.id.toggleFavorite)
        @Optional
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A null entry means the holder is being bound or was never bound, and then the change
            // is ignored.
            if (entry != null) {
                if (isChecked) {
                    favorites.add(entry);
                } else {
                    favorites.remove(entry);
                }
            }
        }

    }


    /**
     * Items must be MdEntry; anything else fails the cast with ClassCastException.
     */
    @Override
    protected boolean matches(Object object) {
        return matchesEntry((MdEntry) object);
    }


    /**
     * createEntryHolder's return type is ViewHolder, so every holder from onCreateViewHolder
     * passes this cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntry((ViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEntryHolder(parent, viewType);
    }



}
