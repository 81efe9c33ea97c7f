/*
 * Contract for logging a user in by id, sign and user name.
 */
package com.rm.gsdk.c.presenter;

public interface RegisterPresenter {

    void register(String userId, String sign, String userName);

}
