/*
 * Acts as a process-wide hub between local code, a remote service channel and registered UI
 * handlers. Outgoing requests run either immediately or on a small background pool. They go to a
 * locally registered action for their what code when one exists, otherwise over the channel.
 * Incoming messages likewise go to a local action first, otherwise they are posted as Messages to
 * every bound Handler. Bind listeners are told each time the channel's bind state changes.
 */
package com.telnelor.common.remote;

import android.os.Handler;
import android.os.Message;

import com.telnelor.action.Action;
import com.telnelor.common.AppProfile;
import com.telnelor.executor.TaskExecutor;
import com.telnelor.remote.RemoteChannel;
import com.telnelor.service.IServiceBindListener;
import com.telnelor.service.Remote;
import com.telnelor.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TViewWatcher {
    private static final String TAG = "TViewWatcher";
    private static final boolean LOG_ENABLE = false;
    private  static final int CORE = 3;
    private  static final int MAX = 5;
    private  static final int KEEP_ALIVE = 30000;
    /**
     * Created at class load, which also builds the channel with AppProfile.getContext() at that
     * moment.
     */
    private static TViewWatcher watcher = new TViewWatcher();

    /**
     * A plain list: registering the same listener twice makes it called twice per bind change.
     */
    private List<IServiceBindListener> listeners = new ArrayList<>();
    /**
     * Chosen by getExecutor only for background requests.
     */
    TaskExecutor executor = new TaskExecutor("ViewWatcher",new TaskExecutor.Config(CORE,MAX,KEEP_ALIVE,false));

    private final RemoteChannel channel = new RemoteChannel(AppProfile.getContext()) {
        @Override
        public void onReceive(Remote input) {
            TViewWatcher.this.receive(input);
        }
        @Override
        public void onBind(boolean active){
            for(IServiceBindListener listener : listeners){
                listener.onBind(active);
            }
            if(active) {
                sysForeground();
            }

        }
    };

    private TViewWatcher(){
        super();
    }
    public static TViewWatcher getInstance() {
        return watcher;
    }

    public void register( IServiceBindListener listener){
        listeners.add( listener);
    }
    public void unregister( IServiceBindListener listener){
        listeners.remove( listener);
    }

    public boolean send(Remote remote) {
        return channel.send(remote);
    }
    public void idle(){
        sysIdle();
    }
    public void receive(Remote input) {
        // Passes false here and true in doExecute, so an action sees which path delivered the
        // Remote.
        Action action= AppProfile.getActionFactory().get(input.getWhat());
        if (action != null) {
            action.execute(input, false);
        }else{
            notifyAll(input);
        }
    }

    /**
     * Builds a Remote with only what, action and body set and runs it in the foreground.
     */
    public void execute(int what,int action,Serializable bodyData){
        Remote remote = new Remote();
        remote.setWhat(what);
        remote.setAction(action);
        remote.setBody(bodyData);
        execute(remote);
    }
    public void execute(Remote request){
        execute(request,false);
    }

    public void executeBackground(Remote request){
        execute(request,true);
    }

    public void execute(final Remote request,boolean background){
        getExecutor(background).execute(new Runnable() {
            @Override
            public void run() {
                doExecute(request);
            }
        });
    }

    /**
     * background true uses the pooled executor, false uses TaskExecutor.IMMEDIATE_EXECUTOR.
     */
    private final Executor getExecutor(boolean background){
        return background?executor:TaskExecutor.IMMEDIATE_EXECUTOR;
    }


    // handled locally if an action is registered, otherwise sent to the remote service
    private final void doExecute(Remote remote) {
        Action action= AppProfile.getActionFactory().get(remote.getWhat());
        if (action != null) {
            action.execute(remote, true);
        }else{
            send(remote);
        }
    }
    /**
     * Each bound handler gets its own obtained Message, with what copied from the remote and the
     * remote itself as obj.
     */
    public void notifyAll(Remote remote) {
        LOG("notifyAll--start:"+remote);
        // Iterates over a snapshot taken under the handlers lock, so views can bind or unbind
        // while delivery runs.
        for (Handler handler : getBoundViews()) {
            LOG("notifyAll--handler:"+remote);
            if(handler==null) continue;
            Message msg=Message.obtain();
            msg.what=remote.getWhat();
            msg.obj=remote;
            handler.sendMessage(msg);
        }
        LOG("notifyAll--end:"+remote);
    }

    public void bindView(Handler handler){
        synchronized (handlers) {
            handlers.add(handler);
        }
    }
    public void unbindView(Handler handler){
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /**
     * Guarded by its own monitor in bindView, unbindView and getBoundViews.
     */
    private List<Handler> handlers = new ArrayList<>();
    private List<Handler> getBoundViews(){
        synchronized (handlers) {
            return new ArrayList<>(handlers);
        }
    }

    private void sysForeground(){
    }
    private void sysIdle(){
    }
    void LOG(String string) {
        if (LOG_ENABLE) {
            LogUtil.d(TAG,string);
        }
    }


}
