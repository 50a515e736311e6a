/*
 * Implements Graph over a ClientThreadPool. Each constructor chains down to the four-argument one,
 * which builds the pool. plugin runs one pooled call and wraps the returned list in a
 * StatementResultImpl, and close passes through to the pool.
 */
package com.dalderel.client.driver;

import com.dalderel.client.client04.ClientThreadPool;
import com.dalderel.client.driver.v1.StatementResult;
import com.dalderel.client.driver.v1.StatementResultImpl;

public class GraphImpl implements Graph {
    
    private ClientThreadPool pool;

    /**
     * graph name = sf30
     */
    public GraphImpl(){
        this("sf30");
    }

    /**
     * ip = 127.0.0.1
     * port = 62000
     */
    public GraphImpl(String graphName){
        this("127.0.0.1", 62000, graphName);
    }

    public GraphImpl(String host, int port, String graphName){
        // With 8 processors, for example, this builds 8 clients.
        this(host, port, graphName, Runtime.getRuntime().availableProcessors());
    }

    public GraphImpl(String host, int port, String graphName, int poolSize){
        // An IOException from building a ClientThread reaches the caller here as a
        // RuntimeException.
        pool = new ClientThreadPool(host, port, graphName, poolSize);
    }

    @Override
    public StatementResult plugin(String execid, String execSegid, boolean emptyResult) {
        return new StatementResultImpl(pool.run(execid, execSegid, emptyResult));
    }

    @Override
    public void close() throws Exception {
        pool.close();
    }
    
}
