package com.elraro.model;

import com.telnelor.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InfoUtils {

    /**
     * A null info or path is ignored. IO errors are printed, not thrown; false tells the caller
     * that nothing was written.
     */
    public static boolean writeData(TianziInfo info, String path){
        if(info == null || path == null){
            return false;
        }
        
        ByteArrayOutputStream byos = null;
        DataOutputStream daos = null;
        try{
            byos = new ByteArrayOutputStream();
            daos = new DataOutputStream(byos);
            info.write(daos);
            return FileUtils.writeFileData(byos.toByteArray(), path);
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            FileUtils.close(daos);
            FileUtils.close(byos);
        }
        return false;
    }

    /**
     * Closes the given stream even on success, so the caller must not reuse it. A read failing
     * midway returns null.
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
            info = null;
        }finally{
            FileUtils.close(dis);
            FileUtils.close(stream);
        }

        return info;
    }
}
