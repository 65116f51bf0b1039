/*
 * Base for the app's fragments: onCreateView inflates getLayoutResId, binds the views, then calls
 * initView and loadData in that order, and onDestroyView releases the bindings. The fragment stays
 * on EventBus from onCreate to onDestroy, so events can still arrive while its view is gone.
 * Permission requests go through EasyPermissions, whose callbacks are passed on to the single
 * listener stored by requestPermission.
 */
package com.briteria.pupu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every fragment inflates its layout, binds its views, then runs initView and loadData. It
 * registers with EventBus and forwards permission results to a single listener, as BaseActivity
 * does.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Replaced on every onCreateView and released in onDestroyView, so it always belongs to the
     * current view.
     */
    private Unbinder mUnbinder;
    /**
     * Null until requestPermission is first called; the callbacks below skip it while it is null.
     */
    private RequestPermissionResult listener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusPost(Object o) {

    }

    protected abstract int getLayoutResId();

    /**
     * Runs after the views are bound and before loadData.
     */
    protected abstract void initView(View view);

    protected abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so the subscription outlives a view
        // that is destroyed and recreated, for example while the fragment is on the back stack.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        // Runs on each view creation, so loadData fires again when the fragment comes back from
        // the back stack with a new view.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the old view is not held after it is destroyed; bound
        // views are usable only between onCreateView and this point.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running on a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Checks against the fragment's current context, so call it only while the fragment is
     * attached.
     */
    public boolean hasPermissions(String[] permissions) {
        return EasyPermissions.hasPermissions(getContext(), permissions);
    }

    public void requestPermission(String rationale, int requestCode, String[] permissions, RequestPermissionResult listener) {
        // Only one listener is kept. A later request replaces the earlier one. It is set first because
        // EasyPermissions answers at once when the permissions are already granted.
        this.listener = listener;
        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (listener != null) {
            listener.onPermissionsGrantedBase(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //权限被永久拒绝时引导用户去设置页开启
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        // The listener hears of the denial even when the settings dialog was just shown, so it
        // must not assume the user has already made a final choice.
        if (listener != null) {
            listener.onPermissionsDeniedBase(requestCode, perms);
        }
    }
}
