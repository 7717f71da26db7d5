package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad error, handed to a full-screen ad that fails to show.
 */
public class AdError {
}
