/*
 * Result codes for reporting, each pairing a numeric code with a localized message.
 */
package app.sdk.reporter.error;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

/**
 * 上报错误类表
 */
public enum ReporterError {
	/**
	 * Messages are resolved once, when the enum class initializes, so the engine's context must
	 * exist before any constant is first used.
	 */
	REPORTER_OK(20, ADEngine.getContext().getString(R.string.reporter_ok)),
	REPORTER_NOT_FOUND(21, ADEngine.getContext().getString(R.string.reporter_not_found)),
	REPORTER_INIT_FAILED(22, ADEngine.getContext().getString(R.string.reporter_init_failed));

	public int code;
	public String msg;

	ReporterError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Prints both fields, e.g. code 20 followed by its message in quotes.
		return "ReporterError{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				'}';
	}
}
