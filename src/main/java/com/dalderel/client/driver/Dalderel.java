/*
 * Entry point that builds a GraphImpl from a URI's host and port.
 */
package com.dalderel.client.driver;

import java.net.URI;

public class Dalderel {
    
    public static Graph driver(String uri, String graphName, String username, String password){
        // The pool size defaults to the number of available processors.
        return driver(uri, graphName, username, password, Runtime.getRuntime().availableProcessors());
    }

    public static Graph driver(String uri, String graphName, String username, String password, int poolSize){
        URI parsedUri = URI.create(uri);
        String ip = parsedUri.getHost();
        // getPort returns -1 when the URI names no port.
        int port = parsedUri.getPort();
        return new GraphImpl(ip, port, graphName, poolSize);
    }
}
