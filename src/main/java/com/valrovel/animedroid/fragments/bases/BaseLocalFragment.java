/*
 * Scans for video files on a background task started in onCreate and hands the list to the
 * adapter. The view is a bare RecyclerView made in code, which gets the adapter in onViewCreated.
 * A tap wraps the file in an entry with no provider and passes it, with a Video for the file's
 * path, to BaseLinksFragment.chooseAction.
 */
package com.valrovel.animedroid.fragments.bases;

import android.os.Bundle;
import android.support.v4.app.LwFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratro.mediadroid.adapters.LocalAdapter;
import com.telratro.mediadroid.adapters.base.BaseRecyclerAdapter;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.tasks.BaseAsyncTask;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.R;

import java.io.File;
import java.util.List;

/**
 * The video files of the app's storage folders, found in the background. A tapped file offers the
 * actions available for it as a local video; the chosen one starts with an entry named after it.
 */
public class BaseLocalFragment extends LwFragment implements BaseRecyclerAdapter.OnItemClickListener<LocalAdapter.ViewHolder> {
    protected BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        new LoadTask().start();
    }


    /**
     * The adapter that the found files go to.
     */
    protected BaseRecyclerAdapter createAdapter() {
        // A subclass may return another adapter, and the found files still go to it through
        // setItems.
        return createDataSource();
    }


    protected LocalAdapter createDataSource() {
        return new LocalAdapter(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        recyclerView = new RecyclerView(getActivity());
        return recyclerView;
    }


    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        addAdapters();
    }


    protected void addAdapters() {
        setAdapter(adapter);
    }


    protected void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so coming back here through Back restores the
        // title.
        getSupportActionBar().setTitle(R.string.local_files);
    }


    @Override
    public void onItemClick(View anchor, LocalAdapter.ViewHolder holder) {
        File file = holder.file;
        // With no provider, the entry carries only the file name as its title and the path as its
        // url for the action.
        MdEntry entry = new MdEntry(null);
        entry.title = file.getName();
        entry.url = file.getPath();

        BaseLinksFragment.chooseAction(getActivity(), new Video(file.getPath(), null), entry);
    }


    class LoadTask extends BaseAsyncTask<Void, Void, List<File>> {

        @Override
        protected List<File> doInBackground(Void... params) {
            // Runs off the main thread because it scans folders.
            return LocalAdapter.findVideos();
        }

        @Override
        protected void onPostExecute(List<File> files) {
            adapter.setItems(files);
        }
    }
}
