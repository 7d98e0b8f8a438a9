/*
 * Base preference screen that draws a custom list divider, hides the host activity's tab strip,
 * and mirrors its own view lifecycle into a separate lifecycle registry. Each callback first logs
 * through DebugLog with the subclass's log suffix. Create, start and resume events go to the
 * holder's registry after the superclass call; pause, stop and destroy events go before it.
 * ON_CREATE follows view creation and ON_DESTROY follows view destruction, so observers bound to
 * the registry live only as long as the view. Host features are reached through instanceof checks,
 * so activities lacking an interface are silently skipped.
 */
package com.ralvenix.fwl.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.utils.DebugLog;

abstract public class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Holder whose registry receives the events forwarded from the callbacks below;
     * getLifecycleRegistry returns this same holder.
     */
    private BaseFragment.LifecycleOwnerHolder lifecycle = new BaseFragment.LifecycleOwnerHolder();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDivider(ContextCompat.getDrawable(getContext(), R.drawable.list_divider));
        // Both calls need the attached activity and context, which is why they run here and not in
        // the constructor.
        hideTabLayout();
    }

    protected void hideTabLayout() {
        final FragmentActivity activity = getActivity();
        // Does nothing if the activity is not a TabHost or returns no tab layout.
        if (activity instanceof TabHost) {
            final TabLayout tabs = ((TabHost) activity).getTabLayout();
            if (tabs != null) {
                tabs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only forwards the position to the host's setTitle; no tab is changed here, and activities
     * that are not a ToolbarTitleHost ignore the call.
     */
    public void selectTab(final int position) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof ToolbarTitleHost) {
            ((ToolbarTitleHost) activity).setTitle(position);
        }
    }

    protected Preference findPreferenceByResId(final int resId) {
        // The string resource serves as the preference key, so this returns whatever
        // findPreference gives for that key.
        return findPreference(getString(resId));
    }

    @Nullable
    protected ActivityRouter getCallbacks() {
        final FragmentActivity activity = getActivity();
        // Null when the fragment is detached (getActivity is null) or the activity does not
        // implement ActivityRouter, so callers must check.
        return activity instanceof ActivityRouter ? (ActivityRouter) activity : null;
    }

    public android.arch.lifecycle.f getLifecycleRegistry() {
        return lifecycle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.logLifecycle(this::toString, () -> "onViewCreated: " + savedInstanceState + ", " + getLogSuffix());
        super.onViewCreated(view, savedInstanceState);
        // Sent after super so the view already exists when observers receive ON_CREATE.
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        DebugLog.logLifecycle(this::toString, () -> "onStart, " + getLogSuffix());
        super.onStart();
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        DebugLog.logLifecycle(this::toString, () -> "onResume, " + getLogSuffix());
        super.onResume();
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        DebugLog.logLifecycle(this::toString, () -> "onPause, " + getLogSuffix());
        // Teardown events are sent before super, the reverse of start-up, so observers stop before
        // the fragment does.
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        DebugLog.logLifecycle(this::toString, () -> "onStop, " + getLogSuffix());
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        DebugLog.logLifecycle(this::toString, () -> "onDestroyView, " + getLogSuffix());
        // ON_DESTROY is tied to the view; onDestroy below only logs.
        lifecycle.getLifecycleRegistry().handleLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        DebugLog.logLifecycle(this::toString, () -> "onDestroy, " + getLogSuffix());
        super.onDestroy();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Empty by default; subclasses override it to append their own state to every lifecycle log
     * line.
     */
    protected String getLogSuffix() {
        return "";
    }
}
