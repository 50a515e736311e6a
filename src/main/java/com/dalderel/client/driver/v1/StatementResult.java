/*
 * Result of a plugin call, read as an Iterator of strings.
 */
package com.dalderel.client.driver.v1;

import java.util.Iterator;

public interface StatementResult extends Iterator<String> {

}
