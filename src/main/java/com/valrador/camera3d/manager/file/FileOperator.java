package com.valrador.camera3d.manager.file;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class FileOperator {

    public interface OnOperateSucess {
        void succsess(String path);
    }

    public interface ResultCallback {
        void onResultsFinished();

        void onResultsDeleted(int count);
    }

    public FileOperator(Activity activity, OnOperateSucess callback) {
    }

    public FileOperator(Activity activity, ResultCallback callback) {
    }

    public void release() {
    }
}
