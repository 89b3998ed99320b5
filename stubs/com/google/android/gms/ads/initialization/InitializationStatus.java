// Stands in for the ads library's initialisation status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
