package com.bramelio.plugin.core.net;

/** What a request reports its progress to while it runs. */
public interface PayClient {
    void showProgress(String message);
}
