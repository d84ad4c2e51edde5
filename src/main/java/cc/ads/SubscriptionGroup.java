/*
 * Groups rx Subscriptions so they can be ended together. add stores live ones in a lazily created
 * HashSet, remove takes one out and ends it, and unsubscribe ends the group once along with every
 * member. After that, anything added is unsubscribed immediately. The volatile flag serves the
 * unlocked fast checks and is checked again under the lock before the set is touched.
 */
package cc.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class SubscriptionGroup implements Subscription {

    private Set<Subscription> subscriptions;
    private volatile boolean unsubscribed;

    /**
     * Tries every member even when some throw, then throwIfAny rethrows the collected errors after
     * the loop; a null set does nothing.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    public void add(final Subscription subscription) {
        // An already ended subscription is skipped; since members live in a set, adding the same
        // one twice stores it once.
        if (subscription.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(subscription);
                    return;
                }
            }
        }
        subscription.unsubscribe();
    }

    public void remove(final Subscription subscription) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            unsubscribe = subscriptions.remove(subscription);
        }
        // Only a subscription that was actually in the set is unsubscribed; removing an unknown
        // one does nothing.
        if (unsubscribe) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> subscriptions;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            // The set is detached under the lock and ended outside it, so member unsubscribe code
            // never runs while this lock is held.
            subscriptions = this.subscriptions;
            this.subscriptions = null;
        }
        unsubscribeAll(subscriptions);
    }
}
