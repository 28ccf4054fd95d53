/*
 * Empty marker event posted on the default EventBus after an unfollow request succeeds.
 */
package com.valvavan.nybtc.newpage.module.community.user;

public class UnfollowEvent {
}
