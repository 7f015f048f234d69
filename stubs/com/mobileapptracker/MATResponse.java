// Stand-in for MobileAppTracking's MATResponse (not the real SDK): the callback type a game hands to the tracker.
package com.mobileapptracker;

public interface MATResponse {
}
