package com.uber.autodispose.android;

import androidx.annotation.Nullable;

import io.reactivex.functions.BooleanSupplier;

import io.reactivex.exceptions.Exceptions;

/**
 * Holds an optional checker that replaces the default one.
 */
public final class a_2 {

  @Nullable
  private static volatile BooleanSupplier
      a = null;

  /**
   * Runs the installed checker, or the given default one when none is installed.
   *
   * @return the result of the checker that was run.
   */
  public static boolean a(BooleanSupplier defaultChecker) {
    // A null default is rejected even when a checker is installed.
    if (defaultChecker == null) {
      throw new NullPointerException("defaultChecker == null");
    }
    // The volatile field is read once, so the same checker is both tested for null and called.
    BooleanSupplier checker = a_2.a;
    try {
      return  checker == null ? defaultChecker.getAsBoolean() : checker.getAsBoolean();
    } catch (Exception e) {
      Exceptions.propagate(e);
      // Should never get here
      throw null;
    }
  }

}
