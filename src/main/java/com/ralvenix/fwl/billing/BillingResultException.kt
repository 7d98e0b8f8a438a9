/*
 * Exception whose message ends with the billing response code, used to report failed billing calls
 * remotely.
 */
package com.ralvenix.fwl.billing

class BillingResultException : RuntimeException {

    constructor(resultCode: Int) : super("resultCode=$resultCode")

    constructor(message: String, resultCode: Int) : super("$message, resultCode=$resultCode")

    constructor(message: String) : super(message)
}
