/*
 * Keys for HandlerRegistry, which stores one Handler per listed kind.
 */
package com.galvirix.qmsdkplugin.logic;

public enum EventType {
    Login,
    SwitchAccount,
    InternalUserChange,
    Pay
}
