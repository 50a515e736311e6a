/*
 * Graph query interface; the two-argument plugin passes false for emptyResult.
 */
package com.dalderel.client.driver;

import com.dalderel.client.driver.v1.StatementResult;

public interface Graph extends AutoCloseable {
    
    default StatementResult plugin(String execid, String execSegid){
        return plugin(execid, execSegid, false);
    }

    StatementResult plugin(String execid, String execSegid,  boolean emptyResult);
}
