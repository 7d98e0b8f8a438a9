package com.ralvenix.fwl.dal.http;

/**
 * The one setting that points the app at the stub servers (stubs/servers): with the system
 * property fwl.stub.url set (e.g. http://127.0.0.1:8087), every outside address https://HOST/path
 * becomes ${fwl.stub.url}/HOST/path. Without it the given address stays. Every client setup and
 * every built content or art address goes through resolve (the backend's clients at each request).
 */
public final class ServerUrls {
    private ServerUrls() {
    }

    public static boolean isStubbed() {
        String stubUrl = System.getProperty("fwl.stub.url");
        return stubUrl != null && !stubUrl.isEmpty();
    }

    public static String resolve(String url) {
        if (!isStubbed() || url == null || !url.startsWith("https://")) {
            return url;
        }
        return System.getProperty("fwl.stub.url").replaceAll("/+$", "") + "/" + url.substring("https://".length());
    }
}
