/*
 * Wraps a single Integer in a Realm object so that lists of integers can be stored. Static helpers
 * copy between plain Java lists and RealmList in both directions.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RealmInteger extends RealmObject {

	Integer value;

	/**
	 * Unwraps into a new ArrayList in the same order; a wrapper holding null yields a null entry.
	 */
	public static List<Integer> convertFromRealm(RealmList<RealmInteger> source) {
		List<Integer> result = new ArrayList<>();
		for (RealmInteger realmInteger : source) {
			result.add(realmInteger.getValue());
		}
		return result;
	}

	/**
	 * Wraps each integer in a fresh RealmInteger and keeps the order, so [2, 4] becomes a
	 * two-element RealmList whose wrappers hold 2 and 4.
	 */
	public static <T> RealmList<RealmInteger> convertToRealm(List<Integer> source) {
		RealmList<RealmInteger> result = new RealmList<>();
		for (Integer item : source) {
			RealmInteger realmInteger = new RealmInteger();
			realmInteger.setValue(item);
			result.add(realmInteger);
		}
		return result;
	}

	/**
	 * Copies the element references into a new RealmList without wrapping them.
	 */
	public static <T extends RealmObject> RealmList<T> convertToRealm2(List<T> source) {
		RealmList<T> result = new RealmList<>();
		result.addAll(source);
		return result;
	}

	public static <T> List<T> convertFromRealm2(RealmList<T> source) {
		List<T> result = new ArrayList<>();
		result.addAll(source);
		return result;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

}
