// Stand-in for MobileAppTracker (com.mobileapptracker.MobileAppTracker): an install-tracking service that isn't
// reachable here. The app only declares a field of this type and never uses it, so the class is empty.
package com.mobileapptracker;

public class MobileAppTracker {
}
