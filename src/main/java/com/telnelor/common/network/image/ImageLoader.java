/*
 * Loads images for list and picture views in two stages: a local task first, then a network task
 * if the local one produces no bitmap. Entry points build an IdImage, optionally tie it to a view,
 * and hand it to doRequest. A shared ImageTaskDataCallback moves it from one stage to the next.
 * When loading ends, finishLoad shows the bitmap on the view, keeps Cover and PictureCover bitmaps
 * in a 60-slot cache, drops the image's own reference and notifies any listener. requestList and
 * requestPictureCover check that cache first and skip loading on a hit.
 */
package com.telnelor.common.network.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnelor.common.task.ImageLocalDataManager;
import com.telnelor.common.task.ImageNetworkDataManager;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.common.task.info.IdImageTaskInfo;
import com.telnelor.utils.LogUtil;

import java.util.HashMap;

public class ImageLoader {

    private final static String TAG="ImageLoader";
    final static boolean LOG_ENABLE = true;
    /**
     * Created lazily with 60 slots; separate from the PictureCacheManager static instance behind
     * addCacheImage and getCacheBitmap.
     */
    private static PictureCacheManager picCacheManager;
    static HashMap<String , IdImage> loadingMap = new HashMap<>();
    static boolean init;
    public  interface ImageLoaderListener{
         public void onImageLoaderFinish(IdImage object,Bitmap bitmap);
    }

    /**
     * Runs once per process: the first caller creates the 60-slot cache used by every later lookup
     * and store. Each public entry point calls this first, so picCacheManager is set before any
     * use.
     */
    private static void lazyLoad(){
        if(init){return;}
        init = true;
        picCacheManager = PictureCacheManager.createCacheManager(60);
    }

    /**
     * Returns null when the id was never cached, was pushed out of the 60 slots, or its soft
     * reference was reclaimed.
     */
    public static Bitmap getCoverCache(String id){
        lazyLoad();
        return picCacheManager.igetCacheBitmap(id);
    }

    /**
     * App covers skip the cache lookup and are not stored by finishLoad, so each call loads again.
     */
    public static void requestAppCoverList(String url,String id,ImageView imageView){
        lazyLoad();
        request(url,id, imageView, IdImage.ImageType.AppCover);
    }

    public static void requestList(String url,String id,ImageView imageView){
        lazyLoad();
        Bitmap cache =picCacheManager.igetCacheBitmap(id);
        LOG("requestList:" + cache + ":" +id+":"+url);


        // A hit with a view is shown at once and no task starts; a hit with no view still falls
        // through to a full load.
        if(cache!=null && imageView!=null){
            imageView.setImageBitmap(cache);
            return;
        }
        request(url,id, imageView, IdImage.ImageType.Cover);
    }

    /**
     * Pictures are neither looked up nor stored in the cover cache.
     */
    public static void requestPicture(String url,String id,ImageView imageView){
        lazyLoad();
        LOG("requestPicture:"+id+":"+url);
        request(url,id, imageView, IdImage.ImageType.Picture);
    }

    public static void requestPictureCover(String url,String id,ImageView imageView){
        lazyLoad();
        Bitmap cache =picCacheManager.igetCacheBitmap(id);
        LOG("requestPicture:" + cache + ":" +id+":"+url);


        if(cache!=null && imageView!=null){
            imageView.setImageBitmap(cache);
            return;
        }
        LOG( "requestPictureCover:" + id + ":" + url);
        request(url,id, imageView, IdImage.ImageType.PictureCover);
    }

    /**
     * fillId must come before fillImageView, which tags the view with the id. With no view the
     * image is only loaded.
     */
    private static void  request(String url,String id,ImageView imageView,IdImage.ImageType imageType){
        IdImage idImage = new IdImage();
        idImage.fillUrl(url).fillId(id).fillImageType(imageType);
        if(imageView!=null){
            idImage.fillImageView(imageView);
        }
        doRequest(idImage);
    }
    private static void doRequest(IdImage idImage){
        doRequest(idImage,null);
    }
    /**
     * The listener, when given, is called after loading ends, with the bitmap or null if both
     * stages failed.
     */
    public static void doRequest(IdImage idImage,ImageLoaderListener listener){
        if(idImage==null){return;}
        lazyLoad();

        IdImage oldImage = loadingMap.get(idImage.id);
        if(oldImage==null){
            loadingMap.put(idImage.id, oldImage);
        }else{
            oldImage.addIdImage(oldImage);
        }
        // first try the local cache; the callback falls back to the network
        ImageLocalDataManager.data().execute(new IdImageTaskInfo(idImage, new ImageTaskDataCallback(idImage, listener), true));
    }

    /**
     * One callback object serves both stages: localLoad starts true and is switched off before the
     * network task runs, so onFinish knows which stage reported.
     */
    private static class ImageTaskDataCallback implements TaskDataCallback {
        private IdImage idImage;
        private ImageLoaderListener imageLoaderListener;
        private boolean localLoad;
        public ImageTaskDataCallback(IdImage idImage){
            this(idImage,null);
        }

        public ImageTaskDataCallback(IdImage idImage,ImageLoaderListener listener){
            super();
            this.idImage = idImage;
            this.imageLoaderListener = listener;
            this.localLoad = true;
        }

        @Override
        public void onFinish(String key, Object[] objects) {
            // idImage.bitmap is the stage's result. A local miss starts the network stage, and a
            // network finish ends loading whether or not a bitmap arrived.
            if(localLoad){
                if(idImage.bitmap != null){
                    finishLoad();
                }else {
                    startNetworkLoad();
                }
            }else {
                finishLoad();
            }
        }
        private void startNetworkLoad(){
            // Cleared before execute, so the next onFinish on this same object is treated as the
            // network result.
            localLoad = false;
            ImageNetworkDataManager.data().execute(new IdImageTaskInfo(idImage, this, false));
        }
        private void finishLoad(){
            // Runs before the field is nulled below, because purge needs bitmap to set the views.
            idImage.purge();

            // Keeps the bitmap for the cache and the listener after the field is cleared.
            Bitmap save = idImage.bitmap;
            if(idImage.bitmap!=null){
                // Covers are kept for requestList and requestPictureCover; the reference is always
                // cleared here.
                switch (idImage.imageType){
                    case Cover:
                    case PictureCover:
                        picCacheManager.iaddCacheImage(idImage.id, save);
                    default:
                        idImage.bitmap = null;
                        break;
                }
            }

            if(imageLoaderListener!=null){
                imageLoaderListener.onImageLoaderFinish(idImage,save);
            }
        }

    }

    static void LOG(String s){
        if(LOG_ENABLE){
            LogUtil.d(TAG, s);
        }
    }
}
