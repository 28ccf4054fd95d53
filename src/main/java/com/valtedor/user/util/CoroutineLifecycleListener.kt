/*
 * Lifecycle observer that cancels the deferred it holds once the observed lifecycle reaches
 * ON_DESTROY, which is how loadAsync ends a load with its owner.
 */
package com.valtedor.user.util

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Deferred

class CoroutineLifecycleListener(private val deferred: Deferred<*>) : LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun cancelCoroutine() {
    if (!deferred.isCancelled)
      deferred.cancel()
  }
}
