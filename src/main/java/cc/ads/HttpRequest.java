package cc.ads;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets this annotation be read from methods through reflection. method is
 * required; path defaults to empty.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD}) // 标注方法
public @interface HttpRequest {
	/**
	 * A valid HTTP method.
	 */
	String method();

	/**
	 * A path template with optional brace-delimited named path parameters.
	 */
	String path() default "";

	// Defaults to false when a method does not set it.
	boolean hasBody() default false;
}
