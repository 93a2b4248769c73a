/*
 * Shows links from a private copy that is kept sorted by name, with unnamed links first. setLinks
 * replaces the copy, sorts it with this adapter as comparator and invalidates the list. getCount,
 * getItem and binding all read that copy.
 */
package com.valrovel.animedroid.adapters;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrovel.animedroid.R;
import com.telratro.mediadroid.adapters.base.BaseListAdapter;
import com.telratro.mediadroid.models.Link;
import com.telratro.wrapper.adapters.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LinksAdapter extends BaseListAdapter implements Comparator<Link>
{
    private List<Link> links = new ArrayList<>();


    public LinksAdapter(Fragment fragment) {
        super(fragment.getActivity());
    }


    @Override
    public int getCount() {
        return links.size();
    }


    public Link getLink(int position) {
        return links.get(position);
    }


    /**
     * Links with a null or empty name get a numbered label from R.string.option. For names null,
     * "B", null the sorted order is null, null, "B", and the labels are option(1), option(2), "B".
     */
    protected void bindViewHolder(ViewHolder holder, int position) {
        String title = getLink(position).name;

        if (TextUtils.isEmpty(title))
            title = context.getString(R.string.option, position + 1);

        holder.textTitle.setText(title);
    }


    protected ViewHolder createViewHolder(ViewGroup container, int itemType) {
        View view = inflater.inflate(R.layout.item_link, null);
        return new ViewHolder(view);
    }


    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.textTitle)
        TextView textTitle;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public int compare(Link lhs, Link rhs) {
        return compareLinks(lhs, rhs);
    }


    public int compareLinks(Link lhs, Link rhs) {
        String titleA = lhs.name;
        String titleB = rhs.name;

        // Links without a name come first and, as the sort is stable, keep their original order
        if (titleA == null || titleB == null) {
            // For example, A null and B named gives 0 - 1 = -1, A named and B null gives 1 - 0 =
            // 1, and both null give 0.
            return (titleB == null ? 1 : 0) - (titleA == null ? 1 : 0);
        }

        return titleA.compareTo(titleB);
    }


    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter.
     */
    public void setLinks(List<Link> links) {
        this.links.clear();
        this.links.addAll(links);
        Collections.sort(this.links, this);
        notifyDataSetInvalidated();
    }


    @Override
    public Object getItem(int position) {
        return getLink(position);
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
