package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-import SDK's page context (the SDK is served by no registry).
 * The stand-in opens no import page, so there is nothing to close.
 */
public class MoxieContext {

    public void finish() {
    }
}
