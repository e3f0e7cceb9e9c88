/*
 * Describes one image request (its url, id, kind and the view that should show it), built with
 * chained fill calls. fillImageView tags the view with the current id, so fillId has to run before
 * it. purge later hands the loaded bitmap to this image and then to each added child. Each one
 * gets it only if its view still exists and still carries the same id tag.
 */
package com.telnelor.common.network.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnelor.tzhero.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IdImage {
    public enum ImageType{AppCover,Cover,Picture,PictureCover};
    public transient Bitmap bitmap;
    public String url;
    public String id;
    /**
     * Held weakly, so a pending load does not keep the view reachable on its own.
     */
    public WeakReference<ImageView> imageRef;
    public ImageType imageType=ImageType.Cover;
    /**
     * Created on the first addIdImage and walked by purge after this image itself is handled.
     */
    private ArrayList<IdImage> childList;
    public IdImage(){

    }

    public IdImage fillUrl(String url){
        this.url = url;
        return this;
    }
    public IdImage fillId(String id){
        this.id = id;
        return this;
    }
    public IdImage fillImageType(ImageType imageType){
        this.imageType = imageType;
        return this;
    }
    public IdImage fillImageView(ImageView imageView){
        imageView.setTag(R.id.image_id, this.id);
        this.imageRef = new WeakReference<>(imageView);
        return this;
    }
    public void addIdImage(IdImage image){
        if(childList==null){
            childList = new ArrayList<>();
        }
        childList.add(image);
    }
    /**
     * purge only sets images on views; it does not clear bitmap or remove children.
     */
    public void purge(){
        purgeIdImage(this);
        if (this.childList != null) {
            for(IdImage image : this.childList){
                purgeIdImage(image);
            }
        }
    }
    /**
     * Returns quietly when the image, bitmap, view reference, id or the view itself is missing, so
     * a half-filled or abandoned request just does nothing.
     */
    private static void  purgeIdImage(IdImage image){
        if(image==null){
            return;
        }
        if(image.bitmap==null){
            return;
        }
        if(image.imageRef==null){
            return;
        }
        if(image.id == null){
            return;
        }
        ImageView imageView = image.imageRef.get();
        if(imageView==null){
            return;
        }
        // only set the bitmap if the view still shows this image id
        if(image.id.equals(imageView.getTag(R.id.image_id))) {
            imageView.setImageBitmap(image.bitmap);
        }
    }

}
