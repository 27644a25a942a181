// Stand-in for the points SDK's purchase callback under its com.pointsdk name (no registry serves
// it); the same callback as com.points.callback.PurchaseCallback.
package com.pointsdk.callback;

public interface PurchaseCallback extends com.points.callback.PurchaseCallback {
}
