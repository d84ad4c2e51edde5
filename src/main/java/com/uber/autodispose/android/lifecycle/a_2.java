package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * A {@link LifecycleScopeProvider} implementation for Android lifecycle components.
 *
 * <p>The events of the given {@link Lifecycle} are mapped by a function to the
 * {@link Lifecycle.Event} on which the scope ends.
 */
public final class a_2 implements LifecycleScopeProvider<Lifecycle.Event> {

  private final LifecycleEventsObservable b;
  private final CorrespondingEventsFunction<Lifecycle.Event> a;

  /**
   * Each instance wraps its lifecycle in its own LifecycleEventsObservable.
   */
  private a_2(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> mapper) {
    this.b = new LifecycleEventsObservable(lifecycle);
    this.a = mapper;
  }

  /**
   * Creates a scope provider whose scope ends on the given event.
   *
   * @param untilEvent the event to end the scope on.
   */
  public static a_2 d(Lifecycle provider, Lifecycle.Event untilEvent) {
    // The mapper ignores the event it is given and always returns untilEvent, so the scope ends on
    // that event whatever the current state is.
    return e(provider, new a_3(untilEvent));
  }

  public static a_2 e(Lifecycle provider, CorrespondingEventsFunction<Lifecycle.Event> mapper) {
    return new a_2(provider, mapper);
  }

  /**
   * Creates a scope provider on the owner's lifecycle whose scope ends on the given event.
   *
   * @param untilEvent the event to end the scope on.
   */
  public static a_2 f(LifecycleOwner provider, Lifecycle.Event untilEvent) {
    // The owner's lifecycle is fetched once, here, and kept for the life of the provider.
    return d(provider.getLifecycle(), untilEvent);
  }

  @Override
  public Observable<Lifecycle.Event> lifecycle() {
    return b;
  }

  @Override
  public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
    return a;
  }

  @Override
  public Lifecycle.Event peekLifecycle() {
    b.backfillEvents();
    return b.getValue();
  }

  /**
   * Maps every {@link Lifecycle.Event} to one fixed event.
   */
  private static class a_3 implements CorrespondingEventsFunction<Lifecycle.Event> {

    private final Lifecycle.Event c;

    a_3(Lifecycle.Event event) {
      this.c = event;
    }

    @Override
    public Lifecycle.Event apply(Lifecycle.Event lastEvent) {
      return c;
    }

  }

}
