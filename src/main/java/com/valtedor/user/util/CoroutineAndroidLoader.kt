/*
 * Runs a loader lazily on the IO dispatcher as a Deferred, can cancel it when a lifecycle owner is
 * destroyed, and hands its result or exception to a callback on the main thread.
 */
package com.valtedor.user.util

import android.arch.lifecycle.LifecycleOwner
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun <T> ioAsync(loader: suspend () -> T): Deferred<T> {
  // With LAZY start the loader does not run until the deferred is started or awaited; then()
  // starts it through await().
  return GlobalScope.async(Dispatchers.IO, CoroutineStart.LAZY) { loader() }
}

// The deferred is cancelled when the owner's lifecycle is destroyed.
fun <T> LifecycleOwner.loadAsync(loader: suspend () -> T): Deferred<T> {
  val deferred = ioAsync(loader)
  this.lifecycle.addObserver(CoroutineLifecycleListener(deferred))
  return deferred
}

infix fun <T> Deferred<T>.then(block: suspend (T?, Exception?) -> Unit): Job {
  return GlobalScope.launch(Dispatchers.Main) {
    try {
      // The block gets either (result, null) or, after any exception from await, (null,
      // exception), and it always runs on the main thread.
      block(this@then.await(), null)
    } catch (e: Exception) {
      Log.e(
          CoroutineScope::class.java.simpleName,
          "Exception in then()!"
      )
      block(null, e)
    }
  }
}
