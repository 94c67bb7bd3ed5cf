/*
 * Mediation choices an ad setup can name, with None for no mediation.
 */
package com.ixmedor.ads;

public enum JMediationType {
    None,
    Admob,
    IronSource
}
