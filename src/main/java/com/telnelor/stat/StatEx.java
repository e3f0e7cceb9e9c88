/*
 * Runs Stat's produce, consume and reset on the given Handler's thread by posting them, so
 * persister access happens one task at a time on that thread. The disabled check runs on the
 * caller's thread and again inside the posted task through super, so a batch posted just before
 * enable(false) is dropped when it runs.
 */
package com.telnelor.stat;

import android.os.Handler;

import java.util.List;

public class StatEx<T> extends Stat<T> {

    private final Handler handler;
    
    /**
     * handler must be non-null, since every overridden method posts to it.
     */
    public StatEx(final Persister<T> persister, final Consumer<T> consumer, final Handler handler) {
        super(persister, consumer);
        this.handler = handler;
    }

    @Override
    public void produce(final List<T> infos) {
        if (disabled()) {
            return;
        }
        
        handler.post(new Runnable() {      
            @Override
            public void run() {
                doProduce(infos);
            }
        });
    }

    @Override
    public final void consume() {
        if (disabled()) {
            return;
        }
        
        handler.post(new Runnable() {      
            @Override
            public void run() {
                doConsume();
            }
        });
    }

    /**
     * Called from enable(false), so the reset is queued behind any produce or consume posted
     * earlier and happens after enable returns.
     */
    @Override
    protected void reset() {
        handler.post(new Runnable() {      
            @Override
            public void run() {
                doReset();
            }
        });
    }
    
    /**
     * Subclasses can override these hooks to change what runs on the handler thread.
     */
    protected void doProduce(final List<T> infos) {
        super.produce(infos);
    }
    
    protected void doConsume() {
        super.consume();
    }
    
    protected void doReset() {
        super.reset();
    }

}
