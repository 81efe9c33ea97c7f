/*
 * Declares class Test with one method, test, whose body is empty.
 */
package org.cocos2dx.javascript.u8;

public class Test {
    public void test(){
    }
}
