/*
 * Turns a Remote into an Action through the app's action factory, keyed by remote.getWhat(), and
 * runs it in one of three ways: on the caller's thread (execute), on this executor's worker pool
 * (dispatch), or on the pool after a delay timed by the shared Handler (dispatchDelayed). Each
 * entry point drops a null remote, or one whose key maps to no action, and each path ends in
 * action.execute(remote, false).
 */
package com.telnelor.service.core;

import com.telnelor.action.Action;
import com.telnelor.common.AppProfile;
import com.telnelor.executor.TaskExecutor;
import com.telnelor.infra.Handlers;
import com.telnelor.service.Remote;
import com.telnelor.utils.LogUtil;

public class RequestDispatcher extends TaskExecutor {
    
    private static final String NAME = "Request";
    private static final int CORE = 2;
    private static final int MAX = 5;
    private static final int KEEP_ALIVE = 30000;
    
    public RequestDispatcher() {
        super(NAME, new TaskExecutor.Config(CORE, MAX, KEEP_ALIVE, false), false);
    }
    
    public void dispatch(final Remote remote) {
        if (remote == null) {
            return;
        }
        final Action action = toAction(remote);
        if (action == null) {
            return;
        }
        dispatchAction(action, remote);
    }
    
    public void dispatchDelayed(final Remote remote, final int delay) {
        if (remote == null) {
            return;
        }
        final Action action = toAction(remote);
        if (action == null) {
            return;
        }
        dispatchActionDelayed(action, remote, delay);
    }
    
    /**
     * Runs the action synchronously, unlike dispatch, so the caller blocks until action.execute
     * returns.
     */
    public void execute(final Remote remote) {
        if (remote == null) {
            return;
        }
        final Action action = toAction(remote);
        if (action == null) {
            return;
        }
        executeAction(action, remote);
    }
    
    private Action toAction(final Remote remote) {
        // Returns null when the factory has no action for this what-code; every public entry point
        // checks for that and drops the remote without logging.
        return AppProfile.getActionFactory().get(remote.getWhat());
    }
    
    private void dispatchAction(final Action action, final Remote remote) {
        LogUtil.coreDebug("dispatch remote: " + remote);
        // This calls the inherited execute(Runnable), not execute(Remote), so the action runs on a
        // pool thread.
        execute(new Runnable() { 
            @Override
            public void run() {
                executeAction(action, remote);
            }
         });
    }
    
    private void dispatchActionDelayed(final Action action, final Remote remote, final int delay) {
        LogUtil.core("dispatch remote delayed: " + remote);
        // The shared Handler only keeps time; once delay milliseconds pass it hands the work to
        // the pool, so the action does not run on the handler's thread.
        Handlers.sharedHandler(AppProfile.getContext()).postDelayed(new Runnable() {
           @Override
            public void run() {
                execute(new Runnable() {            
                     @Override
                    public void run() {
                         executeAction(action, remote);
                    }
                });
           }
        }, delay);
    }
    
    private void executeAction(final Action action, final Remote remote) {
        LogUtil.core("execute remote: " + remote);
        // The second argument is always false from this class.
        action.execute(remote, false);
    }
    
}
