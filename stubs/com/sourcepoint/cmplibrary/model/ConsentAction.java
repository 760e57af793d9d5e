/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary.model;

public class ConsentAction {
}
