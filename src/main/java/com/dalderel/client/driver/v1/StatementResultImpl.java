/*
 * Iterates a list whose size is read once, at construction. cur moves up by one on each next, so a
 * list of 3 yields three strings and then throws NoSuchElementException.
 */
package com.dalderel.client.driver.v1;

import java.util.List;
import java.util.NoSuchElementException;

public class StatementResultImpl implements StatementResult {

    private List<String> result;

    private int cur;

    private int size;

    public StatementResultImpl(List<String> result){
        this.result = result;
        this.size = result.size();
        this.cur = 0;
    }

    public List<String> list(){
        // Returns the held list itself, whatever the iteration position.
        return result;
    }

    @Override
    public boolean hasNext() {
        return cur < size;
    }

    @Override
    public String next() {
        if(cur == size){
            throw new NoSuchElementException("没有更多元素了。");
        }
        return result.get(cur++);
    }
    
}
