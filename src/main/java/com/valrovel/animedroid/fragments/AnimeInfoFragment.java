/*
 * Shows the title, HTML description and poster of one entry, loading full details from the entry's
 * provider. loadState moves from IDLE to LOADING in onPreExecute and to LOADED once the fetch
 * ends. The views are filled when the task finishes if a view exists, or otherwise later in
 * onViewCreated. Subclasses reuse the task, state and entry fields.
 */
package com.valrovel.animedroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.providers.IProvider;
import com.telratro.mediadroid.fragments.ProgressFragment;
import com.telratro.mediadroid.fragments.interfaces.LoadState;
import com.telratro.mediadroid.images.ImageLoader;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.tasks.BaseAsyncTask;

public class AnimeInfoFragment extends ProgressFragment {

    @InjectView(R.id.textTitle)
    TextView mTextTitle;

    @InjectView(R.id.textInfo)
    TextView mTextInfo;

    @Optional
    @InjectView(R.id.imagePoster)
    ImageView mImagePoster;

    /**
     * One task per fragment instance. setUserVisibleHint starts it only while loadState is IDLE.
     */
    protected LoadTask loadTask = new LoadTask();
    protected MdEntry entry;
    protected LoadState loadState = LoadState.IDLE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        entry = (MdEntry) args.get("entry");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anime_info, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Covers a view that is recreated after the details have already arrived, for example when
        // the user swipes back to this tab.
        if (loadState == LoadState.LOADED) {
            populateViews();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Pager adapters also call this for off-screen pages, so loading starts only when the page
        // is actually shown and the state is still IDLE.
        if (isVisibleToUser && loadState == LoadState.IDLE) {
            loadTask.start(new Void[0]);
        }
    }


    private ImageLoader createPosterLoader(Context context) {
        ImageLoader loader = new ImageLoader(context);
        int w = context.getResources().getDimensionPixelSize(R.dimen.poster_width);
        int h = 0;
        loader.resize(w, h);
        return loader;
    }


    private void populateViews() {
        Context context = getActivity();
        ImageLoader loader = createPosterLoader(context);

        setContentShown(true);

        // A null description becomes empty text. Otherwise its HTML markup is rendered as styled
        // text.
        CharSequence description = entry.description != null
                ? Html.fromHtml(entry.description)
                : "";

        mTextTitle.setText(entry.title);
        mTextInfo.setText(description);

        if (mImagePoster != null) {
            loader.load(mImagePoster, entry.image);
        }
    }


    class LoadTask extends BaseAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchDetails((Void[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            onDetailsLoaded((Boolean) result);
        }


        /**
         * Returns false if the provider throws, and true otherwise. The entry passed to loadInfo
         * is the same object that populateViews reads afterwards.
         */
        protected Boolean fetchDetails(Void... params) {
            IProvider provider = (IProvider) entry.getProvider();

            try {
                provider.loadInfo(entry);
            } catch (Exception e) {
                return false;
            }

            return true;
        }


        /**
         * The state becomes LOADED whatever the result, so a failed fetch shows the entry as it
         * was and is not started again on visibility. Views are filled only if the fragment still
         * has a view; otherwise onViewCreated fills them later.
         */
        protected void onDetailsLoaded(Boolean result) {
            View view = getView();

            loadState = LoadState.LOADED;

            if (view != null) {
                populateViews();
            }
        }


        @Override
        protected void onPreExecute() {
            loadState = LoadState.LOADING;
        }
    }
}
