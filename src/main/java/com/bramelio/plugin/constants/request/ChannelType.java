package com.bramelio.plugin.constants.request;

/** Where a request goes: the remote payment gateway. */
public enum ChannelType {
    REMOTE_SERVICE
}
