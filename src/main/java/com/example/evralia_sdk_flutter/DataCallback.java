/*
 * Callback with one method that receives a result object and one that signals finish.
 */
package com.example.evralia_sdk_flutter;

public interface DataCallback {
    void onResult(Object mediaId);
    void onFinish();
}
