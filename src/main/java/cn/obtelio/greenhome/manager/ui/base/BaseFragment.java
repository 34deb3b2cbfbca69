/*
 * Gives each tab its service reference and EventBus registration in onCreate and its inflated,
 * bound view in onCreateView. It undoes them in two steps: the bindings go with the view in
 * onDestroyView, and the registration goes with the fragment in onDestroy. Subscribers therefore
 * keep receiving events between those two calls, while the view is gone.
 */
package cn.obtelio.greenhome.manager.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obtelio.greenhome.manager.util.ToastUtil;
import cn.obtelio.greenhomelib.BaseApplication;
import cn.obtelio.greenhomelib.service.GHService;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the main screen's tabs: inflates getContentResId, binds its views, hands the tab the
 * bound GHService, and registers a tab that has @Subscribe methods with EventBus while it exists.
 */
public abstract class BaseFragment extends Fragment {

    protected GHService mService;

    private Unbinder unbinder;

    public abstract int getContentResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever getService returns now is kept; it is not read again.
        mService = ((BaseApplication) requireActivity().getApplication()).getService();
        // EventBus throws if the same object registers twice, hence the check.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(getContentResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // A fragment on the back stack loses its view but lives on, so bindings are dropped here
        // and made again in the next onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showToast(String text) {
        ToastUtil.showToast(getActivity(), text);
    }

    private boolean hasSubscriber() {
        // getMethods sees only public methods, inherited ones included; a non-public @Subscribe
        // method does not trigger registration.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
