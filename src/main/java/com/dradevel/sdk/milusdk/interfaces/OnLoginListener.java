/*
 * Single-method callback whose argument carries the alt, its login time and its sign.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * Set by the host game on ChooseTrumpetActivity.loginlistener; told which alt entered.
 */
public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);
}
