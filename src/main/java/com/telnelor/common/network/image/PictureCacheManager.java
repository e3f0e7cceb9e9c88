/*
 * Keeps bitmaps in a fixed number of reusable slots, each holding a key and a soft reference.
 * Storing an existing key replaces its bitmap in place. Storing a new key takes the head slot,
 * clears its old reference and moves the slot to the tail, so the earliest stored key is evicted
 * first. Lookups scan linearly and never reorder. Instances come from createCacheManager with a
 * chosen size, or from the static init, which builds the shared instance the static wrappers use.
 */
package com.telnelor.common.network.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class PictureCacheManager {

    static final int  MAX_QUEUE=4;
    LinkedList<CacheImage> mQueue = new LinkedList<>();
    final static String TAG="PictureCacheManager";
    static PictureCacheManager sInstance;

    private PictureCacheManager(){
        super();
    }

    public static PictureCacheManager createCacheManager(int size){
        PictureCacheManager pictureCacheManager = new PictureCacheManager();
        pictureCacheManager.init(size);
        return pictureCacheManager;
    }
    /**
     * Uses the shared instance, so the static init must have run first.
     */
    public static final void addCacheImage(String key,Bitmap bitmap){
        sInstance.iaddCacheImage(key,bitmap);
    }

    public  void iaddCacheImage(String key,Bitmap bitmap){
        if(key==null || bitmap == null){
            return;
        }
        // A repeated key keeps its slot position, so re-adding it does not protect it from being
        // evicted next.
        for(int i=0;i<mQueue.size();i++){
            CacheImage cacheImage = mQueue.get(i);
            if(cacheImage.checkEqual(key)){
                cacheImage.softBitmap = new SoftReference<Bitmap>(bitmap);
                return;
            }
        }
        // With zero slots removeFirst throws; the exception is printed and nothing is stored.
        try {
            Log.i(TAG, "addCacheImage:" + mQueue.size());

            // reuse the oldest slot and move it to the end of the queue
            CacheImage first = mQueue.removeFirst();
            SoftReference<Bitmap> old = first.softBitmap;
            if(old!=null){
                old.clear();
            }
            // Example: with 4 slots keyed A, B, C, D, adding E reuses A's slot and leaves B, C, D,
            // E.
            first.key = key;
            first.softBitmap = new SoftReference<>(bitmap);
            mQueue.add(first);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static final Bitmap getCacheBitmap(String key){
        return sInstance.igetCacheBitmap(key);
    }

    public final  Bitmap igetCacheBitmap(String key){
        if(key==null){return null;}
        for(int i=0;i<mQueue.size();i++){
            CacheImage cacheImage = mQueue.get(i);
            if(cacheImage.checkEqual(key)){
                SoftReference<Bitmap> softReference = cacheImage.softBitmap;
                if(softReference!=null){
                    // A reclaimed bitmap returns null just like a miss, while the slot keeps its
                    // key.
                    return softReference.get();
                }else{
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Creates the shared instance once with MAX_QUEUE slots; later calls leave it as it is.
     */
    public static void init(){

        if(sInstance==null){
            sInstance = new PictureCacheManager();
            sInstance.init(MAX_QUEUE);
        }
    }

   /**
    * Appends empty slots, so a second call adds to the capacity instead of resetting it.
    */
   public void init(int size){

        for(int i=0;i<size;i++){
            CacheImage cacheImage = new CacheImage();
            mQueue.add(cacheImage);
        }
    }
    public static void clear(){
        sInstance.iclear();
    }
    /**
     * Drops every bitmap but keeps keys and slots, so lookups for those keys return null until
     * they are stored again.
     */
    public void iclear(){

        for(int i=0;i<mQueue.size();i++){
            SoftReference<Bitmap> softReference = mQueue.get(i).softBitmap;
            if(softReference!=null){
                softReference.clear();
            }
        }
    }

    public static class CacheImage{
        String key;
        SoftReference<Bitmap> softBitmap;
        /**
         * An empty slot (null key) never matches, not even a null id.
         */
        public boolean checkEqual(String id){
            if(key == null){return false;}
            if(key.equals(id)){return true;}
            return false;
        }
    }

}
