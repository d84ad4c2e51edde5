/*
 * Callable whose call drops the checked exception from its signature, so callers need no try
 * block.
 */
package cc.ads;

import java.util.concurrent.Callable;

public interface ThrowingCallable<R> extends Callable<R> {
    @Override
    R call();
}
