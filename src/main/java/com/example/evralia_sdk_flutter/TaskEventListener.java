/*
 * Callbacks for a task's lifecycle, keyed by a long task id: start, finish, cancel, error and
 * status.
 */
package com.example.evralia_sdk_flutter;

public interface TaskEventListener {
    void onTaskStarted(long taskId, String videoPath);
    void onTaskFinished(long taskId);
    void onTaskCancelled(long taskId);

    void onTaskError(long taskId, int errorCode);

    void onTaskStatus(long taskId, int frames, boolean isRecording, String videoPath);
}
