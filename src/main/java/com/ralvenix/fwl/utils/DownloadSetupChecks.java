/*
 * Reports whether a download is still pending. It first initialises the download manager helper
 * with the application instance, then negates the resolver's finished check.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.dal.download.manager.DownloadManagerHelper;
import com.ralvenix.fwl.dal.download.manager.resolver.DownloadIdResolver;

public class DownloadSetupChecks {

    public static boolean isDownloadPending() {
        final FitnessApplication context = FitnessApplication.getInstance();
        DownloadManagerHelper.init(context);
        return !DownloadIdResolver.isDownloadFinished(context);
    }
}
