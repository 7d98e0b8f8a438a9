/*
 * Declares a subclass of Firebase's instance ID service that overrides nothing, so it keeps the
 * base behavior.
 */
package com.ralvenix.fwl.fcm

import com.google.firebase.iid.FirebaseInstanceIdService

class FitnessFirebaseInstanceIDService : FirebaseInstanceIdService()
