/*
 * Moves batches of items through a Persister: produce stores a list in it, and consume takes
 * whatever it returns and passes it to a Consumer. A disabled flag turns both into no-ops, and
 * disabling also resets the persister; a null persister or consumer likewise turns the calls that
 * need it into no-ops.
 */
package com.telnelor.stat;

import java.util.List;

public class Stat<T> {
    
    private final Persister<T> persister;
    private final Consumer<T> consumer;
    /**
     * Starts false, so a new Stat is enabled until enable(false) is called.
     */
    private boolean disabled;
    
    public Stat(final Persister<T> persister, final Consumer<T> consumer) {
        this.persister = persister;
        this.consumer = consumer;
    }    
    
    public void produce(final List<T> infos) {
        if (disabled()) {
            return;
        }
        
        if (infos == null || persister == null) {
            return;
        }
        
        persister.consume(infos);
    }
    
    public void consume() {
        if (disabled()) {
            return;
        }
        
        if (persister == null || consumer == null) {
            return;
        }
        
        // A null result means there is nothing to pass on, so the consumer is not called.
        final List<T> infos = persister.produce();
        if (infos == null) {
            return;
        }
        consumer.consume(infos);
    }
    
    /**
     * Disabling clears the persister through reset; enabling again does not bring the cleared data
     * back.
     */
    public final void enable(boolean enabled) {
        this.disabled = !enabled;
        if (disabled) {
            reset();
        }
    }        
    
    protected final boolean disabled() {
        return disabled;
    }
    
    protected void reset() {
        if (persister != null) {
            persister.reset();
        }
    }
    
    public static interface Consumer<T> {
        
        public void consume(final List<T> infos);
        
    }
    
    public static interface Producer<T> {
        
        public List<T> produce();
        
    }
    
    /**
     * The storage side accepts lists as a Consumer, returns stored lists as a Producer, and can be
     * emptied.
     */
    public static interface Persister<T> extends Consumer<T>, Producer<T> {
        
        void reset();
        
    }
    
}
