/*
 * Pairs a store sku with its alias; equality compares both fields.
 */
package com.ralvenix.fwl.dal.billing

data class SkuWithAlias(val sku: String, val alias: String)
