package com.cysatix.cysatix2.tools;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class HelperFunctions {
  /**
   * Any Exception is swallowed without logging and turns into null, so callers must accept null.
   * Errors still propagate.
   */
  public static <T> T callSafely(Callable<T> callable) {
    try {
      return callable.call();
    } catch (Exception ex) {
      return null;
    }
  }

  @NonNull
  public static <T> FlowableTransformer<Optional<T>, T> unwrapOptionals(@NonNull
                                                                        Scheduler worker) {
    // Drops empty Optionals and hands each value on to the worker, one at a time, so that what
    // follows runs there and a value that arrives meanwhile waits as the latest.
    return (Flowable<Optional<T>> input) ->
        input
            .filter(Optional::isPresent)
            .map(Optional::get)
            .observeOn(worker, false, 1);
  }

  /**
   * Binds the Observable to the fragment until its view is destroyed, throttles it
   * and delivers the items on the main thread.
   *
   * @param fragment fragment whose view lifecycle limits the Observable
   * @return Transformer class that limits updates to 0.1 second
   */
  @NonNull
  public static <T> ObservableTransformer<T, T> throttleUntilDestroy(@NonNull
                                                                     RxFragment fragment) {
    // throttleLast keeps only the latest item of each 100 ms window, and observeOn delivers on the
    // main thread. Binding comes last, so nothing arrives after DESTROY_VIEW, not even an item
    // held by the throttle or queued for the main thread.
    return (input) ->
        input.compose(in -> in.throttleLast(100/*ms*/, TimeUnit.MILLISECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
  }

  @Nullable
  public static <T> T callLogging(Callable<T> callable) {
    try {
      return callable.call();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Prints and swallows any Exception thrown by the action.
   */
  public static void runSafely(Action action) {
    try {
      action.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
