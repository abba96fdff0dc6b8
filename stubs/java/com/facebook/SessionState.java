/*
 * Stand-in for the Facebook SDK 3.x (a sign-in and sharing service), which is not part of this
 * project. Plain: no session is ever open, and sharing hands on to the Facebook app when it is
 * installed. Only the members that this project calls are here.
 */
package com.facebook;

/**
 * There are no constants here, unlike the SDK's enum of session states such as OPENED and CLOSED.
 */
public enum SessionState {
}
