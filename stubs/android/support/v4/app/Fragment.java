// Stand-in for the support library's Fragment: the platform android.app.Fragment runs the
// lifecycle, container views, back stack and restore; this class is hosted by one (Host) and
// receives its callbacks.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Host host;
    private Bundle arguments;
    private boolean hasOptionsMenu;
    private boolean retainInstance;
    private boolean userVisibleHint = true;

    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            // The support library throws its own Fragment.InstantiationException when a fragment
            // cannot be made; this stub wraps any failure in a plain RuntimeException.
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    /** The platform fragment that hosts this one, made on first use. */
    Host getHost() {
        if (host == null) {
            host = new Host();
            host.fragment = this;
            Bundle hostArgs = new Bundle();
            hostArgs.putString("class", getClass().getName());
            hostArgs.putBundle("args", arguments);
            host.setArguments(hostArgs);
        }
        return host;
    }

    public final FragmentActivity getActivity() {
        return host == null ? null : (FragmentActivity) host.getActivity();
    }

    public void setArguments(Bundle args) {
        // No check here: the support Fragment throws IllegalStateException when arguments are set
        // too late in the fragment's life.
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return host == null ? null : host.getView();
    }

    public final boolean isAdded() {
        return host != null && host.isAdded();
    }

    public final FragmentManager getFragmentManager() {
        // Each call wraps the platform manager in a new object, so two calls never give the same
        // instance, unlike the support Fragment.
        return host == null ? null : new FragmentManager(host.getFragmentManager());
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(host.getChildFragmentManager());
    }

    public final Resources getResources() {
        // Before the fragment is attached, getActivity() gives null and this throws
        // NullPointerException, where the support Fragment throws IllegalStateException.
        return getActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
        if (host != null) {
            host.setHasOptionsMenu(hasMenu);
        }
    }

    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
        if (host != null) {
            host.setRetainInstance(retain);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void startActivity(Intent intent) {
        // Unattached, host is null and this throws NullPointerException; the support Fragment
        // throws IllegalStateException instead.
        host.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The platform fragment that holds a support fragment. After recreation the platform makes a
     * new Host from its arguments, and the Host makes the support fragment again.
     */
    public static class Host extends android.app.Fragment {
        Fragment fragment;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (fragment == null) {
                Bundle args = getArguments();
                fragment = Fragment.instantiate(getActivity(), args.getString("class"), args.getBundle("args"));
                fragment.host = this;
            }
            setHasOptionsMenu(fragment.hasOptionsMenu);
            setRetainInstance(fragment.retainInstance);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            fragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            fragment.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            fragment.onStop();
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            fragment.onDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            fragment.onDestroy();
            super.onDestroy();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            fragment.onSaveInstanceState(outState);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return fragment.onOptionsItemSelected(item);
        }
    }
}
