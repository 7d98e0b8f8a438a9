/*
 * Only postEmpty and postData put values in, and each wraps its payload in a fresh Event. Both use
 * postValue, so they may be called from any thread; if two posts arrive before the main thread
 * runs, observers see only the last.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.lifecycle.LiveData;

/**
 * LiveData whose values are wrapped in events that can be marked as consumed.
 *
 * @param <DataType> type of the event payload
 */
public class EventLiveData<DataType> extends LiveData<EventLiveData.Event<DataType>> {

    public void postEmpty() {
        postValue(new Event<>());
    }

    public void postData(DataType eventData) {
        postValue(new Event<DataType>(eventData));
    }

    public static class Event<EventDataType> {
        public final EventDataType data;
        /**
         * Consumption is tracked per Event object, so once an observer marks an event consumed,
         * later deliveries of that same value can be recognized and skipped.
         */
        private boolean consumed;

        /**
         * A payload-less event with null data, used by postEmpty.
         */
        Event() {
            this(null);
        }

        Event(EventDataType data) {
            this.data = data;
        }

        public void markConsumed() {
            consumed = true;
        }

        public boolean isConsumed() {
            return consumed;
        }

        @Override
        public String toString() {
            return Event.class.getSimpleName() + '@' + Integer.toHexString(hashCode()) + '{'
                    + "consumed=" + consumed
                    + ", data=" + data
                    + '}';
        }
    }
}
