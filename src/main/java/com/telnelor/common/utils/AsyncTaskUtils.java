/*
 * Runs a caller-supplied job on an Android AsyncTask and hands its result back through a callback.
 * A DoAsyncTaskCall subclass implements doInBackground and may override onPostExecute. Calling
 * execute or doAsyncTask wraps the call in a BaseAsyncTask, which forwards both phases to it. The
 * task is then started on the shared thread pool when the API level allows, and with plain execute
 * otherwise.
 */
package com.telnelor.common.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskUtils {

    public static <T> void doAsyncTask(  DoAsyncTaskCall<T> taskCall){
        // A null call starts nothing and reports no error.
        if( taskCall == null ){ return ; }
        BaseAsyncTask<T> task = new BaseAsyncTask<>(taskCall);
        executeAsyncTask(task);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void executeAsyncTask( AsyncTask task ){
        if( task == null){ return ;  }
        try{
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                task.execute();
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    private static class BaseAsyncTask<T> extends AsyncTask<Object,Void,T>{
        private DoAsyncTaskCall<T> taskCall;
        public BaseAsyncTask( DoAsyncTaskCall<T> taskCall){this.taskCall = taskCall;}
        @Override
        protected T doInBackground(Object[] objects) {
            return taskCall.doInBackground();
        }

        @Override
        protected void onPostExecute(T t) {
            taskCall.onPostExecute(t);
        }
    }


    public static abstract class DoAsyncTaskCall<T> {

        public void execute(){
            AsyncTaskUtils.doAsyncTask(this);
        }

        public abstract T doInBackground();
        public void onPostExecute( T t){}
    }
}
