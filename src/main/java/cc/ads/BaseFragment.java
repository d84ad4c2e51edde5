package cc.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltalia.beans.app.utils.ToastUtils;
import com.seltalia.beans.b.WenshuApplication;

/**
 * Base of the tab fragments: inflates {@link #getLayoutId()} and calls {@link #initData()} once
 * the view exists. With lazy loading on, initData waits until the fragment is visible to the user.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Null until onAttach.
     */
    protected Context mContext;

    private boolean lazyLoad;
    private boolean fragmentVisible;
    /**
     * Keeps initData to once per view. It is reset for each new view, so a recreated view loads
     * again.
     */
    private boolean dataInitialized;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset first so that a view recreated from the back stack initialises again.
        dataInitialized = false;
        // Without lazy load, or when the fragment is already visible, initData runs at once.
        if (!lazyLoad || getUserVisibleHint()) {
            dataInitialized = true;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null view means the hint came before onCreateView. In that case onViewCreated does the
        // load instead.
        if (isVisibleToUser && lazyLoad && !dataInitialized && getView() != null) {
            dataInitialized = true;
            initData();
        }
    }

    /**
     * Must be set before onViewCreated to take effect for that view.
     */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public boolean isAttachedToActivity() {
        return isAdded() && getActivity() != null;
    }

    @Nullable
    public FragmentManager getHostFragmentManager() {
        // Returns this fragment's child manager, not the activity's. It is null when the fragment
        // is not added, because getChildFragmentManager throws before attach.
        return isAdded() ? getChildFragmentManager() : null;
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        LoadingDialogKt.showLoading(this, msg);
    }

    @Override
    public void hideLoading() {
        LoadingDialogKt.dismissLoading(this);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(WenshuApplication.getContext(), msg);
        }
    }

    @Override
    public WenshuApplication getBaseApplication() {
        return WenshuApplication.getContext();
    }
}
