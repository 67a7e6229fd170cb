// Stand-in for Play Core (not served here).
package com.google.android.play.core.tasks;

import androidx.annotation.NonNull;

public abstract class Task<ResultT> {
    @NonNull public abstract Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener);

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();
}
