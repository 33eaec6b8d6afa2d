package com.google.vrtoolkit.cardboard.sensors;

import android.hardware.SensorEventListener;

/**
 * Source of device sensor events that takes {@link SensorEventListener}s.
 */
public interface NKD1HUu105NKD1HUu4acu105_2 {
  void a();

  void b();

  /**
   * Both listener methods take a single SensorEventListener per call.
   */
  void sVtPXoāsVtPXo௩ā(SensorEventListener listener);

  void u52IndĂu52IndનĂ(SensorEventListener listener);
}
