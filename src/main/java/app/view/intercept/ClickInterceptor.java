package app.view.intercept;

/**
 * Hook that runs before a click is passed to its delegate.
 */
public interface ClickInterceptor {
    /**
     * 执行拦截点击事件的操作
     *
     * @return 是否拦截
     */
    boolean call();
}
