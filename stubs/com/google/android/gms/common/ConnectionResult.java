// Stand-in for Play services: the reason a client could not connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
