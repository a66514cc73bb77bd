package com.galvirix.datalib.http;

import java.io.Serializable;

/**
 * 网络请求
 */
public enum HttpMethod implements Serializable {

    /**
     * Get 请求
     */
    GET,

    /**
     * Post 请求
     */
    POST,

    /**
     * Put 请求
     */
    PUT
}
