package com.belderix.ap25.openanetwork.core;

/**
 * HTTP request Method
 */
public enum Method {
    /**
     * GET carries its parameters in the URL. The other three send them as a JSON body.
     */
    GET,
    POST,
    PUT,
    DELETE
}
