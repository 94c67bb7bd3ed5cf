/*
 * Stand-in for the IronSource SDK (an ad service, not rebuilt here): the placement of a reward.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}
