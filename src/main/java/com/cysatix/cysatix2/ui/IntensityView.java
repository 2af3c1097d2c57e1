/*
 * Contract for reading, setting and observing a float intensity as a stream.
 */
package com.cysatix.cysatix2.ui;

import io.reactivex.Observable;

public interface IntensityView {

  float getIntensity();

  void setIntensity(float intensity);

  Observable<Float> intensityChanges();
}
