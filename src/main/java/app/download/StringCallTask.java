package app.download;

import app.core.AppHelper;

/**
 * Reports the stored value with the fixed tag "u" on whichever thread runs it.
 */
public class StringCallTask implements Runnable {
    public final String value;

    public StringCallTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        AppHelper.report(value, "u");
    }
}
