/*
 * Abstract class with no members, so it gives subclasses no state or behaviour.
 */
package com.ralvenix.fwl.events;

public abstract class ScheduleBase {

}
