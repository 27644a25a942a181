// Stand-in for the points SDK's purchase callback (com.points, no registry serves it).
package com.points.callback;

public interface PurchaseCallback {

    void onFailure(String message);

    void onSuccess(String unit, int points);
}
