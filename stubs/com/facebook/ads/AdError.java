// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ad service, so no ad loads.
package com.facebook.ads;

public class AdError {
}
