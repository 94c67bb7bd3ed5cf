/*
 * Load states of an ad node, written by the SDK listener callbacks.
 */
package com.ixmedor.ads;

public enum JAdStatus {
    None,
    Loading,
    LoadFailed,
    LoadSuccess
}
