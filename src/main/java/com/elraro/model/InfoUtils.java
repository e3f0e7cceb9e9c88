package com.elraro.model;

import com.telnelor.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InfoUtils {

    /**
     * A null info or path is ignored. IO errors are printed, not thrown, so the caller cannot tell
     * that a write failed.
     */
    public static void writeData(TianziInfo info, String path){
        if(info == null || path == null){
            return;
        }
        
        ByteArrayOutputStream byos = null;
        DataOutputStream daos = null;
        try{
            byos = new ByteArrayOutputStream();
            daos = new DataOutputStream(byos);
            info.write(daos);
            FileUtils.writeFileData(byos.toByteArray(), path);
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            FileUtils.close(daos);
            FileUtils.close(byos);
        }
    }

    /**
     * Closes the given stream even on success, so the caller must not reuse it. A read failing
     * midway still returns the partly filled object, not null.
     */
    public static TianziInfo readTianziInfoData(InputStream stream) {
        if(stream == null){
            return null;
        }
        
        TianziInfo info = null;
        DataInputStream dis = null;
        try{
            dis = new DataInputStream(stream);
            info = new TianziInfo();
            info.read(dis);
            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            FileUtils.close(dis);
            FileUtils.close(stream);
        }

        return info;
    }
}
