/*
 * Shared base for the app's fragments, which runs setup in a fixed order once the view exists. It
 * looks up widgets, configures the recycler view and attaches the adapter. It then loads data on
 * first creation, or only refreshes the adapter when the view is recreated, and finally attaches
 * listeners. Loading picks loadOnline or loadOffline by connectivity. While the fragment is
 * resumed, a receiver for the NETWORK_OK broadcast calls onInternetConnected.
 */
package com.belromex.karasam.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belromex.karasam.user.util.NetworkUtil;
import com.belromex.karasam.user.view.BaseRecyclerView;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;

public abstract class BaseFragment extends Fragment {

    /**
     * Action name of the broadcast that triggers onInternetConnected.
     */
    public static final String NETWORK_CONNECTION_MESSAGE = "NETWORK_OK";

    /**
     * Non-null after the first onViewCreated, which is how a recreated view is told apart from the
     * first one.
     */
    protected View mainView;
    protected RecyclerView.LayoutManager layoutManager = null;
    protected BaseRecyclerView recyclerView = null;
    protected SwipeRefreshLayout swipeRefreshLayout = null;
    protected ProgressWheel progressWheel = null;
    protected BaseTextView errorView = null;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked before mainView is replaced. The first call therefore loads data, and later
        // calls only notify the adapter about data already loaded.
        boolean isCreated = mainView != null;
        mainView = view;

        // Subclasses assign recyclerView, progressWheel and similar fields here, so this must run
        // before initRecyclerView reads them.
        registerWidgets();

        initRecyclerView();
        setRecyclerAdapter();

        if (!isCreated)
            executeLoader();
        else
            notifyRecyclerAdapter();

        setListeners();

        // Created here but registered only in onResume and unregistered in onPause, so it listens
        // only while the fragment is resumed.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onInternetConnected();
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(NETWORK_CONNECTION_MESSAGE));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /*************
     * Must Override methods
     *************/
    protected abstract void registerWidgets();

    /*************
     * May override methods
     *************/
    protected void initRecyclerView() {
        // Subclasses set layoutManager before calling this. The progress wheel serves as the empty
        // view and starts hidden.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setEmptyView(progressWheel);
            recyclerView.setEmptyViewVisibility(View.GONE);
            recyclerView.setItemAnimator(null);
        }
        if (swipeRefreshLayout != null) {
        }
    }

    protected void setRecyclerAdapter() {

    }

    protected void notifyRecyclerAdapter() {
        // Stops the pull-to-refresh indicator when a swipe layout is present.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

    }

    protected void executeLoader() {

        // Chooses the loader by connectivity at call time; pull-to-refresh also comes through
        // here.
        if (NetworkUtil.isInternetConnected())
            loadOnline();
        else
            loadOffline();
    }

    protected void setListeners() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    executeLoader();
                }
            });

    }

    public void loadOnline() {
    }

    protected void loadOffline() {
    }

    protected void onInternetConnected() {
    }
}
