package cc.ads;

/**
 * BaseFragment whose {@link #initData()} first runs {@link #initData2()}.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    protected abstract void initData2();

    /**
     * Subclasses put their setup in initData2, which runs under BaseFragment's once-per-view
     * guard.
     */
    @Override
    protected void initData() {
        initData2();
    }
}
