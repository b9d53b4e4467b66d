/*
 * Declares five callbacks, each given the Activity, for its create, start, resume, pause and stop
 * stages.
 */
package com.valnelix.wormie.game_framework;

import android.app.Activity;

public interface ActivityLifecycleListener
{
  public void onCreate(Activity activity);
  public void onStart(Activity activity);
  public void onResume(Activity activity);
  public void onPause(Activity activity);
  public void onStop(Activity activity);
}
