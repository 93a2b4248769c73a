/*
 * Lists the available providers, each row showing a name and a description. The list is loaded
 * from ProviderList once in the constructor and is not reloaded by this class. createItemHolder
 * and bindItem only delegate to the typed methods.
 */
package com.valrovel.animedroid.adapters;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.ProviderList;
import com.telratro.mediadroid.adapters.base.ItemListAdapter;
import com.telratro.wrapper.adapters.BaseViewHolder;

public class ProvidersAdapter extends ItemListAdapter
{

	public ProvidersAdapter(Fragment fragment)
    {
		super(fragment.getActivity());
		setItems(ProviderList.getAll(context.getResources()));
	}


	protected void bindViewHolder(ViewHolder holder, int position)
    {
		IProvider provider = (IProvider)getItem(position);
		holder.text1.setText(provider.getName());
		holder.text2.setText(provider.getDescription());
	}


	/**
	 * item_provider must contain views with android.R.id.text1 and text2, because the injector
	 * requires both.
	 */
	protected ViewHolder createViewHolder(ViewGroup container, int itemType)
    {
		View view = inflater.inflate(R.layout.item_provider, null);
		return new ViewHolder(view);
	}


	class ViewHolder extends BaseViewHolder
    {
		@InjectView(android.R.id.text1)
		TextView text1;

		@InjectView(android.R.id.text2)
		TextView text2;


		public ViewHolder(View view)
        {
			super(view);
			ButterKnife.inject(this, view);
		}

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
