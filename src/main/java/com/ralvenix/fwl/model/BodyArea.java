/*
 * Three body areas, each returning a fixed index through getIndex, with fromIndex mapping an index
 * back to an area.
 */
package com.ralvenix.fwl.model;

public enum BodyArea {
    LEGS {
        @Override
        public int getIndex() {
            return 0;
        }
    },
    ARMS {
        @Override
        public int getIndex() {
            return 1;
        }
    },
    ABS {
        @Override
        public int getIndex() {
            return 2;
        }
    };

    public abstract int getIndex();

    /**
     * Indexes 0 and 1 map to LEGS and ARMS; every other value, such as 2, -1 or 7, falls through
     * to ABS instead of failing.
     */
    public static BodyArea fromIndex(int index){
        switch (index){
            case 0:
                return LEGS;
            case 1:
                return ARMS;
        }
        return ABS;
    }
}
