package com.ralvenix.fwl.dal.ads

/**
 * An ad placement (its Appodeal placement name) that has an ad ready to show.
 */
class AdsPlacement(val placement: String)
