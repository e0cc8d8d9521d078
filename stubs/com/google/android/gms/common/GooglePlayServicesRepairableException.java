// Stand-in (replacement) for Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common), not served by any registry here. Declared by
// PlacePicker.IntentBuilder.build; the stand-in picker never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
