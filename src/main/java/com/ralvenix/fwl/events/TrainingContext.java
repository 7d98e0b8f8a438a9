/*
 * Marker interface with no methods; FutureDayScheduler keeps an instance of it.
 */
package com.ralvenix.fwl.events;

public interface TrainingContext {
}
