package com.ralvenix.fwl.screens

/**
 * Implemented by a host activity that its screens call back.
 */
interface HostCallbacks
